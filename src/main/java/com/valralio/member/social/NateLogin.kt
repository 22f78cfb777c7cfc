/*
 * Runs Nate social sign-in by launching an external sign-in activity and turning its result into a
 * SocialAuthResult for the AuthCallback saved by requestAuth. The launcher is registered in
 * onCreate as a lifecycle observer, so requestAuth must come after the owner's onCreate. The value
 * given to setLogout is sent as an extra on each later launch. signOut does no work and returns
 * true. getAccessTokenAsync always reports code 901 with an empty token.
 */
package com.valralio.member.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.AccessTokenResult
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.dto.member.social.SocialInfo
import authapi.AccessTokenCallback
import authapi.AuthCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import log.Logger
import java.util.Locale

class NateLogin(private val registry: ActivityResultRegistry) : AuthManagerBase(),
    DefaultLifecycleObserver {

    companion object {
        private const val nateData = "nate"
    }

    private val TAG = "NateAuthManager"
    private val PREFIX_NATE_KEY = "ONESTORE_SERVICE_AUTH_NATE_"
    private val SIGN_IN_ACTION = "com.valralio.service.action.login.WEB_SIGN_IN"
    /**
     * Sent as the "logout" extra on every launch and keeps the last setLogout value until changed.
     */
    private var logout = false
    /**
     * Holds the callback from the latest requestAuth. Results are delivered through a safe call,
     * so a result that arrives with no stored callback is dropped.
     */
    private var authCallback: AuthCallback? = null

    private var signInLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // The registry routes the sign-in activity's result back to activityResultCallback through
        // the key "nateLogin", tied to this owner's lifecycle.
        signInLauncher = registry.register(
            "nateLogin", owner, StartActivityForResult()
        ) { result ->
            activityResultCallback(result)
        }
    }

    private fun activityResultCallback(result: ActivityResult) {
        Logger.d(TAG, "activityResultCallback : $result")
        handleSignInResult(result.resultCode, result.data)
    }

    private fun handleSignInResult(resultCode: Int, data: Intent?) {
        Logger.d(TAG, "handleSignInResult")
        var loginType: String? = ""
        var authCode: String? = ""
        var state: String? = ""

        // Code 0 is RESULT_CANCELED, and code 1 carries an error from the sign-in activity. Every
        // other code, such as RESULT_OK (-1), goes to the first branch, which reads the result
        // from the intent extras.
        when (resultCode) {
            !in Activity.RESULT_CANCELED..1 -> {
                if (data == null) {
                    authCallback?.onResult(SocialAuthResult.Fail(900, 0, "intent is null"))
                    logToCrashlytics("handleSignInResult_onFail_intent_is_null")
                    return
                } else {
                    // Missing extras become "", so the non-empty checks below treat absent and
                    // empty values the same way.
                    loginType = data.getStringExtra("type") ?: ""
                    authCode = data.getStringExtra("authCode") ?: ""
                    state = data.getStringExtra("state") ?: ""

                    Logger.d(TAG, "handleSignInResult type : $loginType")
                    // Only the presence of an auth code is logged, never its value.
                    Logger.d(TAG, "handleSignInResult authCode : ${if (authCode.isNotEmpty()) "****" else ""}")
                    Logger.d(TAG, "handleSignInResult state : $state")

                    if (loginType.isNotEmpty() && authCode.isNotEmpty() && state.isNotEmpty()) {
                        // Lowercasing with Locale.ROOT lets "NATE" or "Nate" match nateData on any
                        // device locale. On success the auth code is passed as the social token
                        // and the user id is left empty.
                        when (loginType.lowercase(Locale.ROOT)) {
                            nateData -> {
                                authCallback?.onResult(
                                    SocialAuthResult.Success(
                                        SocialInfo(
                                            socialUserType = nateData,
                                            socialUserId = "",
                                            socialUserAuthToken = authCode
                                        )
                                    )
                                )
                            }
                            else -> {
                                authCallback?.onResult(
                                    SocialAuthResult.Fail(
                                        errorType = 900,
                                        code = 0,
                                        msg = "undefined type $loginType"
                                    )
                                )
                            }
                        }
                    } else {
                        // Records which fields were present. For example, a missing authCode gives
                        // "handleSignInResult_onFail_[type:true]_[authCode:false]_[state:true]".
                        logToCrashlytics("handleSignInResult_onFail_[type:" + loginType.isNotEmpty() + "]_[authCode:" + authCode.isNotEmpty() + "]_[state:" + state.isNotEmpty() + "]")
                        authCallback?.onResult(
                            SocialAuthResult.Fail(
                                errorType = 900,
                                code = 0,
                                msg = "type or authCode or state is empty"
                            )
                        )
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                logToCrashlytics("handleSignInResult_onFail_RESULT_CANCELED")
                authCallback?.onResult(SocialAuthResult.Fail(500, 0, ""))
            }
            1 -> {
                // Without an intent the error code defaults to 0 and the message is null. The
                // failure is still reported with error type 800.
                val errorCode = data?.getIntExtra("errorCode", 0) ?: 0
                val errorMessage = data?.getStringExtra("errorMsg")

                logToCrashlytics("handleSignInResult_onFail_[$errorCode][$errorMessage]")
                authCallback?.onResult(
                    SocialAuthResult.Fail(
                        errorType = 800,
                        code = errorCode,
                        msg = errorMessage
                    )
                )
            }
        }
    }

    override fun requestAuth(activity: Activity, arguments: Bundle?, callback: AuthCallback): Boolean {
        Logger.d(TAG, "requestAuth")
        logToCrashlytics("requestAuth")
        authCallback = callback

        // If onCreate has not run, no activity is launched, yet the callback is still stored and
        // true is returned.
        signInLauncher?.let {
            val signInIntent = Intent(SIGN_IN_ACTION)
            signInIntent.setPackage("com.skt.skaf.OA00018282")
            signInIntent.putExtra("type", nateData)
            signInIntent.putExtra("logout", logout)

            it.launch(signInIntent)
        }

        return true
    }

    fun setLogout(isLogout: Boolean) {
        logout = isLogout
    }

    override fun signOut(revokeAccess: Boolean, logout: Boolean): Boolean {
        Logger.d(TAG, "signOut")
        return true
    }

    override fun getAccessTokenAsync(info: LoginInfo, callback: AccessTokenCallback) {
        Logger.d(TAG, "getAccessTokenAsync")
        callback.onResult(AccessTokenResult(901, ""))
    }

    override fun getLogPrefix(): String = PREFIX_NATE_KEY
}
