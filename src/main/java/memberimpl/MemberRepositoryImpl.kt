package memberimpl

import account.AccountProvider
import app.api.CcsDataSource
import app.member.LoginInfoSaver
import app.member.MemberJoinErrors
import app.member.MemberLoginErrors
import app.member.TstoreIdErrors
import calbenor.service.data.ccs.TranslateOneStoreException
import calbenor.service.data.ccs.dto.CcsAgreeSettingDto
import calbenor.service.data.ccs.dto.CcsAuthEmailDto
import calbenor.service.data.ccs.dto.CcsAuthSignatureDto
import calbenor.service.data.ccs.dto.CcsAuthSmsDto
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsCertTstoreOneIdDto
import calbenor.service.data.ccs.dto.CcsFdsLoginInfo
import calbenor.service.data.ccs.dto.CcsFindTstoreIdDto
import calbenor.service.data.ccs.dto.CcsLoginDto
import calbenor.service.data.ccs.dto.CcsTelcoDto
import calbenor.service.data.ccs.dto.CcsWithdrawDto
import calbenor.service.data.ccs.dto.LegalRepresentativeDto
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.dto.member.TermsAgreeInfo
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.fds.FdsRequestData
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData
import com.valralio.service.data.request.member.ChangeJoinRequestData
import com.valralio.service.data.request.member.IdLoginRequestData
import com.valralio.service.data.request.member.MdnLoginRequestData
import com.valralio.service.data.request.member.ModifyPwdRequest
import com.valralio.service.data.request.member.TokenLoginRequestData
import com.valralio.service.data.request.tstoreid.CertTstoreOneIdRequestData
import com.valralio.service.data.response.OneStoreResult
import log.Logger
import membermapper.MemberMapper
import provider.AppAssistProvider
import provider.AppInfoManager
import provider.ResourceProvider
import provider.TelephonyProvider
import repository.MemberRepository

/**
 * The member (CCS) calls of repository.MemberRepository over app.api.CcsDataSource: each call builds its CCS request
 * from the caller's data (MemberRequestMapper, MemberTermsMapper), sends it, and turns the reply into the result the use
 * cases read (MemberResponseMapper, MemberMapper; MemberErrorMapper with the call's error translator for the reply's
 * code). A login saves the signed-in account (LoginInfoSaver) and the reply's router URLs; the CCS session it opened is
 * kept for withdrawal.
 */
class MemberRepositoryImpl(
    private val ccsDataSource: CcsDataSource,
    private val appAssistProvider: AppAssistProvider,
    private val appInfoManager: AppInfoManager,
    private val memberMapper: MemberMapper,
    private val accountProvider: AccountProvider,
    private val errorMapper: MemberErrorMapper,
    private val telephonyProvider: TelephonyProvider,
    private val loginInfoSaver: LoginInfoSaver,
    private val requestMapper: MemberRequestMapper,
    private val responseMapper: MemberResponseMapper,
    private val termsMapper: MemberTermsMapper,
    private val resourceProvider: ResourceProvider
) : MemberRepository {
    private val tag = "MemberRepositoryImpl"

    // the CCS session of the last login (eToken, session info), sent again by withdrawal
    @Volatile
    private var eToken = ""
    @Volatile
    private var sessionInfo = ""

    // the member server's error codes of each kind of call, as the first commit translates them
    private val loginErrors = MemberLoginErrors().createTranslator()
    private val joinErrors = MemberJoinErrors().createTranslator()
    private val tstoreIdErrors = TstoreIdErrors()

    private fun headers(callerInfo: CallerInfo) = HeaderConfigDataMapper.create(callerInfo)

    /**
     * Sends [call]; a reply with code 0 becomes [transform]'s value, another code a Failure with [translator]'s exception,
     * a thrown error a ServerError.
     */
    private suspend fun <R : CcsBaseDto.Response> request(
        call: suspend () -> CcsBaseDto.Response,
        translator: TranslateOneStoreException? = null,
        transform: (R) -> Any
    ): OneStoreResult<Any> = runCatching {
        @Suppress("UNCHECKED_CAST")
        errorMapper.toResult(call() as R, translator, transform)
    }.getOrElse { errorMapper.fromThrowable(it) }

    /** A login reply: saved as the signed-in account by [save], its router applied, its session kept. */
    private suspend fun login(call: suspend () -> CcsBaseDto.Response, save: (CcsLoginDto.Response) -> Unit) =
        request<CcsLoginDto.Response>(call, loginErrors) { response ->
            eToken = response.eToken
            sessionInfo = response.sessionInfo
            save(response)
            ccsDataSource.applyRouterUrls(response.router)
            Logger.debug(tag, "login: ${response.user.userId}")
            responseMapper.toLoginResult(response, ccsDataSource.getNonceResult(), response.user.telcoCd)
        }

    override suspend fun loginWithMdn(callerInfo: CallerInfo, request: MdnLoginRequestData): OneStoreResult<Any> =
        login({
            ccsDataSource.loginWithMdn(headers(callerInfo), requestMapper.toMdnLogin(request), requestMapper.toCertificate(request.smsCertificate))
        }) { response ->
            loginInfoSaver.saveSocialLoginInfo(SocialInfo("mobile", telephonyProvider.getMdn(), ""), response)
        }

    override suspend fun loginWithSocialId(
        callerInfo: CallerInfo,
        request: IdLoginRequestData,
        fdsData: FdsRequestData,
        socialUserType: String
    ): OneStoreResult<Any> =
        login({
            ccsDataSource.loginWithId(
                headers(callerInfo), socialUserType, requestMapper.toIdLogin(request, fdsData, socialUserType),
                requestMapper.toCertificate(request.smsCertificate)
            )
        }) { response -> loginInfoSaver.saveSocialLoginInfo(request.socialInfo, response) }

    override suspend fun loginWithCpToken(
        callerInfo: CallerInfo,
        cpToken: String,
        loginMode: String,
        certificate: SmsCertificate?
    ): OneStoreResult<Any> =
        login({
            ccsDataSource.loginWithCpToken(headers(callerInfo), CcsLoginDto.CpTokenLoginRequest(cpToken), requestMapper.toCertificate(certificate))
        }) { response -> loginInfoSaver.saveTokenLoginInfo(cpToken, response) }

    override suspend fun requestTokenLogin(callerInfo: CallerInfo, request: TokenLoginRequestData): OneStoreResult<Any> =
        login({
            ccsDataSource.loginWithToken(headers(callerInfo), requestMapper.toTokenLogin(accountProvider.getLoginInfo().loginToken, request))
        }) { response -> loginInfoSaver.updateLoginToken(response) }

    // LogoutUseCase hands in the caller's eToken and session info (as mdn and loginType): that session ends.
    override suspend fun logoutRequest(callerInfo: CallerInfo, mdn: String, loginType: String): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({ ccsDataSource.logout(headers(callerInfo), mdn, loginType) }) { Unit }

    override suspend fun requestWithdraw(callerInfo: CallerInfo, memberId: String, password: String): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.withdraw(
                headers(callerInfo), eToken, sessionInfo,
                CcsWithdrawDto.Request(accountProvider.getLoginInfo().accountType, memberId.ifEmpty { null })
            )
        }) {
            eToken = ""
            sessionInfo = ""
            Unit
        }

    override suspend fun findTelco(callerInfo: CallerInfo): OneStoreResult<Any> =
        request<CcsTelcoDto.Response>({ ccsDataSource.findTelco(headers(callerInfo)) }) { memberMapper.toTelcoResult(it) }

    override suspend fun findTstoreId(callerInfo: CallerInfo): OneStoreResult<Any> =
        request<CcsFindTstoreIdDto.Response>({ ccsDataSource.findTstoreId(headers(callerInfo)) }) {
            TStoreIdResponseData(it.userId, it.userStatus)
        }

    override suspend fun requestSignUp(
        callerInfo: CallerInfo,
        result: TelcoResult,
        socialInfo: SocialInfo,
        termsAgreeInfo: TermsAgreeInfo,
        parentAuthInfo: ParentAuthInfo?,
        socialUserType: String,
        data: ChangeJoinRequestData,
        isAuthRequired: Boolean,
        isSmsChecked: Boolean,
        certificate: SmsCertificate?
    ): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.joinWithId(
                headers(callerInfo), socialUserType,
                termsMapper.toIdJoin(result, socialInfo, socialUserType, termsAgreeInfo, parentAuthInfo, isAuthRequired),
                data.isChangeToId, data.eToken, data.sessionId,
                requestMapper.toCertificate(certificate.takeIf { isSmsChecked })
            )
        }, joinErrors) { Unit }

    override suspend fun requestMdnSignUp(
        callerInfo: CallerInfo,
        result: TelcoResult,
        termsAgreeInfo: TermsAgreeInfo,
        parentAuthInfo: ParentAuthInfo?,
        isAuthRequired: Boolean,
        isSmsChecked: Boolean,
        certificate: SmsCertificate?
    ): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.joinWithMdn(
                headers(callerInfo), termsMapper.toMdnJoin(result, termsAgreeInfo, parentAuthInfo, isAuthRequired),
                requestMapper.toCertificate(certificate.takeIf { isSmsChecked })
            )
        }, joinErrors) { Unit }

    override suspend fun requestSms(
        callerInfo: CallerInfo,
        type: String,
        simOperator: String,
        networkOperator: String
    ): OneStoreResult<Any> {
        val mdn = telephonyProvider.getMdn()
        val carrier = simOperator.ifEmpty { networkOperator }
        return request<CcsAuthSmsDto.Response>({
            ccsDataSource.requestAuthSms(headers(callerInfo), CcsAuthSmsDto.Request(type, carrier, mdn))
        }, tstoreIdErrors.createSmsAuthTranslator()) { memberMapper.toAuthSmsResult(it, mdn, carrier) }
    }

    override suspend fun fetchMembers(callerInfo: CallerInfo, members: List<Any>): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.setAgreement(headers(callerInfo), CcsAgreeSettingDto.Request().apply {
                clause = ArrayList(memberMapper.toClauses(members))
            })
        }) { Unit }

    override suspend fun modifyPwd(callerInfo: CallerInfo, request: ModifyPwdRequest): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({ ccsDataSource.modifyPassword(headers(callerInfo), requestMapper.toModifyPwd(request)) }) { Unit }

    override suspend fun certTstoreOneId(callerInfo: CallerInfo, request: CertTstoreOneIdRequestData): OneStoreResult<Any> =
        request<CcsCertTstoreOneIdDto.Response>({
            ccsDataSource.acquireCertByOneId(headers(callerInfo), CcsCertTstoreOneIdDto.Request(request.id, request.pw))
        }, tstoreIdErrors.createTstoreIdLoginTranslator()) { it.userAuthToken }

    override suspend fun inquirySignature(callerInfo: CallerInfo, id: String, trxId: String): OneStoreResult<Any> =
        request<CcsAuthSignatureDto.Response>({
            ccsDataSource.requestAuthSignature(headers(callerInfo), CcsAuthSignatureDto.Request(id, trxId))
        }) { memberMapper.toAuthSignatureResult(it) }

    override suspend fun sendEmailForAuth(callerInfo: CallerInfo, email: String): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.requestAuthEmail(headers(callerInfo), CcsAuthEmailDto.Request(email))
        }, tstoreIdErrors.createBaseTranslator()) { Unit }

    override suspend fun findUserId(callerInfo: CallerInfo, id: String, trxId: String): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.findTstoreIdByEmail(headers(callerInfo), id, trxId)
        }, tstoreIdErrors.createFindTstoreIdTranslator()) { Unit }

    override suspend fun findUserIdWithSignature(
        callerInfo: CallerInfo,
        id: String,
        signature: String,
        trxId: String
    ): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.findTstoreIdByMdn(headers(callerInfo), id, trxId, signature)
        }, tstoreIdErrors.createFindTstoreIdTranslator()) { Unit }

    override suspend fun requestFdsLoginInfo(callerInfo: CallerInfo, loginToken: String): OneStoreResult<Any> =
        request<CcsFdsLoginInfo.Response>({
            ccsDataSource.requestFdsLoginInfo(headers(callerInfo), CcsFdsLoginInfo.Request(loginToken))
        }) { Unit }

    override suspend fun registerLegalRepresentative(
        callerInfo: CallerInfo,
        parentAuthInfo: ParentAuthInfo,
        webToken: String
    ): OneStoreResult<Any> =
        request<CcsBaseDto.Response>({
            ccsDataSource.registerRealName(
                headers(callerInfo),
                LegalRepresentativeDto.Request(parentAuthInfo.authResult.orEmpty(), parentAuthInfo.parentEmail.orEmpty(), webToken)
            )
        }) { Unit }

    override fun sendBroadcast(updateSso: Boolean, action: String, callerPackage: String) {
        // With updateSso the other store apps hear it too (sent from the caller to the main store client).
        if (updateSso) {
            accountProvider.sendLoginBroadcast(action, callerPackage, appAssistProvider.callerPackage())
        } else {
            accountProvider.sendBroadcast(action, callerPackage)
        }
    }
}
