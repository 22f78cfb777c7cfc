/*
 * Models the response that delivers cipher parameters, a router and a list of social service
 * entries, all of which start as empty values.
 */
package com.valralio.service.data.dto.ccs

import com.google.gson.Gson

class CcsCipherNonce {
    class Response : CcsBaseDto.Response() {
        // 응답 결과
        var cipher: Cipher = Cipher()
        var router: Router = Router()
        var socialServiceList: ArrayList<SocialServerItem> = arrayListOf()

        class Cipher {
            var nonce: String = ""
            var algorithm: String = ""
            var iv: String = ""
        }

        class SocialServerItem {
            // Social 타입
            var socialType: String = ""
            // OS Type
            var osType: String = ""
            // 계정 정보
            var account: String = ""
            // 보안키
            var secret: String = ""
        }

        /**
         * Serializes the whole response with Gson, including the fields inherited from
         * CcsBaseDto.Response.
         */
        fun toJsonString(): String {
            return Gson().toJson(this)
        }
    }
}
