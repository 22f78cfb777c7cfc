/*
 * Holds nine nullable string fields, each defaulting to null; as a data class, its equality and
 * toString cover all nine.
 */
package com.valralio.storeapi.datamanager.model.ccs

data class AdditionalInfo(
        var smsReception: String? = null,
        var pushReception: String? = null,
        var likeNewBook: String? = null,
        var purchaseNewBook: String? = null,
        var commentNoti: String? = null,
        var replyLimit: String? = null,
        var deviceMisMatch: String? = null,
        var appExecuteAccess: String? = null,
        var nightPushReception: String? = null
)
