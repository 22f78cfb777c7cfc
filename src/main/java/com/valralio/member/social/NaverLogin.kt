/*
 * Supplies Naver access tokens and sign-out through NaverIdLoginSDK. Interactive sign-in is not
 * performed here: requestAuth returns false. The SDK is initialized once per instance from values
 * read from a helper obtained through a Hilt entry point. signOut and getAccessTokenAsync both
 * call initializeSdk first and stop on any exception. getAccessTokenAsync picks one of three
 * outcomes from the SDK state: return the stored token, refresh it through the shared
 * NidOAuthLogin, or report an error code to the callback.
 */
package com.valralio.member.social

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import account2.SocialPreferProvider
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthLogin
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.AccessTokenResult
import authapi.AccessTokenCallback
import authapi.AuthCallback
import log.Logger
import dagger.hilt.android.EntryPointAccessors

open class NaverLogin(
    private val context: Context
) : AuthManagerBase(), DefaultLifecycleObserver {

    private val TAG = "NaverAuthManager"
    private val PREFIX_NAVER_KEY = "ONESTORE_SERVICE_AUTH_NAVER_"

    /**
     * Looked up at construction through the application's Hilt component, so building this class
     * needs a context whose application supports Hilt entry points.
     */
    private val sdkConfig = EntryPointAccessors.fromApplication(
        context, SocialPreferProvider::class.java
    ).getSocialPreferHelper()

    /**
     * Created on the first getOAuthLogin call and then reused for both refresh and token deletion.
     */
    private val lazyOAuthLogin: NidOAuthLogin by lazy {
        NidOAuthLogin()
    }
    /**
     * Set only after initialize returns, so an exception leaves it false and the next call tries
     * again.
     */
    private var initialized = false

    override fun requestAuth(
        activity: Activity,
        arguments: Bundle?,
        callback: AuthCallback
    ): Boolean {
        Logger.d(TAG, "requestAuth")
        return false
    }

    override fun getLogPrefix(): String = PREFIX_NAVER_KEY

    protected fun initializeSdk() {
        if (initialized == false) {
            logToCrashlytics("NaverIdLoginSDK initialize")
            NaverIdLoginSDK.initialize(
                context,
                sdkConfig.getNaverClientId(),
                sdkConfig.getNaverSecret(),
                sdkConfig.getDefaultText()
            )
            initialized = true
        }
    }

    @Suppress("DEPRECATION")
    private fun refreshAccessToken(callback: AccessTokenCallback) {
        Logger.d(TAG, "callNaverRefreshToken")
        logToCrashlytics("callNaverRefreshToken")

        getOAuthLogin().callRefreshAccessTokenApi(object : OAuthLoginCallback {
            override fun onError(errorCode: Int, message: String) {
                Logger.d(TAG, "callRefreshAccessTokenApi onError errorCode: $errorCode")
                Logger.d(TAG, "callRefreshAccessTokenApi onError message: $message")
                logToCrashlytics("callRefreshAccessTokenApi_onError_[$errorCode]$message")
                callback.onResult(AccessTokenResult(1, ""))
            }

            override fun onFailure(httpStatus: Int, message: String) {
                Logger.d(TAG, "callRefreshAccessTokenApi onFailure httpStatus: $httpStatus")
                Logger.d(TAG, "callRefreshAccessTokenApi onFailure message: $message")
                logToCrashlytics("callRefreshAccessTokenApi_onFailure_[$httpStatus]$message")
                callback.onResult(AccessTokenResult(1, ""))
            }

            override fun onSuccess() {
                Logger.d(TAG, "callRefreshAccessTokenApi onSuccess")
                val accessToken = NaverIdLoginSDK.getAccessToken()
                Logger.d(TAG, "callRefreshAccessTokenApi onSuccess getAccessToken isNullOrEmpty : ${accessToken.isNullOrEmpty()}")
                if (accessToken.isNullOrEmpty()) {
                    logToCrashlytics("callRefreshAccessTokenApi_onSuccess_accessToken_isNullOrEmpty")
                    callback.onResult(AccessTokenResult(2, ""))
                } else {
                    logToCrashlytics("callRefreshAccessTokenApi_onSuccess_accessToken_success")
                    callback.onResult(AccessTokenResult(0, accessToken))
                }
            }
        })
    }

    override fun signOut(revokeAccess: Boolean, logout: Boolean): Boolean {
        Logger.d(TAG, "signOut : $revokeAccess, $logout")
        // Failed initialization is the only case that returns false. Otherwise true is returned,
        // even before an asynchronous token deletion finishes.
        try {
            initializeSdk()
        } catch (ex: Exception) {
            logToCrashlytics("signOut NaverIdLoginSDK initialize fail : $ex")
            Logger.e(TAG, "signOut : $ex")
            return false
        }

        // With logout false nothing is cleared. revokeAccess chooses the server token deletion,
        // whose callbacks only log, over a local SDK logout.
        if (logout) {
            if (revokeAccess) {
                @Suppress("DEPRECATION")
                getOAuthLogin().callDeleteTokenApi(object : OAuthLoginCallback {
                    override fun onError(errorCode: Int, message: String) {
                        Logger.d(
                            TAG,
                            "callDeleteTokenApi onError errorCode: ${NaverIdLoginSDK.getLastErrorCode().code}"
                        )
                        Logger.d(
                            TAG,
                            "callDeleteTokenApi onError errorDesc: ${NaverIdLoginSDK.getLastErrorDescription()}"
                        )
                    }

                    override fun onFailure(httpStatus: Int, message: String) {
                        Logger.d(
                            TAG,
                            "callDeleteTokenApi onFailure errorCode: ${NaverIdLoginSDK.getLastErrorCode().code}"
                        )
                        Logger.d(
                            TAG,
                            "callDeleteTokenApi onFailure errorDesc: ${NaverIdLoginSDK.getLastErrorDescription()}"
                        )
                    }

                    override fun onSuccess() {
                        Logger.d(TAG, "callDeleteTokenApi onSuccess")
                    }
                })
            } else {
                NaverIdLoginSDK.logout()
                Logger.d(TAG, "signOutNaverAccount::logout. Success")
            }
        }
        return true
    }

    override fun getAccessTokenAsync(info: LoginInfo, callback: AccessTokenCallback) {
        Logger.d(TAG, "getAccessTokenAsync info : $info")
        // Code 3 covers both an empty login info and failed SDK initialization, and the method
        // returns without touching SDK state.
        if (info.isEmpty) {
            logToCrashlytics("getAccessTokenAsync_LoginInfo_isEmpty")
            callback.onResult(AccessTokenResult(3, ""))
            return
        }

        try {
            initializeSdk()
        } catch (ex: java.lang.Exception) {
            Logger.e(TAG, "getAccessTokenAsync : $ex")
            logToCrashlytics("getAccessTokenAsync NaverIdLoginSDK initialize fail : $ex")
            callback.onResult(AccessTokenResult(3, ""))
            return
        }

        Logger.d(TAG, "getAccessTokenAsync getState : ${NaverIdLoginSDK.getState()}")
        logToCrashlytics("getAccessTokenAsync_NaverIdLoginSDK.getState_${NaverIdLoginSDK.getState()}")
        when (NaverIdLoginSDK.getState()) {
            NidOAuthLoginState.OK -> {
                Logger.d(
                    TAG,
                    "getAccessTokenAsync isExpires : ${System.currentTimeMillis() > NaverIdLoginSDK.getExpiresAt() * 1000}"
                )
                // getExpiresAt is multiplied by 1000 to compare with milliseconds. An expiry of
                // 100 becomes 100000, and any current time past that triggers a refresh instead of
                // returning the cached token.
                if (System.currentTimeMillis() > NaverIdLoginSDK.getExpiresAt() * 1000) {
                    refreshAccessToken(callback)
                } else {
                    val accessToken = NaverIdLoginSDK.getAccessToken()
                    Logger.d(TAG, "getAccessTokenAsync getAccessToken isNullOrEmpty : ${accessToken.isNullOrEmpty()}")
                    if (accessToken.isNullOrEmpty()) {
                        logToCrashlytics("getAccessTokenAsync_accessToken_isNullOrEmpty")
                        callback.onResult(AccessTokenResult(2, ""))
                    } else {
                        logToCrashlytics("getAccessTokenAsync_accessToken_success")
                        callback.onResult(AccessTokenResult(0, accessToken))
                    }
                }
            }
            NidOAuthLoginState.NEED_REFRESH_TOKEN -> {
                refreshAccessToken(callback)
            }
            // Both states report 2, the same code as a missing token. Any other state reports 1.
            NidOAuthLoginState.NEED_LOGIN,
            NidOAuthLoginState.NEED_INIT -> {
                callback.onResult(AccessTokenResult(2, ""))
            }
            else -> {
                callback.onResult(AccessTokenResult(1, ""))
            }
        }
    }

    /**
     * Protected so subclasses share the same lazily created login object as refresh and sign-out.
     */
    protected fun getOAuthLogin(): NidOAuthLogin {
        return lazyOAuthLogin
    }

    protected fun getContext(): Context {
        return context
    }
}
