/*
 * Gets a login token for an in-app billing caller, identified by package name, using either a
 * cross-platform login or a mobile token login as BuildFlags decides. Both paths build the same
 * CallerInfo and take the token from a successful LoginResult. When login fails they return an
 * empty string instead of throwing. The one exception is the mobile path, which throws when no
 * previous login is stored.
 */
package app.iap.billing

import android.content.Context
import com.valralio.api.model.CallerInfo
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.LoginResult
import account.AccountProvider
import crossplatform.CrossPlatformProvider
import log.Logger
import login.CpTokenLoginUseCase
import login.SocialLoginRetry
import login.TokenLoginUseCase
import billing.BuildFlags
import app.util.CommonUtil

class InAppLoginTokenUseCase(
    private val context: Context,
    private val accountProvider: AccountProvider,
    private val crossPlatformProvider: CrossPlatformProvider,
    private val tokenLoginUseCase: TokenLoginUseCase,
    private val cpTokenLoginUseCase: CpTokenLoginUseCase,
    private val retryLoginUseCase: SocialLoginRetry
) {
    /**
     * Chooses the branch on each call from BuildFlags.useGameLoopLogin; MobileApiExecutor treats
     * an empty result from here as a failed refresh.
     */
    suspend fun getLoginToken3(packageName: String): String {
        return when (BuildFlags.useGameLoopLogin) {
            true -> getGameLoopLoginToken(packageName)
            false -> getMobileLoginToken(packageName)
        }
    }

    private suspend fun getGameLoopLoginToken(packageName: String): String {
        Logger.debug(TAG, "getGameLoopLoginToken")

        var loginToken = ""
        val callerInfo = CallerInfo("OneStore-InApp", packageName, CommonUtil.getIapApiVersion(context, packageName))

        // A non-success result leaves loginToken empty and passes the package to
        // crossPlatformProvider's failure handling; a Success payload is cast to LoginResult, so
        // any other payload type throws ClassCastException.
        when (val loginResult = cpTokenLoginUseCase.loginCrossPlatform(callerInfo)) {
            is OneStoreResult.Success<*> -> {
                loginToken = (loginResult.data as LoginResult).loginToken
            }
            
            else -> {
                crossPlatformProvider.handleLoginFailure(packageName)
            }
        }

        return loginToken
    }

    private suspend fun getMobileLoginToken(packageName: String): String {
        Logger.debug(TAG, "getMobileLoginToken")

        val lastLoginInfo = accountProvider.getLastLoginInfo()
        // With no stored login there is nothing to log in again with, so this throws instead of
        // returning empty; inside MobileApiExecutor.invoke the outer catch turns it into a failure
        // through makeResponseBundle.
        if (lastLoginInfo.isEmpty) {
            Logger.debug(TAG, "getMobileLoginToken - lastLoginInfo is null")
            throw IapRuntimeException(10)
        }

        val iapApiVersion = CommonUtil.getIapApiVersion(context, packageName)
        val callerInfo = CallerInfo("OneStore-InApp", packageName, iapApiVersion)
        var loginToken = ""

        // 로그인 1
        val loginResult = tokenLoginUseCase.requestTokenLogin(callerInfo, false, false, null)
        // First tries a token login with both flags false and a null last argument; any
        // non-success result leads to exactly one retryLogin attempt.
        if (loginResult is OneStoreResult.Success<*>) {
            loginToken = (loginResult.data as LoginResult).loginToken
        } else { // 토큰 로그인 실패 시 재로그인
            // If the retry also fails, loginToken stays empty and the empty string is returned.
            val retryLoginResult = retryLoginUseCase.retryLogin(callerInfo)
            if (retryLoginResult is OneStoreResult.Success<*>) {
                loginToken = (retryLoginResult.data as LoginResult).loginToken
            }
        }

        return loginToken
    }

    companion object {
        private const val TAG = "InAppPurchaseLoginTokenUseCase"
    }
}
