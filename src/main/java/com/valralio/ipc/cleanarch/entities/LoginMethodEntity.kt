package com.valralio.ipc.cleanarch.entities

/**
 * [MemberEntity.accountType]에 따라 로그인 방법을 결정한다.
 * - "tstoreId" = "tstore"
 * - "google", "naver", "facebook" = "id"
 * - "nate", "apple" = "web"
 * - Other = "mdn"
 */
data class LoginMethodEntity(var method: String) {

    /**
     * "token" is never produced by changeFor, so it must be set directly.
     */
    fun isToken(): Boolean = method == "token"

    fun isRetryTstore(): Boolean = method == "tstore"

    fun isRetryId(): Boolean = method == "id"

    fun isRetryMdn(): Boolean = method == "mdn"

    /**
     * Unknown or empty accountType falls to "mdn"; e.g. "kakao" becomes "mdn".
     */
    fun changeFor(accountType: String) {
        method = when (accountType) {
            "tstoreId" -> "tstore"
            "google" -> "id"
            "naver" -> "id"
            "facebook" -> "id"
            "nate" -> "web"
            "apple" -> "web"
            else -> "mdn"
        }
    }
}
