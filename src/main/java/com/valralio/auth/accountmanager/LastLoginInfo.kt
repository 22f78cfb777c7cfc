package com.valralio.auth.accountmanager

import androidx.annotation.Keep
import com.valralio.service.data.dto.member.LoginInfo

@Keep
data class LastLoginInfo(
    var accountType: String = "",
    var accountId: String = "",
    var accountEmail: String = "",
    var memberNo: String = "",
    var loginToken: String = "",
    var webToken: String = "",
    var userAuthToken: String = "",
    var userRefreshToken: String = "",
    var simSlotIndex: Int = -1,
    var simNumberHash: String = "",
    var apiServerUrl: String = ""
) {
    /**
     * Empty by the rule of the account's LoginInfo (per account type); a Samsung login, a type that rule does not list,
     * when it holds no login token, ID, web token or user auth token.
     */
    val isEmpty: Boolean get() = if (isSamsungId()) {
        loginToken.isEmpty() && accountId.isEmpty() && webToken.isEmpty() && userAuthToken.isEmpty()
    } else LoginInfo(
        accountType = accountType, accountId = accountId, accountEmail = accountEmail, memberNo = memberNo,
        loginToken = loginToken, webToken = webToken, userAuthToken = userAuthToken, userRefreshToken = userRefreshToken
    ).isEmpty

    /** A Samsung account login (AuthManager's Samsung token path), as IapApiManager tells it by the account type. */
    fun isSamsungId(): Boolean = "samsung".equals(accountType, true)
}
