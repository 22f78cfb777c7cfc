/*
 * Makes the same social-ID login request as IdLoginUseCase. Here convertResult turns the
 * repository result into a Result<LoginResult>, and runCatching turns any exception from the call
 * or the conversion into a failed Result instead of letting it propagate. After a successful
 * result, a login mode of mobile_to_id, in any letter case, sends a broadcast to the caller's
 * package with the app-assist info.
 */
package login

import account.AccountProvider
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.fds.FdsRequestData
import com.valralio.service.data.request.member.IdLoginRequestData
import com.valralio.service.data.response.member.LoginResult
import member.domain.JoinUseCase
import provider.AppAssistProvider
import provider.ResourceProvider
import repository.MemberRepository
import resources.R

class IdLoginUseCase2(
    private val accountProvider: AccountProvider,
    private val appAssistProvider: AppAssistProvider,
    private val resourceProvider: ResourceProvider,
    private val memberRepository: MemberRepository,
) : JoinUseCase {
    suspend fun loginWithSocial(
        callerInfo: CallerInfo,
        socialInfo: SocialInfo,
        telcoResult: TelcoResult,
        loginMode: String,
        saveId: Boolean = false,
        autoLogin: Boolean = false,
        checkFds: Boolean = true,
        certificate: SmsCertificate? = null,
        fdsData: FdsRequestData
    ): Result<LoginResult> {
        // Logged before runCatching, so an exception thrown here is not captured in the returned
        // Result.
        FirebaseManager.logEventLoginStart(
            callerInfo.callerPackageName,
            socialInfo.socialUserType,
            resourceProvider.getString(R.string.login_id_title)
        )
        return runCatching {
            memberRepository.loginWithSocialId(
                callerInfo, IdLoginRequestData(
                    telcoResult = telcoResult,
                    socialInfo = socialInfo,
                    chattingPlusYn = saveId.toYesNo(),
                    extraAuthProxyYn = autoLogin.toYesNo(),
                    isForegroundCall = checkFds,
                    smsCertificate = certificate
                ), fdsData, socialInfo.socialUserType
            ).convertResult<LoginResult>()
        }.onSuccess {
            // ignoreCase is true, so MOBILE_TO_ID also matches; any other mode sends no broadcast.
            if (loginMode.equals("mobile_to_id", true)) {
                val command = "com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID"
                // Runs in onSuccess, which is outside runCatching, so an exception from
                // sendBroadcast reaches the caller instead of being wrapped in the Result.
                accountProvider.sendBroadcast(
                    command,
                    callerInfo.callerPackageName,
                    appAssistProvider.getAppAssistInfo()
                )
            }
        }
    }
}
