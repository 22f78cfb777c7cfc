/*
 * Sends the same request as MdnLoginUseCase. Here convertResult turns the repository result into
 * Result<LoginResult> inside runCatching, so a thrown exception comes back as a failed Result
 * instead of propagating.
 */
package login

import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.request.member.MdnLoginRequestData
import com.valralio.service.data.response.member.LoginResult
import member.domain.JoinUseCase
import provider.ResourceProvider
import repository.MemberRepository
import resources.R

class MdnLoginUseCase2(
    private val resourceProvider: ResourceProvider,
    private val memberRepository: MemberRepository,
) : JoinUseCase {
    /**
     * checkFds comes before autoLogin here, the reverse of loginWithMdn, so positional Boolean
     * arguments must follow this signature's order.
     */
    suspend fun loginWithMdnSafe(
        callerInfo: CallerInfo,
        telcoResult: TelcoResult,
        saveId: Boolean = false,
        checkFds: Boolean = true,
        autoLogin: Boolean = false,
        certificate: SmsCertificate? = null,
    ): Result<LoginResult> {
        // Logged outside runCatching, so an exception thrown here propagates and is not wrapped in
        // the Result.
        FirebaseManager.logEventLoginStart(
            callerInfo.callerPackageName,
            "mobile",
            resourceProvider.getString(R.string.login_mdn_title)
        )
        return runCatching {
            memberRepository.loginWithMdn(
                callerInfo, MdnLoginRequestData(
                    telcoResult = telcoResult,
                    chattingPlusYn = saveId.toYesNo(),
                    extraAuthProxyYn = autoLogin.toYesNo(),
                    isForegroundCall = checkFds,
                    smsCertificate = certificate
                )
            ).convertResult<LoginResult>()
        }

    }
}
