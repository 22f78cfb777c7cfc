/*
 * Holds the request bodies for four login calls and the two response shapes they return. Every
 * request extends CcsBaseDto.Request and every response extends CcsBaseDto.Response. Flag fields
 * are "Y"/"N" strings set by constructor defaults.
 */
package com.valralio.service.data.dto.ccs

class CcsLoginDto {

    /**
     * Only telcoCd is required. Flags default to "N", except fdsSetYn, which defaults to "Y".
     */
    class MdnLoginRequest(val telcoCd: String,
                          val deviceType: String? = null,
                          val fraudApp: String = "N",
                          val chattingPlusYn: String = "N",
                          val extraAuthProxyYn: String = "N",
                          val apkSignatureList: String = "",
                          val fdsSetYn: String = "Y") : CcsBaseDto.Request()

    class IdLoginRequest(val userType: String,
                         val id: String,
                         val userAuthToken: String,
                         val email: String,
                         val telcoCd: String,
                         val deviceType: String?,
                         val userKey: String,
                         val fraudApp: String = "N",
                         val chattingPlusYn: String = "N",
                         val ukey: String = "",
                         val wdata: String = "",
                         val extraAuthProxyYn: String = "N",
                         val apkSignatureList: String = "",
                         val fdsSetYn: String = "Y") : CcsBaseDto.Request()

    /**
     * Unlike the other login requests, fdsSetYn defaults to "N" here.
     */
    class TokenLoginRequest(val loginToken: String,
                            val fraudApp: String = "N",
                            val chattingPlusYn: String = "N",
                            val apkSignatureList: String = "",
                            val fdsSetYn: String = "N") : CcsBaseDto.Request()

    class CpTokenLoginRequest(val glToken: String) : CcsBaseDto.Request()

    /**
     * Every field is a mutable var with a non-null default, so a freshly built response holds
     * empty strings and empty objects instead of nulls.
     */
    class Response : CcsBaseDto.Response() {
        var router: Router = Router()
        var user: User = User()
        var eToken: String = ""
        var sessionInfo: String = ""
        var device: Device = Device()
    }

    /**
     * As a data class, its equals and copy cover only the three constructor fields.
     */
    data class AutoUpdateResponse(
            var telcoCd: String = "",
            var eToken: String = "",
            var router: Router = Router()
    ) : CcsBaseDto.Response()
}
