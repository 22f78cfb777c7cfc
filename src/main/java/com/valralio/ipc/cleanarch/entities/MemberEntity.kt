/*
 * Holds a member's login and session state as mutable strings that default to empty, plus a
 * Router, and is passed through the login and billing gateways.
 */
package com.valralio.ipc.cleanarch.entities

import com.valralio.storeapi.datamanager.model.ccs.Router

class MemberEntity {
    var loginToken: String = ""
    var eToken: String = ""
    var eTokenSessionInfo: String = ""
    var accountId: String = ""
    /**
     * LoginMethodEntity.changeFor maps this to a login method, and any unlisted value becomes
     * "mdn".
     */
    var accountType: String = ""
    var accountEmail: String = ""
    var sessionMbrno: String = ""
    var sessionId: String = ""
    var webToken: String = ""
    var userAuthToken: String = ""
    var telcoCode: String = ""
    var deviceType: String = ""
    var integrateCI: String = ""
    var router: Router = Router()
    // CP(Content Provider) 사용자 식별 정보
    var glToken: String = ""
}
