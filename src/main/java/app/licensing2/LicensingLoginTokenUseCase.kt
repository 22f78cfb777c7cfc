/*
 * Obtains a login token for the package being licensed, choosing the path by
 * BuildFlags.isGameLoopBuild. Both paths build a CallerInfo from SDK_ID, the package name and its
 * IAP API version. The GameLoop path logs in through the cross-platform use case; on failure it
 * clears the stored cross-platform token and throws LicenseLoginException. The mobile path
 * requires a previous login, tries a token login and falls back to one retry. If both fail it
 * returns an empty string, which LicenseVerifier treats as a failure rather than an exception.
 */
package app.licensing2

import android.content.Context
import com.valralio.api.model.CallerInfo
import com.valralio.service.core.exceptions.licensing.LicenseLoginException
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.LoginResult
import account.AccountProvider
import crossplatform.CrossPlatformProvider
import login.CpTokenLoginUseCase
import login.SocialLoginRetry
import login.TokenLoginUseCase
import log.Logger
import app.util.CommonUtil
import billing.BuildFlags

class LicensingLoginTokenUseCase(
    private val context: Context,
    private val accountProvider: AccountProvider,
    private val crossPlatformProvider: CrossPlatformProvider,
    private val tokenLoginUseCase: TokenLoginUseCase,
    private val cpTokenLoginUseCase: CpTokenLoginUseCase,
    private val retryLoginUseCase: SocialLoginRetry,
) {
    private suspend fun getGameLoopLoginToken(packageName: String): String {
        Logger.logDebugWithTag(TAG, "getGameLoopLoginToken")
        val callerInfo = CallerInfo(
            SDK_ID,
            packageName,
            CommonUtil.getIapApiVersion(context, packageName)
        )
        return when (val result = cpTokenLoginUseCase.loginCrossPlatform(callerInfo)) {
            is OneStoreResult.Success -> {
                (result.data as LoginResult).loginToken
            }
            else -> {
                // The stored cross-platform token for this package is cleared before the exception
                // reaches LicenseVerifier, which maps LicenseLoginException to code 10.
                crossPlatformProvider.clearLoginToken(packageName)
                throw LicenseLoginException()
            }
        }
    }

    private suspend fun getMobileLoginToken(packageName: String): String {
        Logger.logDebugWithTag(TAG, "getMobileLoginToken")
        // With no last-login record, no token login is attempted and the call fails at once with
        // LicenseLoginException, reported as code 10 by LicenseVerifier.
        if (accountProvider.getLastLoginInfo().isEmpty) {
            Logger.logDebugWithTag(TAG, "getMobileLoginToken - lastLoginInfo is null")
            throw LicenseLoginException()
        }
        val apiVersion = CommonUtil.getIapApiVersion(context, packageName)
        val callerInfo = CallerInfo(
            SDK_ID,
            packageName,
            apiVersion
        )
        var loginResult = tokenLoginUseCase.requestTokenLogin(callerInfo, false, false, null)
        // Fall back to a retried login when the token login did not succeed
        if (loginResult !is OneStoreResult.Success<*>) {
            // Only a non-Success result triggers the retry, and its result replaces the first one
            // whatever it is.
            loginResult = retryLoginUseCase.retryLogin(callerInfo)
        }
        // Safe casts turn a non-Success result or unexpected data into an empty token instead of
        // an exception, and LicenseVerifier then reports failure code 15.
        return ((loginResult as? OneStoreResult.Success<*>)?.data as? LoginResult)?.loginToken ?: ""
    }

    suspend fun getLoginToken(packageName: String): String {
        return when (BuildFlags.isGameLoopBuild) {
            true -> getGameLoopLoginToken(packageName)
            false -> getMobileLoginToken(packageName)
        }
    }

    companion object {
        private const val TAG = "LicensingLoginTokenUseCase"
        /**
         * SDK_ID is the first field of every CallerInfo built here, on both login paths.
         */
        private const val SDK_ID = "OneStore-ALC"
    }
}
