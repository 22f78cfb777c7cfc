/*
 * Mutable session and account fields for a member. Each string starts empty and router starts as a
 * fresh Router, so no field is null before assignment.
 */
package com.valralio.service.core.datamapper.ipc.entities

import com.valralio.service.data.dto.ccs.Router

class MemberEntity {
    var loginToken: String = ""
    var eToken: String = ""
    var eTokenSessionInfo: String = ""
    var accountId: String = ""
    var accountType: String = ""
    var accountEmail: String = ""
    var sessionMbrno: String = ""
    var sessionId: String = ""
    var webToken: String = ""
    var userAuthToken: String = ""
    var telcoCode: String = ""
    var deviceType: String = ""
    var integrateCI: String = ""
    var glToken: String = ""

    var router: Router = Router()
}
