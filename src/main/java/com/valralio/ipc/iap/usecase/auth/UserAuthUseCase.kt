/*
 * Produces a login token for a caller, or an empty string when none is obtained. A build flag
 * picks either a cross-platform token login or a silent login that checks stored account state,
 * then tries a token login and then a retry login.
 */
package com.valralio.ipc.iap.usecase.auth

import account.AccountProvider
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.LoginResult
import log.Logger
import login.CpTokenLoginUseCase
import login.SocialLoginRetry
import login.TokenLoginUseCase
import provider.ResourceProvider
import billing.BuildFlags

class UserAuthUseCase(
    private val cpTokenLoginUseCase: CpTokenLoginUseCase,
    private val tokenLoginUseCase: TokenLoginUseCase,
    private val accountProvider: AccountProvider,
    private val retryLoginUseCase: SocialLoginRetry,
    private val resourceProvider: ResourceProvider
) {

    private val TAG = "UserAuthUseCase"

    /**
     * runCatching also catches the exceptions thrown by assertFalse, so failed checks yield ""
     * instead of propagating.
     */
    suspend operator fun invoke(callerInfo: CallerInfo, callProcess: String): String = kotlin.runCatching {
        if (BuildFlags.useCpLogin) cpTokenLogin(callerInfo, callProcess) else silentLogin(callerInfo)
    }.getOrElse {
        ""
    }

    private suspend fun cpTokenLogin(callerInfo: CallerInfo, callProcess: String): String {
        Logger.d(TAG, "userAuth() for CrossPlatform")
        // Any non-Success result, or data that is not a LoginResult, falls through the safe casts
        // to "".
        return ((cpTokenLoginUseCase.loginCrossPlatform(callerInfo, callProcess, null) as? OneStoreResult.Success<*>)?.data as? LoginResult)?.loginToken ?: ""
    }

    private suspend fun silentLogin(requestInfo: CallerInfo): String {
        val hasLoggedIn = accountProvider.existsLogInHistory()
        // The negation makes this throw when no login history exists.
        assertFalse(!hasLoggedIn, "No existsLogInHistory")
        assertFalse(
            accountProvider.getLastLoginInfo().isEmpty,
            "LastLoginInfo is Empty!"
        )
        tokenLoginUseCase.requestTokenLogin(requestInfo, false, false, null).let {
            // This cast is unchecked; a non-LoginResult throws, and invoke turns that into "".
            if (it is OneStoreResult.Success<*>) return (it.data as LoginResult).loginToken
        }

        // Reached only when the token login did not return Success.
        retryLoginUseCase.retryLogin(requestInfo).let {
            if (it is OneStoreResult.Success<*>) return (it.data as LoginResult).loginToken
        }
        return ""
    }

    private fun assertFalse(result: Boolean, message: String) {
        if (result) {
            throw Exception(message)
        }
    }
}
