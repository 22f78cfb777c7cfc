/*
 * Turns CCS login, join and auto-update responses into a MemberCertificate, either a new one
 * (build) or by overwriting fields of a given one (update). Both entry points dispatch on the
 * response's runtime type to an insert*Result helper, which sets eToken, member, router and the
 * exception list from the response. Member data goes through insertUserData, which copies the
 * response user into store User fields plus an ordered list of name/value Descriptions. The
 * permission Description packs clauses and settings into one comma-joined string, and building it
 * also edits the response user's clause list.
 */
package com.valralio.common.util

import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto
import com.valralio.storeapi.datamanager.model.ccs.CcsJoinDto
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto
import com.valralio.storeapi.datamanager.model.ccs.UserClause
import com.cysanix.tstore.v4.bean.Cert
import com.skplanet.model.bean.store.Description
import com.skplanet.model.bean.store.MemberCertificate
import com.skplanet.model.bean.store.Router
import com.skplanet.model.bean.store.StoreUrl
import com.skplanet.model.bean.store.User
import v6.i_2

class MemberCertificateBuilder {

    /**
     * Only exact "Y" and "N" are mapped, so lowercase, empty or any other code becomes "unknown".
     */
    private fun changeDecisionValue(decision: String): String {
        return when (decision) {
            "Y" -> "use"
            "N" -> "no-use"
            else -> "unknown"
        }
    }

    /**
     * Any value other than exact "Y" counts as "autonomous".
     */
    private fun changeReagreeYn(reagree: String): String {
        return if (reagree == "Y") {
            "forced"
        } else {
            "autonomous"
        }
    }

    /**
     * The setting name comes first, e.g. ("on", "pushReception") gives "pushReception/on,"; the
     * trailing comma lets entries be concatenated directly.
     */
    private fun getAdditionalInfo(info: String, changeValue:String): String {
        return "${changeValue}/$info,"
    }

    /**
     * The member is replaced by a User carrying only telcoCd, so any member fields set earlier are
     * discarded.
     */
    private fun insertAutoLoginResult(response: CcsLoginDto.AutoUpdateResponse, memberCertificate: MemberCertificate) {
        memberCertificate.eToken = response.eToken
        memberCertificate.member = User().apply {
            telcoCd = response.telcoCd
        }

        memberCertificate.router = insertRouterData(response.router)
    }

    private fun insertCert(user: com.valralio.storeapi.datamanager.model.ccs.User): Cert {
        return Cert().apply {
            name = "loginToken"
            value = user.loginToken
        }
    }

    /**
     * The list always holds exactly one element; when headers is null or the header is absent,
     * that element is empty.
     */
    private fun insertExceptionList(response: CcsLoginDto.Response): ArrayList<String> {
        return arrayListOf(response.headers?.get("x-planet-exceptions-info") ?: "")
    }

    /**
     * A join sets only member, so eToken, router and exceptionList keep whatever the certificate
     * already had.
     */
    private fun insertJoinResult(response: CcsJoinDto.Response, memberCertificate: MemberCertificate) {
        memberCertificate.member = insertUserData(response.user)
    }

    private fun insertLoginResult(response: CcsLoginDto.Response, memberCertificate: MemberCertificate) {
        memberCertificate.eToken = response.eToken
        memberCertificate.member = insertUserData(response.user)
        memberCertificate.router = insertRouterData(response.router)
        memberCertificate.exceptionList = insertExceptionList(response)
    }

    private fun insertParentalConsent(user: com.valralio.storeapi.datamanager.model.ccs.User): Description {
        return Description().apply {
            name = "auth/parentalConsent"
            value = if (i_2.e(user.parentalConsent)) {
                "yes"
            } else {
                "no"
            }
        }
    }

    /**
     * Joins the two fields with a slash, e.g. realName "Y" and userAge 20 give "Y/20".
     */
    private fun insertRealNameAuthAndAge(user: com.valralio.storeapi.datamanager.model.ccs.User): Description {
        return Description().apply {
            name = "realNameAuth/age"
            value = "${user.realName}/${user.userAge}"
        }
    }

    /**
     * Appends three StoreUrls in a fixed order (base, purchase, autoUpdate) to the new Router's
     * urls list.
     */
    private fun insertRouterData(router: com.valralio.storeapi.datamanager.model.ccs.Router): Router {
        return Router().apply {
            urls.add(StoreUrl().apply {
                name = "base"
                content = router.urlBase
            })
            urls.add(StoreUrl().apply {
                name = "purchase"
                content = router.urlPurchase
            })
            urls.add(StoreUrl().apply {
                name = "autoUpdate"
                content = router.urlAutoUpdate
            })
        }
    }

    private fun insertUserData(user: com.valralio.storeapi.datamanager.model.ccs.User): User {
        return User().apply {
            identifier = user.userId
            status = user.userStatus
            deviceType = user.deviceType
            token = user.webToken
            authKey = user.authKey
            telcoCd = user.telcoCd
            type = user.userType
            isOnePayOff = i_2.e(user.onePayOff)
            isMdnUser = i_2.e(user.mdnUserYn)
            signature = user.signature
            contentsDrm = user.contentsDrm
            grade = user.grade
            verify = user.verify
            descriptions = insertUserDescriptions(user)
            cert = insertCert(user)
        }
    }

    /**
     * Entries are added in a fixed order, and the permission entry is built after the real-name
     * entry and before the parental-consent entry.
     */
    private fun insertUserDescriptions(user: com.valralio.storeapi.datamanager.model.ccs.User): ArrayList<Description> {
        return ArrayList<Description>().apply {
            add(insertRealNameAuthAndAge(user))
            add(insertUserPermission(user))
            add(insertParentalConsent(user))

            add(Description().apply {
                name = "email"
                value = user.userEmail
            })

            add(Description().apply {
                name = "prchsTransCnt"
                value = user.prchsTransCnt
            })

            add(Description().apply {
                name = "nickName"
                value = user.userNickName
            })

            add(Description().apply {
                name = "naverPurchaseMigId"
                value = user.naverPurchaseMigId
            })

            add(Description().apply {
                name = "integrateCI"
                value = user.integrateCI
            })
        }
    }

    /**
     * Builds one Description whose value lists each clause as
     * "code/decision/reagree/userVer/forceVer," followed by nine "setting/value," entries from
     * additionalInfo.
     */
    private fun insertUserPermission(user: com.valralio.storeapi.datamanager.model.ccs.User): Description {
        return Description().apply {
            name = "permission"
            type = "list"
            code = ""
            // Clause US010635 is always reported as not agreed, version 1.3; add it if missing
            val foundClause = user.userClauseList.find { it.clauseCd == "US010635" }
            // The user's clause list is changed in place, so a later call finds the clause and
            // updates it rather than adding a duplicate; only the first match is updated.
            if (foundClause != null) {
                foundClause.apply {
                    agreementYn = "N"
                    userClauseVer = "1.3"
                    forceReClauseVer = "1.3"
                    reAgreeYn = "N"
                    essential = "N"
                }
            } else {
                user.userClauseList.add(UserClause("US010635", "N", "1.3", "1.3", "N", "N"))
            }
            // Example: a clause with agreementYn "Y", reAgreeYn "N" and both versions "1.0"
            // contributes "<code>/use/autonomous/1.0/1.0,".
            user.userClauseList.forEach {
                value += "${it.clauseCd}/${changeDecisionValue(it.agreementYn)}/${changeReagreeYn(it.reAgreeYn)}/" +
                        "${it.userClauseVer}/${it.forceReClauseVer},"
            }

            value +=
            getAdditionalInfo(user.additionalInfo.commentNoti,"commentNoti") +
            getAdditionalInfo(user.additionalInfo.deviceMisMatch,"deviceMisMatch") +
            getAdditionalInfo(user.additionalInfo.likeNewBook,"likeNewBook") +
            getAdditionalInfo(user.additionalInfo.purchaseNewBook,"purchaseNewBook") +
            getAdditionalInfo(user.additionalInfo.pushReception,"pushReception") +
            getAdditionalInfo(user.additionalInfo.nightPushReception,"nightPushReception") +
            getAdditionalInfo(user.additionalInfo.smsReception,"smsReception") +
            getAdditionalInfo(user.additionalInfo.replyLimit,"replyLimit") +
            getAdditionalInfo(user.additionalInfo.appExecuteAccess,"appExecuteAccess")

            // Drop the trailing comma
            value = if (value.contains(",")) {
                // The last getAdditionalInfo entry always ends in a comma, so this drops exactly
                // that one character.
                value.dropLast(1)
            } else {
                value
            }
        }
    }

    /**
     * A response type not matched below leaves the new certificate with default fields.
     */
    fun <T : CcsBaseDto.Response> build(param: T): MemberCertificate {
        return MemberCertificate().apply {
            when (param) {

                // CCS로그인 response
                is CcsLoginDto.Response -> insertLoginResult(param, this)
                is CcsJoinDto.Response -> insertJoinResult(param, this)

                // 자동 업데이트를 위한 인증 정보 response
                is CcsLoginDto.AutoUpdateResponse -> insertAutoLoginResult(param, this)
            }
        }
    }

    /**
     * Mutates and returns the certificate passed in; an AutoUpdateResponse is not matched here, so
     * the certificate comes back unchanged.
     */
    fun <T : CcsBaseDto.Response> update(param: T, memberCertificate: MemberCertificate): MemberCertificate {
        return memberCertificate.apply {
            when (param) {

                // CCS로그인 response
                is CcsLoginDto.Response -> insertLoginResult(param, this)
                is CcsJoinDto.Response -> insertJoinResult(param, this)
            }
        }
    }
}
