package app.auth

import android.os.Bundle
import account.AccountProvider
import app.auth.AuthUtils.buildResponseCodeBundle
import app.auth.AuthUtils.buildSignInBundle
import app.auth.AuthUtils.isLoginWithinDays
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.runBlocking
import login.TokenLoginUseCase

class TokenLoginHandler(
    private val accountProvider: AccountProvider,
    private val tokenLoginUseCase: TokenLoginUseCase
) {

    companion object

    /**
     * StoreLogin 자체 토큰 값을 이용한 로그인을 진행한다.
     * 만일 7일이 지났다면 자동으로 갱신 로직을 태운다.
     *
     * @param callerInfo caller 정보
     * @return 토큰 로그인 결과값
     */
    fun handleTokenLogin(callerInfo: CallerInfo): Bundle =
        runBlocking {
            // runBlocking holds the calling thread until the stored-login check and any token
            // login complete.
            val loginInfo = accountProvider.getLoginInfo()

            // 디바이스 저장된 로그인 정보가 없을 경우 onestore 앱에 로그인 요청
            if (loginInfo.isEmpty) {
                return@runBlocking buildSignInBundle(callerInfo.callerPackageName)
            }

            // 7일이 지나지 않았다면 0 반환
            if (isLoginWithinDays(accountProvider.getLastServerTime(), loginInfo.loggedInTime, 7)
            ) return@runBlocking buildResponseCodeBundle(0)

            // Reached when the stored login is 7 or more days old, or when either time fails to
            // parse, because isLoginWithinDays then returns false. Any result other than Success,
            // including a server error, asks the caller to sign in.
            val result = tokenLoginUseCase.requestTokenLogin(callerInfo, false, false, null)

            if (result is OneStoreResult.Success<*>) {
                buildResponseCodeBundle(0)
            } else {
                buildSignInBundle(callerInfo.callerPackageName)
            }
        }
}
