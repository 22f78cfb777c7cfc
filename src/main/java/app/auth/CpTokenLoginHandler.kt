package app.auth

import android.os.Bundle
import app.auth.AuthUtils.buildResponseCodeBundle
import app.auth.AuthUtils.buildSignInBundle
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import crossplatform.CrossPlatformProvider
import kotlinx.coroutines.runBlocking
import login.CpTokenLoginUseCase

class CpTokenLoginHandler(
    private val cpTokenLoginUseCase: CpTokenLoginUseCase,
    private val crossPlatformProvider: CrossPlatformProvider
) {

    companion object

    /**
     * CP 인증 토큰을 이용한 로그인을 진행한다.
     *
     * @param callerInfo CP의 정보
     * @return cpTokenLogin 인터페이스 응답 요청 결과 코드 값
     *      * - 0 : Success
     *      * - 2 : ServerTemporaryError
     *      * - 10 : 로그인 필요 (signInIntent 포함)
     */
    fun handleCpTokenLogin(callerInfo: CallerInfo): Bundle =
        runBlocking {
            // runBlocking holds the calling thread until the use case completes.
            when (cpTokenLoginUseCase.loginCrossPlatform(callerInfo)) {
                is OneStoreResult.Failure -> {
                    // On failure the provider is notified first. The caller then receives code 10
                    // with a sign-in intent.
                    crossPlatformProvider.onLoginFailed(callerInfo.callerPackageName)
                    buildSignInBundle(callerInfo.callerPackageName)
                }

                is OneStoreResult.Success<*> -> buildResponseCodeBundle(0)
                is OneStoreResult.ServerError -> buildResponseCodeBundle(2)
            }
        }
}
