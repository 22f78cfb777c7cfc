/*
 * Sends a token login through MemberRepository and returns a Kotlin Result. It first logs the
 * login-start analytics event outside the error capture, so a failure there propagates to the
 * caller. After that, repository errors come back as a failed Result. On success, the member token
 * is handed to FdsLoginInfoUseCase before the response is converted.
 */
package login

import account.AccountProvider
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.request.member.TokenLoginRequestData
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.LoginResult
import fds.FdsLoginInfoUseCase
import member.domain.JoinUseCase
import repository.MemberRepository
import provider.ResourceProvider

class TokenLoginService(private val resourceProvider: ResourceProvider,
                        private val accountProvider: AccountProvider,
                        private val memberRepository: MemberRepository,
                        private val fdsLoginInfoUseCase: FdsLoginInfoUseCase
) : JoinUseCase {
    /**
     * By default SMS certification is off and invalidated members are checked. checkSmsCert is
     * sent in its yes/no form.
     */
    suspend fun requestTokenLogin(callerInfo: CallerInfo, checkSmsCert: Boolean = false, checkInvalidatedMember : Boolean = true, smsCertificate: SmsCertificate? = null) : Result<LoginResult> {
        FirebaseManager.logEventLoginStart(
            callerInfo.callerPackageName,
            accountProvider.getLoginInfo().accountType,
            resourceProvider.getString(R.string.component_common_app_version)
        )

        return runCatching {
            val oneStoreResult = memberRepository.requestTokenLogin(callerInfo, TokenLoginRequestData(checkSmsCert.toYesNo(), checkInvalidatedMember, smsCertificate))

            if (oneStoreResult is OneStoreResult.Success) {
                // The cast assumes that a successful response carries a LoginResult; if it does
                // not, the cast throws and the call returns a failed Result.
                val loginResult = oneStoreResult.data as LoginResult
                fdsLoginInfoUseCase.saveLoginInfo(callerInfo, loginResult.memCert.member.token)
            }

            oneStoreResult.convertResult<LoginResult>()
        }
    }
}
