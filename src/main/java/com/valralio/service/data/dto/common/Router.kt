/*
 * Holds three URL strings, each defaulting to empty.
 */
package com.valralio.service.data.dto.common

data class Router(
    var urlBase:String = "",
    var urlPurchase:String = "",
    var urlAutoUpdate:String = ""
) {
    /**
     * True when any one URL is empty, not only when all are; for example, a set base with an empty
     * purchase URL gives true.
     */
    fun isEmpty(): Boolean {
        return urlBase.isEmpty() || urlPurchase.isEmpty() || urlAutoUpdate.isEmpty()
    }
}
