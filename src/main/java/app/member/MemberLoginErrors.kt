/*
 * Turns login responses into typed login or member errors. createTranslator returns an anonymous
 * translator whose translate downcasts to the login response, and translateLogin then switches on
 * the error code. A response with code 0 is still checked: handleAgreement scans the user's clause
 * list and throws NeedAgreeChangeTerms when an essential clause needs re-agreement, so a success
 * can surface as an exception. For code 4333, handleAgreementMustBeMandatory builds the same error
 * with a wider filter but returns it instead of throwing. Both handlers read user.userClauseList,
 * eToken and sessionInfo from the response.
 */
package app.member

import com.valralio.service.common.extensions.isNo
import com.valralio.service.common.extensions.isYes
import com.valralio.service.core.exceptions.common.BaseBusinessLogicError
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.BaseMemberError
import com.valralio.service.core.exceptions.common.IdLoginError
import com.valralio.service.core.exceptions.common.OneStoreException
import com.valralio.service.core.exceptions.common.TokenLoginError
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.dto.member.ReAgreeTermsItem
import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.service.data.dto.member.UserClause
import log.Logger
import calbenor.service.data.ccs.TranslateOneStoreException
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsLoginDto

class MemberLoginErrors {

    private val logTag = "MemberLoginHelper"

    /**
     * Throws rather than returns, so when re-agreement is needed the when block in translateLogin
     * never runs and the exception leaves translate.
     */
    private fun CcsLoginDto.Response.handleAgreement() {
        Logger.debug(logTag, "handleAgreement")
        val reAgreeTermsList = mutableListOf<ReAgreeTermsItem>()
        val userClauseList = this.user.userClauseList

        // Keeps only clauses that are both essential and flagged for re-agreement. A clause with
        // essential=Y and reAgreeYn=N is dropped here even if the user never agreed to it, unlike
        // on the 4333 path.
        val filteredUserClauseList = userClauseList.filter {
            it.essential.isYes() && it.reAgreeYn.isYes()
        }

        filteredUserClauseList.forEach {
            // Each kept clause becomes one item, with a terms item built from its clause code and
            // its forceReClauseVer carried over.
            reAgreeTermsList.add(
                ReAgreeTermsItem(termsItemV5 = TermsItemV5.makeTermsItemV5(it.clauseCd),
                    forceReClauseVer = it.forceReClauseVer)
            )
        }
        reAgreeTermsList.forEach { Logger.debug(logTag, "[Mandatory-Agreement] $it") }

        // An empty list returns normally, and code 0 then reaches the else branch, so
        // translateLogin yields null.
        if (reAgreeTermsList.isNotEmpty()) {
            // Alongside the items, the error carries this response's eToken and sessionInfo.
            throw BaseLoginError.NeedAgreeChangeTerms(
                ReAgreeTermsDto(
                    reAgreeTermsItem = reAgreeTermsList,
                    eToken = this.eToken,
                    sessionInfo = this.sessionInfo
                )
            )
        }
    }

    /**
     * Returns null when no clause qualifies, so a 4333 response with nothing to agree to
     * translates to no error at all.
     */
    private fun CcsLoginDto.Response.handleAgreementMustBeMandatory(): BaseBusinessLogicError? {
        Logger.debug(logTag, "handleAgreementMustBeMandatory")
        val reAgreeTermsList = mutableListOf<ReAgreeTermsItem>()
        val userClauseList = this.user.userClauseList
        Logger.debug(logTag, "handleAgreementMustBeMandatory userClauseList : $userClauseList")
        userClauseList.forEach {
            Logger.debug(
                logTag,
                "handleAgreementMustBeMandatory filter : ${it.essential.isYes() && it.reAgreeYn.isYes()}"
            )
        }

        // Keeps essential clauses that are either not yet agreed or flagged for re-agreement. For
        // example, essential=Y, agreementYn=N, reAgreeYn=N is kept here, while handleAgreement
        // would skip it.
        val filteredUserClauseList = userClauseList.filter {
            it.essential.isYes() && (it.agreementYn.isNo() || it.reAgreeYn.isYes())
        }
        Logger.debug(
            logTag,
            "handleAgreementMustBeMandatory filter userClauseList : $filteredUserClauseList"
        )

        filteredUserClauseList.forEach {
            Logger.debug(logTag, "handleAgreementMustBeMandatory userClause : $filteredUserClauseList")
            reAgreeTermsList.add(
                ReAgreeTermsItem(termsItemV5 = TermsItemV5.makeTermsItemV5(it.clauseCd),
                    forceReClauseVer = it.forceReClauseVer)
            )
        }
        Logger.debug(logTag, "handleAgreementMustBeMandatory reAgreeTermsList : $reAgreeTermsList ")
        reAgreeTermsList.forEach { Logger.debug(logTag, "handleAgreementMustBeMandatory Mandatory-Agreement : $it ") }

        // The same error type and payload as handleAgreement, but returned as the translation
        // result instead of thrown.
        if (reAgreeTermsList.isNotEmpty()) {
            return BaseLoginError.NeedAgreeChangeTerms(
                ReAgreeTermsDto(
                    reAgreeTermsItem = reAgreeTermsList,
                    eToken = this.eToken,
                    sessionInfo = this.sessionInfo
                )
            )
        }
        return null
    }

    /**
     * A new anonymous object is built on each call. Because the declared type is the interface,
     * outside code can reach translateLogin only through translate.
     */
    fun createTranslator(): TranslateOneStoreException =
        object : TranslateOneStoreException {
            override fun translate(response: CcsBaseDto.Response): OneStoreException? {
                // Throws ClassCastException if the response is not a login response.
                return translateLogin(response = response as CcsLoginDto.Response)
            }

            fun translateLogin(response: CcsLoginDto.Response): BaseBusinessLogicError? {
                val errorCode = response.errorInfo.code.toInt()
                val message = response.errorInfo.message
                // This check runs before the when block and may throw; otherwise code 0 falls
                // through to else and gives null.
                if (errorCode == 0) response.handleAgreement()
                return when (errorCode) {
                    // These three codes build NotMember from the user's id and status instead of
                    // from the message.
                    4200, -1, 4330 -> BaseLoginError.NotMember(
                        userId = response.user.userId,
                        userStatus = response.user.userStatus
                    )
                    4203, 22200 -> BaseLoginError.InvalidId(message)
                    22201 -> BaseLoginError.InvalidPassWord(message)
                    4204 -> BaseMemberError.MismatchImei(message)
                    // May return null; see handleAgreementMustBeMandatory.
                    4333 -> response.handleAgreementMustBeMandatory()
                    4008 -> BaseLoginError.MismatchCI(message)
                    // This error carries the user's web token and integrateCI rather than the
                    // message.
                    4310 -> BaseLoginError.InvalidPinAuthFail(
                        webToken = response.user.webToken,
                        integrateCI = response.user.integrateCI
                    )
                    4320 -> IdLoginError.InvalidSocialAuth(message)
                    4325 -> TokenLoginError.InvalidLoginToken(message)
                    4324 -> TokenLoginError.ExpiredLoginToken(message)
                    4327 -> BaseLoginError.InvalidUserAuthToken(message)
                    4411 -> BaseLoginError.TstoreIdPwd5TimesFailError(message)
                    4414 -> BaseLoginError.BlockedFds(message)
                    in 4415 .. 4421 -> BaseLoginError.NeedFdsCertification(errorCode, message, response.user.webToken)
                    // Codes 4204, 4326, 4329, 4409, 22202, 2999 and 4431 map to the same error
                    // classes as in the join translator.
                    4326 -> BaseMemberError.MismatchImeiKtLgUplus(message)
                    4329 -> BaseMemberError.MismatchUsimSerialNumber(message)
                    4341 -> IdLoginError.MismatchMobileAuthInfo(message)
                    22202  -> BaseMemberError.SmsAuthFail(message)
                    4409 -> BaseMemberError.NeedSmsAuthForAndroid(message)
                    // Unlike the join path, this supplies the user's web token.
                    2999   -> BaseMemberError.NeedParentsConsent14Age(
                        msg = message,
                        webToken = response.user.webToken
                    )
                    4431   -> BaseLoginError.OGQAuthFail(message)
                    4338 -> TokenLoginError.InvalidLoginTokenAsDeviceInfo(message)
                    else -> null
                }
            }
        }
}
