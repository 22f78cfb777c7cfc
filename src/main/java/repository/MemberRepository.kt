package repository

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.dto.member.TermsAgreeInfo
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.fds.FdsRequestData
import com.valralio.service.data.request.member.ChangeJoinRequestData
import com.valralio.service.data.request.member.IdLoginRequestData
import com.valralio.service.data.request.member.MdnLoginRequestData
import com.valralio.service.data.request.member.ModifyPwdRequest
import com.valralio.service.data.request.member.TokenLoginRequestData
import com.valralio.service.data.request.tstoreid.CertTstoreOneIdRequestData
import com.valralio.service.data.response.OneStoreResult

/** The member (CCS) server calls of sign-in, join, logout and withdrawal, and the login broadcasts that follow them. */
interface MemberRepository {
    suspend fun loginWithMdn(callerInfo: CallerInfo, request: MdnLoginRequestData): OneStoreResult<Any>

    suspend fun loginWithSocialId(
        callerInfo: CallerInfo,
        request: IdLoginRequestData,
        fdsData: FdsRequestData,
        socialUserType: String
    ): OneStoreResult<Any>

    suspend fun loginWithCpToken(
        callerInfo: CallerInfo,
        cpToken: String,
        loginMode: String,
        certificate: SmsCertificate?
    ): OneStoreResult<Any>

    suspend fun requestTokenLogin(callerInfo: CallerInfo, request: TokenLoginRequestData): OneStoreResult<Any>

    suspend fun logoutRequest(callerInfo: CallerInfo, mdn: String, loginType: String): OneStoreResult<Any>

    suspend fun requestWithdraw(callerInfo: CallerInfo, memberId: String, password: String): OneStoreResult<Any>

    // the member's telecom (entity/user/find/telco): a TelcoResult on success
    suspend fun findTelco(callerInfo: CallerInfo): OneStoreResult<Any>

    /** The store ID registered to the calling phone's line (entity/user/find/tstoreId/v2): a TStoreIdResponseData. */
    suspend fun findTstoreId(callerInfo: CallerInfo): OneStoreResult<Any>

    suspend fun requestSignUp(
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
    ): OneStoreResult<Any>

    suspend fun requestMdnSignUp(
        callerInfo: CallerInfo,
        result: TelcoResult,
        termsAgreeInfo: TermsAgreeInfo,
        parentAuthInfo: ParentAuthInfo?,
        isAuthRequired: Boolean,
        isSmsChecked: Boolean,
        certificate: SmsCertificate?
    ): OneStoreResult<Any>

    /** type: "request", or "requestAuthNoMbr" for a caller that is not a member yet. */
    suspend fun requestSms(
        callerInfo: CallerInfo,
        type: String,
        simOperator: String,
        networkOperator: String
    ): OneStoreResult<Any>

    suspend fun fetchMembers(callerInfo: CallerInfo, members: List<Any>): OneStoreResult<Any>

    suspend fun modifyPwd(callerInfo: CallerInfo, request: ModifyPwdRequest): OneStoreResult<Any>

    suspend fun certTstoreOneId(callerInfo: CallerInfo, request: CertTstoreOneIdRequestData): OneStoreResult<Any>

    suspend fun inquirySignature(callerInfo: CallerInfo, id: String, trxId: String): OneStoreResult<Any>

    suspend fun sendEmailForAuth(callerInfo: CallerInfo, email: String): OneStoreResult<Any>

    suspend fun findUserId(callerInfo: CallerInfo, id: String, trxId: String): OneStoreResult<Any>

    suspend fun findUserIdWithSignature(
        callerInfo: CallerInfo,
        id: String,
        signature: String,
        trxId: String
    ): OneStoreResult<Any>

    // the FDS login info (miscellaneous/fds/loginInfo): reports the signed-in account's login token for the caller
    suspend fun requestFdsLoginInfo(callerInfo: CallerInfo, loginToken: String): OneStoreResult<Any>

    // the guardian's consent of an under-14 member (entity/user/realName/register)
    suspend fun registerLegalRepresentative(callerInfo: CallerInfo, parentAuthInfo: ParentAuthInfo, webToken: String): OneStoreResult<Any>

    /** Sends the login broadcast `action` to the caller package (and the other store apps when updateSso). */
    fun sendBroadcast(updateSso: Boolean, action: String, callerPackage: String)

    // the names callers use for the members above

    fun notifyWithdrawal(updateSso: Boolean, action: String, callerPackage: String) =
        sendBroadcast(updateSso, action, callerPackage)
}
