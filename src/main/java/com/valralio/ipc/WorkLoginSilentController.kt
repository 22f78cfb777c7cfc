/*
 * Builds login and retry use cases from two shared pieces: a data mapper that turns login results
 * into saved LoginInfo records, and a social token getter that fetches a social access token
 * synchronously. Both factories read account fields from lastLoginInfo. The token-login path
 * writes new tokens back into that same object before saving it. The token getter logs the stored
 * account with tokens masked, wraps the provider's asynchronous callback in an RxJava Single, and
 * blocks for its result with a ten-second timeout.
 */
package com.valralio.ipc

import android.content.Context
import log.Logger
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.cleanarch.CcsApiLoginSilent
import com.valralio.ipc.cleanarch.LoginResultStorage
import com.valralio.ipc.cleanarch.OssLoginSilentDataMapper
import com.valralio.service.core.exceptions.auth.LoginException
import com.valralio.service.core.exceptions.common.OssNetworkException
import com.valralio.service.core.exceptions.dm.NonceException
import com.valralio.service.data.dto.ccs.Router
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.AccessTokenResult
import com.valralio.service.di.DependenciesOSS
import com.valralio.storeapi.common.datamanager.IapRetryUseCase
import ha.SilentLoginUseCase
import h8.SocialAccessTokenProvider
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kb.LoginUseCase
import kb.RetryUseCase
import account.AccountProvider

const val TAG = "WorkLoginSilent-getUseCase "

@Throws(LoginException::class, OssNetworkException::class, NonceException::class)
private fun getDataMapper(
    callerServiceName: String,
    callerPackageName: String,
    inAppVersion: String,
    lastLoginInfo: LoginInfo,
    context: Context
): OssLoginSilentDataMapper {
    // Looked up once per mapper; each storage callback below saves through this provider.
    val accountProvider: AccountProvider = DependenciesOSS.getAccountProvider()
    val apiClient = CcsApiLoginSilent(
        callerServiceName,
        callerPackageName,
        inAppVersion
    )

    return OssLoginSilentDataMapper(apiClient, object : LoginResultStorage {
        override fun tokenLogin(loginToken: String, webToken: String, router: Router) {
            // Token login refreshes only the tokens and router on the existing record, changing
            // the caller's lastLoginInfo in place. With an empty record nothing is saved and only
            // a crash log is sent.
            if (!lastLoginInfo.isEmpty) {
                lastLoginInfo.apply {
                    this.loginToken = loginToken
                    this.webToken = webToken
                    this.router = router
                }.also {
                    accountProvider.saveLoginInfo(it)
                }
            } else {
                FirebaseManager.sendCrashlyticsLog("ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty")
            }
        }

        override fun idLogin(
            loginToken: String,
            webToken: String,
            accountType: String,
            accountId: String,
            accountEmail: String,
            memberNo: String,
            userAuthToken: String,
            userRefreshToken: String,
            simSlotIndex: Int,
            simNumberHash: String,
            router: Router
        ) {
            // Id login builds a fresh record from the server values rather than reusing
            // lastLoginInfo.
            LoginInfo().apply {
                this.accountType = accountType
                this.accountId = accountId
                this.accountEmail = accountEmail
                this.memberNo = memberNo
                this.loginToken = loginToken
                this.webToken = webToken
                this.userAuthToken = userAuthToken
                this.userRefreshToken = userRefreshToken
                this.router = router
            }.also {
                accountProvider.saveLoginInfo(it)
            }
        }

        override fun mdnLogin(
            loginToken: String,
            webToken: String,
            accountType: String,
            accountId: String,
            simSlotIndex: Int,
            simNumberHash: String,
            router: Router
        ) {
            // Mdn login saves a fresh record without email, member number or auth tokens, so those
            // fields keep their LoginInfo defaults.
            LoginInfo().apply {
                this.accountType = accountType
                this.accountId = accountId
                this.loginToken = loginToken
                this.webToken = webToken
                this.router = router
            }.also {
                accountProvider.saveLoginInfo(it)
            }
        }
    })
}

@Throws(Exception::class)
fun getIapRetryUseCase(
    context: Context,
    lastLoginInfo: LoginInfo,
    callerServiceName: String,
    callerPackageName: String,
    logTag: String,
    inAppVersion: String = ""
): RetryUseCase {
    // The gateway is assigned after construction but before the factory returns. The token getter
    // is only passed in here, not called.
    return IapRetryUseCase(
        lastLoginInfo.accountType,
        lastLoginInfo.accountId,
        lastLoginInfo.accountEmail,
        getSocialTokenGetter(context, logTag, lastLoginInfo)
    ).apply {
        mLoginDataGateway =
            getDataMapper(callerServiceName, callerPackageName, inAppVersion, lastLoginInfo, context)
    }
}

@Throws(Exception::class)
fun getLoginSilentUseCase(
    context: Context,
    lastLoginInfo: LoginInfo,
    callerServiceName: String,
    callerPackageName: String,
    logTag: String,
    inAppVersion: String = ""
): LoginUseCase {
    // Same assembly as the retry case, except the silent login also takes the stored login token
    // and gets its gateway through a setter.
    return SilentLoginUseCase(
        lastLoginInfo.loginToken,
        lastLoginInfo.accountType,
        lastLoginInfo.accountId,
        lastLoginInfo.accountEmail,
        getSocialTokenGetter(context, logTag, lastLoginInfo)
    ).apply {
        setLoginDataGateway(
            getDataMapper(callerServiceName, callerPackageName, inAppVersion, lastLoginInfo, context)
        )
    }
}

// Hides token values from log output
private fun maskSecret(value: String?): String = if (value.isNullOrEmpty()) "empty" else "****"

/**
 * Debug-logs the stored account, with each token field shown by maskSecret as empty or ****.
 */
private fun printLog(tag: String, lastLoginInfo: LoginInfo) {
    Logger.debug(TAG, "$tag - OSS AndroidID: ${DependenciesOSS.getDeviceProvider().getAndroidId()}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] Type: ${lastLoginInfo.accountType}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] Id: ${lastLoginInfo.accountId}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] Email : ${lastLoginInfo.accountEmail}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] MemberNo : ${lastLoginInfo.memberNo}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] LoginToken: ${maskSecret(lastLoginInfo.loginToken)}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] WebToken: ${maskSecret(lastLoginInfo.webToken)}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] UserAuthToken: ${maskSecret(lastLoginInfo.userAuthToken)}")
    Logger.debug(TAG, "$tag - [LastLoginInfo] router: ${lastLoginInfo.router}")
}

private fun onAccessTokenResult(
    lastLoginInfo: LoginInfo,
    emitter: SingleEmitter<AccessTokenResult>,
    result: AccessTokenResult
) {
    // Result code 0 means success. With a blank account type, token or account id it signals an
    // error instead, and because a Single keeps only its first terminal event, the later onSuccess
    // is dropped. Any other code becomes an error that carries the code.
    if (result.resultCode == 0) {
        if (lastLoginInfo.accountType.isNullOrBlank() || result.token.isNullOrBlank() || lastLoginInfo.accountId.isNullOrBlank()) {
            emitter.onError(Exception("FAIL! type=${lastLoginInfo.accountType}, token=${maskSecret(result.token)}, id=${lastLoginInfo.accountId}"))
        }
        emitter.onSuccess(result)
    } else {
        emitter.onError(Exception("retrySocialLogin FAIL accessTokenAsync " + result.resultCode))
    }
}

private fun fetchAccessToken(
    context: Context,
    lastLoginInfo: LoginInfo,
    emitter: SingleEmitter<AccessTokenResult>
) {
    // A new provider is made for each request; its callback completes the emitter, which is the
    // only way the Single gets a result.
    val socialAccessTokenProvider = SocialAccessTokenProvider(context)
    socialAccessTokenProvider.requestAccessToken(lastLoginInfo) {
        onAccessTokenResult(lastLoginInfo, emitter, it)
    }
}

fun getSocialTokenGetter(
    context: Context,
    logTag: String,
    lastLoginInfo: LoginInfo
): (onGetSocialToken: (socialToken: String?) -> Unit) -> Unit {
    // Nothing runs until the returned function is invoked; each invocation logs again and requests
    // a fresh token.
    return { onGetSocialToken ->
        printLog(logTag, lastLoginInfo)

        try {
            val socialTokenSingle = Single.create<AccessTokenResult> { emitter ->
                fetchAccessToken(
                    context,
                    lastLoginInfo = lastLoginInfo,
                    emitter = emitter
                )
            }

            // subscribeOn moves the provider request to the io scheduler, while blockingGet holds
            // the invoking thread for up to 10 seconds. A timeout or error throws here instead of
            // calling onGetSocialToken.
            onGetSocialToken(
                socialTokenSingle.subscribeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingGet().token
            )
        } catch (e: Exception) {
            // Errors are logged and rethrown, so the use case that invoked the getter sees the
            // failure.
            Logger.error("SocialAuthToken Get Error $e")
            throw e
        }
    }
}
