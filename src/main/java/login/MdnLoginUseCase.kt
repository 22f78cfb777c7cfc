/*
 * Logs an analytics start event tagged "mobile" with the localized login_mdn_title string. It then
 * asks the member repository to log in with a request built from the telco result and flags, and
 * returns its OneStoreResult unchanged.
 */
package login

import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.request.member.MdnLoginRequestData
import com.valralio.service.data.response.OneStoreResult
import provider.ResourceProvider
import repository.MemberRepository
import resources.R

class MdnLoginUseCase(
    private val resourceProvider: ResourceProvider,
    private val memberRepository: MemberRepository,
) {
    suspend fun loginWithMdn(
        callerInfo: CallerInfo,
        telcoResult: TelcoResult,
        saveId: Boolean = false,
        autoLogin: Boolean = false,
        checkFds: Boolean = true,
        certificate: SmsCertificate? = null,
    ): OneStoreResult<Any> {
        FirebaseManager.logEventLoginStart(
            callerInfo.callerPackageName,
            "mobile",
            resourceProvider.getString(R.string.login_mdn_title)
        )
        // saveId and autoLogin are sent as Y/N strings in chattingPlusYn and extraAuthProxyYn;
        // checkFds is sent as isForegroundCall, and the certificate may be null.
        return memberRepository.loginWithMdn(
            callerInfo, MdnLoginRequestData(
                telcoResult = telcoResult,
                chattingPlusYn = saveId.toYesNo(),
                extraAuthProxyYn = autoLogin.toYesNo(),
                isForegroundCall = checkFds,
                smsCertificate = certificate
            )
        )
    }
}
