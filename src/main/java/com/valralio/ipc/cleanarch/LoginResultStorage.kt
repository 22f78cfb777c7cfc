/*
 * Declares where a successful login is saved, with one method per login kind. Id logins carry
 * account, member and SIM details, mdn logins carry account and SIM details, and token logins
 * carry only the two tokens and the router.
 */
package com.valralio.ipc.cleanarch

import com.valralio.service.data.dto.ccs.Router

interface LoginResultStorage {
    fun idLogin(
        loginToken: String,
        webToken: String,
        accountType: String,
        accountId: String,
        accountEmail: String,
        memberNo: String,
        userAuthToken: String,
        userRefreshToken: String,
        simSlotIndex: Int,
        simNumberHash: String,
        router: Router)

    fun mdnLogin(
        loginToken: String,
        webToken: String,
        accountType: String,
        accountId: String,
        simSlotIndex: Int,
        simNumberHash: String,
        router: Router)

    fun tokenLogin(
        loginToken: String,
        webToken: String,
        router: Router)
}
