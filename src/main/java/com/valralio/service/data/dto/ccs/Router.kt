/*
 * Holds three URLs, each defaulting to an empty string.
 */
package com.valralio.service.data.dto.ccs

data class Router(
    var urlBase: String = "",
    var urlPurchase: String = "",
    var urlAutoUpdate: String = ""
) {

    /**
     * True when any one URL is empty, not only when all are.
     */
    fun isEmpty(): Boolean = (urlBase.isEmpty() || urlPurchase.isEmpty() || urlAutoUpdate.isEmpty())
}
