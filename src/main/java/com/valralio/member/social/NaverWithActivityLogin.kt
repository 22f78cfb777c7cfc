/*
 * Runs an interactive Naver ID sign-in and turns its outcome into a SocialAuthResult for the
 * caller. requestAuth stores the caller's AuthCallback, initializes the SDK and starts
 * authentication. On success, requestProfile fetches the user profile; on failure or error,
 * handleSdkError maps the SDK's last error code to a Fail result. The stored authCallback is the
 * shared state that every later step reports to, so a result can only be delivered after
 * requestAuth has set it. Profile problems carry a localized message taken from ResourceProvider.
 */
package com.valralio.member.social

import android.app.Activity
import android.os.Bundle
import popup.ImeiUsimErrorCodes
import androidx.lifecycle.DefaultLifecycleObserver
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfile
import com.navercorp.nid.profile.data.NidProfileResponse
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.dto.member.social.SocialInfo
import authapi.AuthCallback
import log.Logger
import provider.ResourceProvider
import dagger.hilt.EntryPoints
import component.AppComponent

class NaverWithActivityLogin(activity: Activity) : NaverLogin(activity), DefaultLifecycleObserver {
    private val tag = "NaverWithActivityLogin"
    /**
     * Looked up once at construction from the application context's Hilt AppComponent, and used
     * only to fetch the localized failure messages.
     */
    private val resources: ResourceProvider = EntryPoints.get(getContext().applicationContext, AppComponent::class.java).resourceProvider
    /**
     * Set by requestAuth and read by every callback path; while it is null, results are dropped
     * silently.
     */
    private var authCallback: AuthCallback? = null

    /**
     * There are three outcomes. A missing profile, or a profile-API error or failure, gives
     * Fail(400) with the local_fail_3002 message. An empty email signs out first and gives
     * Fail(301) with local_fail_3001. Otherwise Success carries the email twice, the SDK's current
     * access and refresh tokens (empty if absent) and the profile id (empty if absent).
     */
    private fun requestProfile() {
        getOAuthLogin().callProfileApi(object : NidProfileCallback<NidProfileResponse> {
            override fun onSuccess(result: NidProfileResponse) {
                Logger.d(tag, "NidProfileCallback onSuccess : $result")
                if (result.profile == null) {
                    logToCrashlytics("NidProfileCallback_onSuccess_result_profile_isNull")
                    authCallback?.onResult(SocialAuthResult.Fail(400, 0, resources.getString(ImeiUsimErrorCodes.local_fail_3002)))
                } else {
                    val profile: NidProfile? = result.profile
                    val email: String? = profile?.email
                    if (email.isNullOrEmpty()) {
                        Logger.d(tag, "NidProfileCallback Naver email information is empty")
                        logToCrashlytics("NidProfileCallback_onSuccess_email_isNullOrEmpty")

                        // signOut is called before the Fail is delivered, so it has already run by
                        // the time the caller sees code 301.
                        signOut(revokeAccess = true, logout = true)
                        authCallback?.onResult(SocialAuthResult.Fail(301, 0, resources.getString(ImeiUsimErrorCodes.local_fail_3001)))
                    } else {
                        logToCrashlytics("NidProfileCallback_onSuccess")
                        authCallback?.onResult(SocialAuthResult.Success(SocialInfo("naver", email, NaverIdLoginSDK.getAccessToken() ?: "", NaverIdLoginSDK.getRefreshToken() ?: "", email, result.profile?.id ?: "")))
                    }
                }
            }

            override fun onError(errorCode: Int, message: String) {
                Logger.d(tag, "NidProfileCallback onError errorCode: $errorCode")
                Logger.d(tag, "NidProfileCallback onError message: $message")
                logToCrashlytics("NidProfileCallback_onFailure_[$errorCode]_[$message]")
                authCallback?.onResult(SocialAuthResult.Fail(400, 0, resources.getString(ImeiUsimErrorCodes.local_fail_3002)))
            }

            override fun onFailure(errorCode: Int, message: String) {
                Logger.d(tag, "NidProfileCallback onFailure errorCode: $errorCode")
                Logger.d(tag, "NidProfileCallback onFailure message: $message")
                logToCrashlytics("NidProfileCallback_onFailure_[$errorCode]_[$message]")
                authCallback?.onResult(SocialAuthResult.Fail(400, 0, resources.getString(ImeiUsimErrorCodes.local_fail_3002)))
            }
        })
    }

    /**
     * Reads the SDK's last error code rather than the callback arguments. Three known codes map to
     * 1000, 1001 and 1002 with no message; any other code gives 500 with a "code : …, msg : …"
     * text built from the code and the SDK's error description.
     */
    private fun handleSdkError() {
        NaverIdLoginSDK.getLastErrorCode().code.let { code: String ->
            val message = "code : $code, msg : ${NaverIdLoginSDK.getLastErrorDescription()}"
            Logger.d(tag, "onFail msg: $message")
            logToCrashlytics("onFail_$message")
            when (code) {
                "no_app_for_authentication" -> {
                    authCallback?.onResult(SocialAuthResult.Fail(1000, 0, null))
                }
                "activity_is_single_task" -> {
                    authCallback?.onResult(SocialAuthResult.Fail(1001, 0, null))
                }
                "temporarily_unavailable" -> {
                    authCallback?.onResult(SocialAuthResult.Fail(1002, 0, null))
                }
                else -> {
                    authCallback?.onResult(SocialAuthResult.Fail(500, 0, message))
                }
            }
        }
    }

    /**
     * Returns false only when initializeSdk throws; in that case the callback is stored but never
     * invoked. Otherwise it returns true at once, and the result arrives later through
     * authCallback.
     */
    override fun requestAuth(activity: Activity, serviceId: Bundle?, callback: AuthCallback): Boolean {
        Logger.d(tag, "requestAuth")
        logToCrashlytics("requestAuth")
        this.authCallback = callback

        try {
            initializeSdk()
        } catch (e: Exception) {
            logToCrashlytics("requestAuth NaverIdLoginSDK initialize fail : $e")
            Logger.e(tag, "requestAuth : $e")
            return false
        }

        NaverIdLoginSDK.authenticate(
            getContext(),
            object : OAuthLoginCallback {
                override fun onSuccess() {
                    Logger.d(tag, "oauthLoginCallback onSuccess getState : ${NaverIdLoginSDK.getState()}")
                    logToCrashlytics("requestAuth_authenticate_onSuccess")
                    requestProfile()
                }

                override fun onFailure(httpStatus: Int, message: String) {
                    Logger.d(tag, "oauthLoginCallback onFailure httpStatus: $httpStatus")
                    Logger.d(tag, "oauthLoginCallback onFailure message: $message")
                    logToCrashlytics("requestAuth_authenticate_onFailure_[$httpStatus]_[$message]")
                    handleSdkError()
                }

                override fun onError(errorCode: Int, message: String) {
                    Logger.d(tag, "oauthLoginCallback onError errorCode: $errorCode")
                    Logger.d(tag, "oauthLoginCallback onError message: $message")
                    logToCrashlytics("requestAuth_authenticate_onError_[$errorCode]_[$message]")
                    handleSdkError()
                }
            }
        )
        return true
    }
}
