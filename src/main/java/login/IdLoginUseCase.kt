/*
 * Starts a social-ID login. It logs an analytics start event with the caller package, the social
 * user type and the localized login_id_title string. It then calls the member repository with a
 * request built from the arguments and returns its OneStoreResult as is.
 */
package login

import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.fds.FdsRequestData
import com.valralio.service.data.request.member.IdLoginRequestData
import com.valralio.service.data.response.OneStoreResult
import provider.ResourceProvider
import repository.MemberRepository
import resources.R

class IdLoginUseCase(
    private val resourceProvider: ResourceProvider,
    private val memberRepository: MemberRepository
) {
    suspend fun loginWithSocialId(
        callerInfo: CallerInfo,
        socialInfo: SocialInfo,
        telcoResult: TelcoResult,
        loginMode: String,
        saveId: Boolean = false,
        autoLogin: Boolean = false,
        checkFds: Boolean = true,
        certificate: SmsCertificate? = null,
        fdsData: FdsRequestData
    ): OneStoreResult<Any> {
        // Logged before the request, so a start event is recorded even when the login fails or
        // throws.
        FirebaseManager.logEventLoginStart(
            callerInfo.callerPackageName,
            socialInfo.socialUserType,
            resourceProvider.getString(R.string.login_id_title)
        )
        // Flags become Y/N strings through toYesNo: saveId goes to chattingPlusYn and autoLogin to
        // extraAuthProxyYn, while checkFds is passed as isForegroundCall.
        return memberRepository.loginWithSocialId(
            callerInfo, IdLoginRequestData(
                telcoResult = telcoResult,
                socialInfo = socialInfo,
                chattingPlusYn = saveId.toYesNo(),
                extraAuthProxyYn = autoLogin.toYesNo(),
                isForegroundCall = checkFds,
                smsCertificate = certificate
            ), fdsData, socialInfo.socialUserType
        )
    }
}
