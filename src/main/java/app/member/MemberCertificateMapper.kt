/*
 * Builds the MemberCertificate bean from a login, join or auto-update response.
 * toMemberCertificate picks a mapper by the response's runtime type. Each mapper fills only the
 * parts its response carries: user, router, eToken and exception list. User data is flattened into
 * name/value Description entries. The permission entry packs the terms clauses and additional
 * settings into one comma-separated string.
 */
package app.member

import com.valralio.service.common.extensions.isYes
import com.valralio.service.data.dto.member.UserClause
import com.cysanix.tstore.v4.bean.Cert
import com.skplanet.model.bean.store.Description
import com.skplanet.model.bean.store.Information
import com.skplanet.model.bean.store.MemberCertificate
import com.skplanet.model.bean.store.Router
import com.skplanet.model.bean.store.StoreUrl
import com.skplanet.model.bean.store.User
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsJoinDto
import calbenor.service.data.ccs.dto.CcsLoginDto
import calbenor.service.data.ccs.dto.Device

class MemberCertificateMapper {

    fun toMemberCertificate(param: CcsBaseDto.Response): MemberCertificate {
        return MemberCertificate().apply {
            // Branches are tested in order and the first matching type wins. A response of any
            // other type yields a MemberCertificate with nothing filled in.
            when (param) {
                is CcsLoginDto.Response -> mapLogin(param, this)
                is CcsJoinDto.Response -> mapJoin(param, this)
                is CcsLoginDto.AutoUpdateResponse -> mapAutoUpdate(param, this)
            }
        }
    }

    /**
     * Maps a Y/N flag to its certificate word; any value besides "Y" and "N", including an empty
     * string, maps to "unknown".
     */
    private fun mapAgreeValue(value: String): String {
        return when (value) {
            "Y" -> "use"
            "N" -> "no-use"
            else -> "unknown"
        }
    }

    /**
     * Only "Y" counts as a forced re-agreement; every other value is autonomous.
     */
    private fun mapAgreeType(value: String): String {
        return when (value) {
            "Y" -> "forced"
            else -> "autonomous"
        }
    }

    /**
     * Produces "name/value," with a trailing comma. A null value is written as "null" by the
     * string template, e.g. "replyLimit/null,".
     */
    private fun formatAdditionalInfo(value: String?, name: String): String {
        return "$name/$value,"
    }

    /**
     * The member built here holds only the telco code, and no exception list is set for
     * auto-update.
     */
    private fun mapAutoUpdate(response: CcsLoginDto.AutoUpdateResponse, memberCertificate: MemberCertificate) {
        memberCertificate.also {
            it.eToken = response.eToken
            it.member = User().also { member ->
                member.telcoCd = response.telcoCd
            }
            it.router = mapRouter(response.router)
        }
    }

    private fun mapCert(user: com.valralio.service.data.dto.member.User): Cert {
        return Cert().also { it.name = "loginToken"; it.value = user.loginToken }
    }

    /**
     * Holds a single entry, the raw exceptions-info header value.
     */
    private fun mapExceptionList(response: CcsLoginDto.Response): ArrayList<String> {
        return arrayListOf(response.getHeaderInfo("x-planet-exceptions-info"))
    }

    /**
     * Only the member is filled here, and it gets no device information; router, eToken and
     * exception list stay unset.
     */
    private fun mapJoin(response: CcsJoinDto.Response, memberCertificate: MemberCertificate) {
        memberCertificate.also { it.member = mapUser(response.user, null) }
    }

    private fun mapLogin(response: CcsLoginDto.Response, memberCertificate: MemberCertificate) {
        memberCertificate.also {
            it.eToken = response.eToken
            it.member = mapUser(response.user, response.device)
            it.router = mapRouter(response.router)
            it.exceptionList = mapExceptionList(response)
        }
    }

    private fun mapParentalConsent(user: com.valralio.service.data.dto.member.User): Description {
        return Description().also {
            it.name = "auth/parentalConsent"
            // Anything isYes does not accept becomes "no".
            it.value = if (isYes(user.parentalConsent)) "yes" else "no"
        }
    }

    private fun mapRealName(user: com.valralio.service.data.dto.member.User): Description {
        return Description().also {
            it.name = "realNameAuth/age"
            // Written as realName and userAge joined by a slash.
            it.value = user.realName + "/" + user.userAge
        }
    }

    private fun mapRouter(router: com.valralio.service.data.dto.common.Router): Router {
        val storeRouter = Router()
        val urls = storeRouter.urls
        // URLs are appended to the router's own urls list in the fixed order base, purchase,
        // autoUpdate.
        urls.add(StoreUrl().also { it.name = "base"; it.content = router.urlBase })
        urls.add(StoreUrl().also { it.name = "purchase"; it.content = router.urlPurchase })
        urls.add(StoreUrl().also { it.name = "autoUpdate"; it.content = router.urlAutoUpdate })
        return storeRouter
    }

    private fun mapUser(user: com.valralio.service.data.dto.member.User, device: Device?): User {
        return User().also {
            it.identifier = user.userId
            it.status = user.userStatus
            it.deviceType = user.deviceType
            it.token = user.webToken
            it.authKey = user.authKey
            it.telcoCd = user.telcoCd
            it.type = user.userType
            it.isOnePayOff = isYes(user.onePayOff)
            it.isMdnUser = isYes(user.mdnUserYn)
            it.signature = user.signature
            it.contentsDrm = user.contentsDrm
            it.grade = user.grade
            it.verify = user.verify
            it.descriptions = mapDescriptions(user)
            it.cert = mapCert(user)
            // Device details are attached only on the login path, which passes a device. The join
            // path passes null and leaves information unset.
            if (device != null) {
                it.information = Information().also { info ->
                    info.descriptions = mapDeviceInfo(device)
                }
            }
        }
    }

    private fun mapDescriptions(user: com.valralio.service.data.dto.member.User): ArrayList<Description> {
        // Nine entries in a fixed order. The permission entry is built second and changes the
        // user's clause list as it goes.
        return arrayListOf<Description>().also { list ->
            list.add(mapRealName(user))
            list.add(mapPermission(user))
            list.add(mapParentalConsent(user))
            list.add(Description().also { it.name = "email" ; it.value = user.userEmail})
            list.add(Description().also { it.name = "prchsTransCnt"; it.value = user.prchsTransCnt })
            list.add(Description().also { it.name = "nickName"; it.value = user.userNickName })
            list.add(Description().also { it.name = "naverPurchaseMigId"; it.value = user.naverPurchaseMigId })
            list.add(Description().also { it.name = "integrateCI"; it.value = user.integrateCI })
            list.add(Description().also { it.name = "yearAge"; it.value = user.yearUserAge })
        }
    }

    private fun mapDeviceInfo(device: Device): ArrayList<Description> {
        return arrayListOf<Description>().also { list ->
            list.add(Description().also { it.name = "isPin"; it.value = device.isPin })
            // failCnt is stored as text, e.g. 3 becomes "3".
            list.add(Description().also { it.name = "failCnt"; it.value = device.failCnt.toString() })
        }
    }

    private fun mapPermission(user: com.valralio.service.data.dto.member.User): Description {
        return Description().also {
            it.name = "permission"
            it.type = "list"
            it.code = ""
            // The clause "US010635" is forced to not agreed with versions "1.3". The first
            // matching clause is edited in place, or a new one is appended, so the caller's user
            // object is changed either way.
            val clause = user.userClauseList.firstOrNull { clause ->
                clause.clauseCd == "US010635"
            }
            if (clause != null) {
                clause.apply {
                    agreementYn = "N"
                    userClauseVer = "1.3"
                    forceReClauseVer = "1.3"
                    reAgreeYn = "N"
                    essential = "N"
                }
            } else {
                user.userClauseList += (UserClause("US010635",
                    "N","1.3", "1.3", "N","N"))
            }
            // Each clause adds "code/agree/type/version/forceVersion,". For example, clause "A"
            // with agreementYn "Y", reAgreeYn "N" and versions "1.0" adds
            // "A/use/autonomous/1.0/1.0,".
            for (clause in user.userClauseList) {
                it.value += "${clause.clauseCd}/${mapAgreeValue(clause.agreementYn)}/${mapAgreeType(clause.reAgreeYn)}/${clause.userClauseVer}/${clause.forceReClauseVer},"
            }
            // Nine additional settings follow in a fixed order, each in the same name/value, form.
            it.value += formatAdditionalInfo(user.additionalInfo.commentNoti, "commentNoti") +
                    formatAdditionalInfo(user.additionalInfo.deviceMisMatch, "deviceMisMatch") +
                    formatAdditionalInfo(user.additionalInfo.likeNewBook, "likeNewBook") +
                    formatAdditionalInfo(user.additionalInfo.purchaseNewBook, "purchaseNewBook") +
                    formatAdditionalInfo(user.additionalInfo.pushReception, "pushReception") +
                    formatAdditionalInfo(user.additionalInfo.nightPushReception, "nightPushReception") +
                    formatAdditionalInfo(user.additionalInfo.smsReception, "smsReception") +
                    formatAdditionalInfo(user.additionalInfo.replyLimit, "replyLimit") +
                    formatAdditionalInfo(user.additionalInfo.appExecuteAccess, "appExecuteAccess")
            // The last appended part ends with a comma from formatAdditionalInfo, so this drops
            // that trailing comma from the final string.
            it.value = if (it.value.contains(",")) it.value.dropLast(1) else it.value
        }
    }
}
