/*
 * Models the cipher-nonce response: its Cipher supplies algorithm, iv and nonce alongside a router
 * and a list of social service entries, and toJsonString turns the whole response back into JSON.
 */
package com.valralio.storeapi.datamanager.model.ccs

import com.google.gson.Gson
import com.valralio.service.data.dto.ccs.Router

class CcsCipherNonce {

    class Response : CcsBaseDto.Response() {

        var cipher: Cipher = Cipher()
        var router: Router = Router()
        var socialServiceList: ArrayList<SocialServerItem> = arrayListOf()

        class Cipher {
            var algorithm: String = ""
            var iv: String = ""
            var nonce: String = ""
        }

        /**
         * Gson also writes the inherited base fields, such as headers and errorInfo.
         */
        fun toJsonString(): String = Gson().toJson(this)

        class SocialServerItem {
            var socialType: String = ""
            var osType: String = ""
            var account: String = ""
            var secret: String = ""
        }
    }
}
