/*
 * Holds the request and response bodies for the login calls: phone-number, id, login-token and
 * glToken logins each get a request class built on CcsBaseDto.Request, and the replies extend
 * CcsBaseDto.Response. The Y/N flags default to "N", so callers pass only the values that differ.
 */
package com.valralio.storeapi.datamanager.model.ccs

import com.valralio.service.data.dto.ccs.Router
import com.valralio.service.data.dto.ccs.User

class CcsLoginDto {
    class MdnLoginRequest(val telcoCd: String,
                          val deviceType: String? = null,
                          val fraudApp: String = "N",
                          val chattingPlusYn : String = "N",
                          val extraAuthProxyYn: String = "N",
    ) : CcsBaseDto.Request()

    class IdLoginRequest(val userType: String,
                         val id: String,
                         val userAuthToken: String,
                         val email: String,
                         val telcoCd: String,
                         val deviceType: String?,
                         val userKey: String,
                         val fraudApp: String = "N",
                         val chattingPlusYn : String = "N",
                         val ukey: String = "",
                         val wdata: String = "",
                         val extraAuthProxyYn: String = "N"
        ) : CcsBaseDto.Request()

    class TokenLoginRequest(val loginToken: String, val fraudApp: String = "N", val chattingPlusYn : String = "N") : CcsBaseDto.Request()

    class CpTokenLoginRequest(val glToken: String) : CcsBaseDto.Request()

    /**
     * Every field is a mutable var with an empty default, so an instance can exist before its
     * values are filled in, and an unset eToken or sessionInfo reads as "".
     */
    class Response : CcsBaseDto.Response() {
        var router: Router = Router()
        var user: User = User()
        var eToken: String = ""
        var sessionInfo: String = ""
    }

    /**
     * As a data class, its equality, hashCode and copy use only telcoCd, eToken and router.
     */
    data class AutoUpdateResponse(var telcoCd: String = "", var eToken: String = "", var router: Router = Router()) : CcsBaseDto.Response()
}
