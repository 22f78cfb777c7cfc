/*
 * Logs the login-start analytics event, then sends the token login request and returns the
 * repository's OneStoreResult unchanged. Unlike a Result-based wrapper, it does no conversion,
 * token saving or error capture, and the caller must pass all four request options.
 */
package login

import account.AccountProvider
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.request.member.TokenLoginRequestData
import com.valralio.service.data.response.OneStoreResult
import repository.MemberRepository
import provider.ResourceProvider

class TokenLoginUseCase(private val resourceProvider: ResourceProvider,
                        private val accountProvider: AccountProvider,
                        private val memberRepository: MemberRepository) {
    suspend fun requestTokenLogin(callerInfo: CallerInfo, checkSmsCert: Boolean, checkInvalidatedMember : Boolean, smsCertificate: SmsCertificate?) : OneStoreResult<Any> {
        FirebaseManager.logEventLoginStart(
            callerInfo.callerPackageName,
            accountProvider.getLoginInfo().accountType,
            resourceProvider.getString(R.string.component_common_app_version)
        )
        // Any exception from the repository or the analytics call propagates straight to the
        // caller.
        return memberRepository.requestTokenLogin(callerInfo, TokenLoginRequestData(checkSmsCert.toYesNo(), checkInvalidatedMember, smsCertificate))
    }
}
