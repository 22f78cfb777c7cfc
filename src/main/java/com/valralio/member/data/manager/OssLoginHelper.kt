/*
 * Turns a CCS login response into a matching error object, or builds the result Intent handed back
 * after a login attempt. generateLoginError maps the numeric error code to one error and sends
 * code 4333 to handleAgreementMustBeMandatory, which collects the essential terms the user must
 * agree to. handleAgreement filters the same clause list but throws its error instead of returning
 * it. The Intent builders put extras under fixed string keys. sendGaLoginStatus reports an empty
 * login token and logs, rather than rethrows, any exception.
 */
package com.valralio.member.data.manager

import android.content.Context
import android.content.Intent
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.ccs.common.makeTermsItemV5
import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.BaseLoginError
import com.valralio.member.common.BaseMemberError
import com.valralio.member.common.IdLoginError
import com.valralio.member.common.isIapRequest
import com.valralio.member.common.TokenLoginError
import com.valralio.member.data.dto.LoginResult
import com.valralio.member.data.dto.ReAgreeTermsDto
import com.valralio.member.data.dto.ReAgreeTermsItem
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto
import com.valralio.storeapi.datamanager.model.ccs.UserClause
import com.skt.skaf.OA00018282.R
import com.valralio.utils.OssLog
import v6.i_2

object OssLoginHelper {
    private const val TAG = "OssLoginHelper"

    /**
     * Response 코드를 파싱해서 에러 객체 생성
     */
    fun generateLoginError(
        context: Context,
        memCert: CcsLoginDto.Response
    ): BaseBusinessLogicError {
        OssLog.c(TAG, "generateLoginError")

        val errorCode = memCert.errorInfo.code.toInt()
        val message = memCert.errorInfo.message

        // The first matching branch wins and several codes share one: -1, 4200 and 4330 all give
        // NotMember, and 22200 and 4203 both give InvalidId. Any code not listed falls to
        // NotHandledServerResponse, which keeps the code and message.
        return when (errorCode) {
            -1,
            4200,
            4330 -> {
                // The second argument to i_2.d is the local not-member text followed by the code
                // in brackets, so for code 4330 it ends with "[4330]".
                BaseLoginError.NotMember(
                    i_2.d(
                        message,
                        "${context.getString(R.string.msg_login_not_member)} [$errorCode]"
                    )
                )
            }
            2999 -> {
                BaseMemberError.NeedParentsConsent14Age(message, memCert.user.webToken)
            }
            // This path returns its error rather than throwing. A 4333 response whose clauses all
            // fail the filter still ends as NotHandledServerResponse.
            4333 -> {
                handleAgreementMustBeMandatory(memCert)
            }
            4324 -> {
                TokenLoginError.ExpiredLoginToken(message)
            }
            4325 -> {
                TokenLoginError.InvalidLoginToken(message)
            }
            4338 -> {
                TokenLoginError.InvalidLoginTokenAsDeviceInfo(message)
            }
            4327 -> {
                BaseLoginError.InvalidUserAuthToken(message)
            }
            22200,
            4203 -> {
                BaseLoginError.InvalidId(message)
            }
            22201 -> {
                BaseLoginError.InvalidPassWord(message)
            }
            4310 -> {
                BaseLoginError.InvalidPinAuthFail(memCert.user.webToken, memCert.user.integrateCI)
            }
            4204 -> {
                BaseMemberError.MismatchImei(message)
            }
            4326 -> {
                BaseMemberError.MismatchImeiKtLgUplus(message)
            }
            4329 -> {
                BaseMemberError.MismatchUsimSerialNumber(message)
            }
            4341 -> {
                IdLoginError.MismatchMobileAuthInfo(message)
            }
            4409 -> {
                BaseMemberError.NeedSmsAuthForAndroid(message)
            }
            4411 -> {
                BaseLoginError.TstoreIdPwd5TimesFailError(message)
            }
            4414 -> {
                BaseLoginError.BlockedFds(message)
            }
            in 4415..4421 -> {
                BaseLoginError.NeedFdsCertification(errorCode, message, memCert.user.webToken)
            }
            22202 -> {
                BaseMemberError.SmsAuthFail(message)
            }
            4430 -> {
                BaseMemberError.NateCmnMember(message, memCert.user.userId, memCert.user.userStatus)
            }
            4431 -> {
                BaseLoginError.OGQAuthFail(message)
            }
            else -> {
                // NotHandledServerResponse
                BaseBusinessLogicError.NotHandledServerResponse(errorCode, message)
            }
        }
    }

    /**
     * 필수 약관에 대한 재동의 과정
     */
    fun handleAgreement(memCert: CcsLoginDto.Response) {

        OssLog.c(TAG, "handleAgreement")

        // Keeps clauses that pass i_2.e on both essential and reAgreeYn. Each one becomes a
        // re-agree item built from its clause code's term item and its forced re-agree version.
        val reAgreeTermsList = mutableListOf<ReAgreeTermsItem>()
        val userClauseList = memCert.user.userClauseList.filter {
            i_2.e(it.essential) && i_2.e(it.reAgreeYn)
        }
        userClauseList.mapTo(reAgreeTermsList) { userClause ->
            ReAgreeTermsItem(
                terms = userClause.clauseCd.makeTermsItemV5(),
                agreeVersion = userClause.forceReClauseVer
            )
        }
        reAgreeTermsList.forEach {
            OssLog.c(TAG, "[Mandatory-Agreement] $it")
        }
        // Signals re-agreement by throwing NeedAgreeChangeTerms with the eToken and sessionInfo,
        // so callers must catch it. When no clause matches, the method just returns.
        if (reAgreeTermsList.isNotEmpty()) {
            val reAgreeTermsDto = ReAgreeTermsDto(
                termsList = reAgreeTermsList,
                etoken = memCert.eToken,
                sessionInfo = memCert.sessionInfo
            )
            throw BaseLoginError.NeedAgreeChangeTerms(reAgreeTermsDto)
        }
    }

    /**
     * Builds the error for code 4333. It keeps essential clauses that pass i_2.c on agreementYn or
     * i_2.e on reAgreeYn, a wider filter than handleAgreement uses. It returns
     * NeedAgreeChangeTerms when any clause is kept, otherwise NotHandledServerResponse with the
     * original code and message.
     */
    fun handleAgreementMustBeMandatory(memCert: CcsLoginDto.Response): BaseBusinessLogicError {

        OssLog.c(TAG, "handleAgreementMustBeMandatory")
        val reAgreeTermsList = mutableListOf<ReAgreeTermsItem>()

        val userClauseList = memCert.user.userClauseList
        OssLog.c(TAG, "handleAgreementMustBeMandatory userClauseList : $userClauseList")

        // This loop only logs the handleAgreement-style filter result for each clause and has no
        // effect on the list built below.
        userClauseList.forEach {
            val filter = i_2.e(it.essential) && i_2.e(it.reAgreeYn)
            OssLog.c(TAG, "handleAgreementMustBeMandatory filter : $filter")
        }

        val userClauseListFilter = userClauseList.filter {
            i_2.e(it.essential) && ( i_2.c(it.agreementYn) || i_2.e(it.reAgreeYn)  )
        }
        OssLog.c(TAG, "handleAgreementMustBeMandatory filter userClauseList : $userClauseListFilter")

        userClauseListFilter.mapTo(reAgreeTermsList) { userClause ->
            OssLog.c(TAG, "handleAgreementMustBeMandatory userClause : $userClauseListFilter")
            ReAgreeTermsItem(
                terms = userClause.clauseCd.makeTermsItemV5(),
                agreeVersion = userClause.forceReClauseVer
            )
        }
        OssLog.c(TAG, "handleAgreementMustBeMandatory reAgreeTermsList : $reAgreeTermsList ")

        reAgreeTermsList.forEach {
            OssLog.c(TAG, "handleAgreementMustBeMandatory Mandatory-Agreement : $it ")
        }

        if (reAgreeTermsList.isNotEmpty()) {
            val reAgreeTermsDto = ReAgreeTermsDto(
                termsList = reAgreeTermsList,
                etoken = memCert.eToken,
                sessionInfo = memCert.sessionInfo
            )
            return BaseLoginError.NeedAgreeChangeTerms(reAgreeTermsDto)
        }
        return BaseBusinessLogicError.NotHandledServerResponse(memCert.errorInfo.code.toInt(), memCert.errorInfo.message)
    }

    /**
     * PIN 5회 오류에 대한 응답
     */
    fun onFailPin5Error(code: Int, webToken: String, integrateCI: String) = Intent().apply {
        // The web token goes under the return_msg key, next to the code and the integrated CI.
        putExtra("return_code", code)
        putExtra("return_msg", webToken)
        putExtra("integrate_ci", integrateCI)
    }

    /**
     * Builds the success Intent in one of two shapes. An IAP request gets the request info with
     * eToken and session appended, the telco code and the login token. Any other request gets the
     * code, the result login data and its telco code, plus the SIM slot and hash when the r7 check
     * passes.
     */
    fun onLoginSuccess(code: Int, loginResult: LoginResult, requestInfo: RequestInfo, loginType: Int): Intent {
        if (requestInfo.isIapRequest()) {

            // This call comes before the Intent is built, so requestInfo has the eToken and
            // session appended before it is stored as the request_info extra.
            requestInfo.appendEtoken(loginResult.memCert.eToken, loginResult.memCert.sessionInfo)

            return Intent().apply {
                putExtra("request_info", requestInfo)
                putExtra("telco_cd", loginResult.telcoResult.telco_code)
                putExtra("logintoken", loginResult.memCert.user.loginToken)
            }
        }

        // Here the telco code comes from this result data, not from telcoResult as in the IAP
        // branch.
        val data = loginResult.makeResultLoginData(null)

        return Intent().apply {
            putExtra("return_code", code)
            putExtra("return_result", data)
            putExtra("telco_cd", data.telcoCode)
            if (r7.a_2.a.g().v()) {
                putExtra("selected_sim_slot", requestInfo.simInfo.simSlotIndex)
                putExtra("selected_sim_hash", requestInfo.simInfo.simNumberHash)
            }
        }
    }

    /**
     * 로그인 토큰이 비어 있으면 GA 에러 전송
     */
    fun sendGaLoginStatus(prefix: String, memberCertificate: CcsLoginDto.Response) {
        // A failure while reading the token or sending the report is logged, not propagated to the
        // login flow.
        try {
            if (memberCertificate.user.loginToken.isEmpty()) {
                OneStoreAccountManager.sendGaError("$prefix|loginToken is null or empty")
            }
        } catch (e: Exception) {
            OssLog.c(TAG, "sendGaLoginStatus : $e")
        }
    }
}
