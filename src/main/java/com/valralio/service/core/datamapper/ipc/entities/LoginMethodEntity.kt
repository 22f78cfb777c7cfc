/*
 * Holds a login method string, which changeFor rewrites from an account type and the is checks
 * test.
 */
package com.valralio.service.core.datamapper.ipc.entities

data class LoginMethodEntity(var method: String) {

    fun changeFor(accountType: String) {
        // Unlisted account types fall back to "mdn"; for example, "naver" maps to "id".
        method = when (accountType) {
            "tstoreId" -> "tstore"
            "nate" -> "web"
            "naver", "google", "facebook" -> "id"
            else -> "mdn"
        }
    }

    fun isRetryTstore() = method == "tstore"
    fun isRetryId() = method == "id"
    fun isRetryMdn() = method == "mdn"
    /**
     * changeFor never yields "token", so this is true only when the method is set directly.
     */
    fun isToken() = method == "token"
}
