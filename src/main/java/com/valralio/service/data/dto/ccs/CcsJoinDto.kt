/*
 * Defines two join request shapes and a response that holds a User. One request carries a telco
 * code and the other also carries a user type, ID and auth token. Both requests turn their agreed
 * and disagreed term lists into comma-separated term names through makeStringTermsItemV5 when they
 * are constructed.
 */
package com.valralio.service.data.dto.ccs

import com.valralio.service.data.dto.member.TermsItemV5

class CcsJoinDto {
    class MdnRequest(val telcoCd: String, agreelist: List<TermsItemV5>, disagreelist: List<TermsItemV5>, val parentEmail : String?, val ownBirth: String?,
                          val authToken : String?, val deviceType : String?, val chattingPlusYn: String = "N", val extraAuthProxyYn:String): CcsBaseDto.Request() {
        /**
         * Set once at construction because the lists are plain constructor parameters and are not
         * kept, so this string cannot follow later changes to them.
         */
        var agree : String = makeStringTermsItemV5(agreelist)
        var disagree : String = makeStringTermsItemV5(disagreelist)
    }

    class IdRequest(val telcoCd: String, val userType: String, val id: String?, val userAuthToken: String, val email: String?,
                         agreelist: List<TermsItemV5>, disagreelist: List<TermsItemV5>, val parentEmail : String?, val ownBirth: String?,
                         val authToken : String?, val deviceType : String?, val apiServerUrl : String?, val chattingPlusYn: String = "N",
                         val extraAuthProxyYn: String): CcsBaseDto.Request() {
        var agree : String = makeStringTermsItemV5(agreelist)
        var disagree : String = makeStringTermsItemV5(disagreelist)
    }

    class Response : CcsBaseDto.Response() {
        var user: User = User()
    }

    companion object {
        fun makeStringTermsItemV5(list: List<TermsItemV5>): String {
            if(list.isEmpty()) return ""
            var out: String = ""

            list.forEach { item ->
                out += item.termName  + ","
            }

            // Drops the trailing comma, so terms named A and B build "A,B," and return "A,B".
            return out.dropLast(1)
        }
    }
}
