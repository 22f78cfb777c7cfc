/*
 * Holds one signed-in account's identifiers, tokens, SIM details and service URLs as a flat
 * record, built either field by field with defaults or straight from a LoginInfo.
 */
package com.valralio.core.repository.db.auth

import androidx.annotation.Keep
import com.valralio.service.data.dto.member.LoginInfo

/**
 * Every field has a default, so a no-argument instance exists; simSlotIndex starts at -1 rather
 * than an empty value, and id starts at 0.
 */
@Keep
data class LocalAuthInfo(
    val id: Int = 0,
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
    var integrateCI: String = "",
    var glToken: String = "",
    var urlBase: String = "",
    var urlPurchase: String = "",
    var urlAutoUpdate: String = "",
    var eToken: String = "",
    var sessionInfo: String = "",
    var loggedInTime: String = "", // 로그인 시간 데이터
) {
    /**
     * Copies the login result field by field and flattens the three URLs out of its router; id,
     * eToken and sessionInfo are not passed, so they keep 0 and empty strings.
     */
    constructor(loginInfo: LoginInfo) : this(
        accountType = loginInfo.accountType,
        accountId = loginInfo.accountId,
        accountEmail = loginInfo.accountEmail,
        memberNo = loginInfo.memberNo,
        loginToken = loginInfo.loginToken,
        webToken = loginInfo.webToken,
        userAuthToken = loginInfo.userAuthToken,
        userRefreshToken = loginInfo.userRefreshToken,
        simSlotIndex = loginInfo.simSlotIndex,
        simNumberHash = loginInfo.simNumberHash,
        integrateCI = loginInfo.integrateCI,
        glToken = loginInfo.glToken,
        urlBase = loginInfo.router.urlBase,
        urlPurchase = loginInfo.router.urlPurchase,
        urlAutoUpdate = loginInfo.router.urlAutoUpdate,
        loggedInTime = loginInfo.loggedInTime
    )
}
