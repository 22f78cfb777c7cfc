/*
 * Runs Facebook sign-in from an activity by adding a hidden, zero-size LoginButton and clicking it
 * in code, then turns the SDK outcome into SocialAuthResult values for a caller-supplied
 * AuthCallback. requestAuth stores the callback, calls signOutFacebookAccount, sets the
 * permissions and registers facebookCallback through the shared callback manager before the click.
 * A successful login does not report at once: a Graph "me" request fetches the profile first.
 * Success is sent only when a token and a non-empty email are both present; the other outcomes are
 * Fail codes 301, 300 or 500.
 */
package com.valralio.member.social

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.dto.member.social.SocialInfo
import authapi.AuthCallback
import log.Logger
import popup.ImeiUsimErrorCodes
import dagger.hilt.EntryPoints
import component.AppComponent

class FacebookLoginHandler(activity: Activity) : FacebookAuthManager() {

    private val logTag = "FacebookWithActivityLogin"
    private val buttonTag = "FACEBOOKLOGINBUTTON"
    /**
     * Lazy, so the button is built and added to the window on first access in requestAuth, using
     * the activity given to the constructor.
     */
    private val loginButtonLazy = lazy { createLoginButton(activity) }

    private val callbackManagerLazy = lazy { createCallbackManager() }

    /**
     * Used here only to look up message strings for Fail results.
     */
    private val socialService = EntryPoints.get(activity.applicationContext, AppComponent::class.java).resourceProvider()

    /**
     * Overwritten by each requestAuth, so only the latest caller receives results; if it is null,
     * every result is dropped through the safe calls.
     */
    private var authCallback: AuthCallback? = null // handler 전달용 콜백

    /**
     * Facebook login button creation
     * @param activity
     * @return LoginButton attached to the activity's root view
     */
    private fun createLoginButton(activity: Activity): LoginButton = LoginButton(activity).apply {
        tag = buttonTag
        // Zero width and height keep the button from taking visible space in the layout.
        layoutParams = ViewGroup.LayoutParams(0, 0)
        (activity.window.decorView.rootView as? ViewGroup)?.addView(this) ?: run {
            // Fallback when the decor root view is not a ViewGroup.
            activity.addContentView(this, ViewGroup.LayoutParams(0, 0))
        }
    }

    /**
     * Create a callback manager
     * @return CallbackManager
     */
    private fun createCallbackManager(): CallbackManager = CallbackManager.Factory.create()

    /**
     * Get the callback manager
     * @return CallbackManager
     */
    private val callbackManager: CallbackManager
        get() = callbackManagerLazy.value

    /**
     * Get the Facebook login button
     * @return LoginButton
     */
    private val loginButton: LoginButton
        get() = loginButtonLazy.value

    /**
     * Start Facebook login
     * @param bundle // The bundle that facebook does not use
     */
    override fun requestAuth(activity: Activity, bundle: Bundle?, callback: AuthCallback): Boolean {
        Logger.debug(logTag, "requestAuth")
        logToCrashlytics("requestAuth")
        authCallback = callback // handler 전달용 콜백

        signOutFacebookAccount()
        Logger.debug(logTag, "requestAuth loginButton : $loginButton")
        loginButton.setPermissions("public_profile", "email")
        FirebaseManager.logFacebookPermission()
        // Registration has to happen before performClick so the login outcome reaches
        // facebookCallback.
        loginButton.registerCallback(callbackManager, facebookCallback)
        // The result arrives later through facebookCallback; the true returned below only means
        // the flow was started.
        loginButton.performClick()

        logToCrashlytics("requestAuth")
        return true
    }

    /**
     * Facebook 로그인을 위한 콜백 리스너
     */
    private val facebookCallback: FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            Logger.debug(logTag, "facebookCallback onSuccess $loginResult")
            logToCrashlytics("facebookCallback_onSuccess")
            // The profile is fetched with the new access token before anything is reported to
            // authCallback.
            val request = GraphRequest.newMeRequest(loginResult.accessToken) { obj, response ->
                Logger.debug(logTag, "facebookCallback onSuccess GraphJSONObjectCallback obj : $obj")
                Logger.debug(logTag, "facebookCallback onSuccess GraphJSONObjectCallback response : $response")
                // A null Graph object, e.g. after a network error, is reported as failure 300
                // like an SDK error.
                obj?.let { jsonObject ->
                    val token = response?.request?.accessToken?.token
                    // The token itself is not logged, only whether it is present
                    Logger.debug(logTag, "facebookCallback onSuccess GraphJSONObjectCallback token : ${if (token.isNullOrEmpty()) "empty" else "present"}")
                    // The token is read from the Graph response's request, not from loginResult.
                    if (!token.isNullOrEmpty()) {
                        val email = jsonObject.optString("email")
                        Logger.debug(logTag, "facebookCallback onSuccess GraphJSONObjectCallback email : $email")
                        // optString gives an empty string when the field is absent, so a profile
                        // without an email ends in failure 301.
                        if (email.isNotEmpty()) {
                            val id = jsonObject.optString("id")
                            logToCrashlytics("facebookCallback_GraphRequest_onSuccess")
                            // The email is passed twice and the id comes from the Graph profile.
                            authCallback?.onResult(SocialAuthResult.Success(SocialInfo("facebook", email, token, "", email, id))) // handler 전달용 콜백
                        } else {
                            logToCrashlytics("facebookCallback_GraphRequest_email_isEmpty")
                            authCallback?.onResult(SocialAuthResult.Fail(301, 0, socialService.getString(ImeiUsimErrorCodes.facebookEmailEmpty))) // handler 전달용 콜백
                        }
                    } else {
                        logToCrashlytics("facebookCallback_GraphRequest_token_isNullOrEmpty")
                        authCallback?.onResult(SocialAuthResult.Fail(300, 0, socialService.getString(ImeiUsimErrorCodes.facebookTokenEmpty))) // handler 전달용 콜백
                    }
                } ?: run {
                    logToCrashlytics("facebookCallback_GraphRequest_obj_isNull")
                    authCallback?.onResult(SocialAuthResult.Fail(300, 0, "(F_001)")) // handler 전달용 콜백
                }
            }
            val parameters = Bundle()
            // Of these fields, only id and email are read in the callback.
            parameters.putString("fields", "id, first_name, last_name, email")
            request.parameters = parameters
            // Runs in the background; the lambda above delivers the outcome when the response
            // arrives.
            request.executeAsync()
        }

        override fun onCancel() {
            Logger.debug(logTag, "facebookCallback onCancel")
            FirebaseManager.sendCrashlyticsLog("facebookCallback_onCancel")
            // A user cancel is reported as code 500.
            authCallback?.onResult(SocialAuthResult.Fail(500, 0, "STATE : CLOSED_LOGIN_FAILED")) // handler 전달용 콜백
        }

        override fun onError(error: FacebookException) {
            Logger.error(logTag, "facebookCallback onError $error", error)
            // The exception text is appended to the log key, so each distinct error produces a
            // different key.
            FirebaseManager.sendCrashlyticsLog("facebookCallback_onError_$error")
            // Same code and text as the null-profile case, so callers cannot tell an SDK error
            // from a failed Graph request.
            authCallback?.onResult(SocialAuthResult.Fail(300, 0, "(F_001)")) // handler 전달용 콜백
        }
    }

}
