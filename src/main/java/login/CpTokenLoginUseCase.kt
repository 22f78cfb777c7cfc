/*
 * Logs in with a cross-platform token: the provider looks up the token for the caller's package
 * name, and the member repository logs in with it, returning its result unchanged.
 */
package login

import crossplatform.CrossPlatformProvider
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.response.OneStoreResult
import repository.MemberRepository

class CpTokenLoginUseCase(
    private val memberRepository: MemberRepository,
    private val crossPlatformProvider: CrossPlatformProvider,
) {
    suspend fun loginCrossPlatform(
        callerInfo: CallerInfo,
        loginMode: String = "foreground",
        certificate: SmsCertificate? = null,
    ): OneStoreResult<Any> {
        val cpToken = crossPlatformProvider.getCpTokenFor(callerInfo.callerPackageName)
        return memberRepository.loginWithCpToken(callerInfo, cpToken, loginMode, certificate)
    }
}
