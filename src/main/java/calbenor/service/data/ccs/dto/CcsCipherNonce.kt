/*
 * Holds a reply with an algorithm, an iv and a nonce, the kinds of strings the String overload of
 * getEncodingRequestBody takes, plus a social service list; toJsonString serializes the whole
 * reply with Gson.
 */
package calbenor.service.data.ccs.dto

import com.google.gson.Gson

class CcsCipherNonce {
    class Response : CcsBaseDto.Response() {
        var cipher: Cipher = Cipher()
        var socialServiceList: ArrayList<SocialServerItem> = arrayListOf()

        fun toJsonString(): String {
            return Gson().toJson(this)
        }

        class Cipher {
            var algorithm: String = ""
            var iv: String = ""
            var nonce: String = ""
        }

        class SocialServerItem {
            var socialType: String = ""
            var osType: String = ""
            var account: String = ""
            var secret: String = ""
        }
    }
}
