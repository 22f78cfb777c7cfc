/*
 * Supplies the Facebook login session's access token to callers of the authenticator interface and
 * logs out of the Facebook SDK on sign-out; interactive sign-in is not performed here.
 * getAccessTokenAsync reads the SDK's current token and either answers at once or hands off to
 * refreshToken, which answers from the SDK's asynchronous refresh callback. Every outcome is
 * reported as an AccessTokenResult in which code 0 carries the token and every other code carries
 * an empty string. Each step also leaves a prefixed Crashlytics breadcrumb.
 */
package com.valralio.member.social

import android.app.Activity
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.AccessTokenResult
import authapi.AccessTokenCallback
import authapi.AuthCallback
import log.Logger

open class FacebookAuthManager : AuthManagerBase() {
    private val tag = "FacebookAuthManager"
    /**
     * Prepended by getLogPrefix to every Crashlytics message this class sends.
     */
    private val prefix = "ONESTORE_SERVICE_AUTH_FACEBOOK_"

    /**
     * The result arrives on the SDK's refresh callback, not on return: a refreshed non-null token
     * gives code 0 with its value, a null token gives 2, and a refresh failure gives 1.
     */
    private fun refreshToken(accessTokenCallback: AccessTokenCallback) {
        Logger.d(tag, "refreshFacebookToken")
        com.facebook.AccessToken.refreshCurrentAccessTokenAsync(
            object : AccessToken.AccessTokenRefreshCallback {
                override fun OnTokenRefreshed(accessToken: com.facebook.AccessToken?) {
                    Logger.d(tag, "refreshCurrentAccessTokenAsync OnTokenRefreshed accessToken : $accessToken")
                    accessToken?.apply {
                        // The token itself is not written to the log; a non-empty one appears as
                        // three asterisks.
                        Logger.d(tag, "refreshCurrentAccessTokenAsync OnTokenRefreshed accessToken.token : ${if (accessToken.token.isEmpty()) "" else "***"}")
                        logToCrashlytics("refreshCurrentAccessTokenAsync_OnTokenRefreshed_accessToken_success")
                        accessTokenCallback.onResult(AccessTokenResult(resultCode = 0, token = accessToken.token))
                    } ?: run {
                        logToCrashlytics("refreshCurrentAccessTokenAsync_OnTokenRefreshed_accessToken_isNull")
                        accessTokenCallback.onResult(AccessTokenResult(resultCode = 2, token = ""))
                    }
                }

                override fun OnTokenRefreshFailed(exception: FacebookException?) {
                    Logger.e(tag, "OnTokenRefreshFailed exception : $exception")
                    logToCrashlytics("refreshCurrentAccessTokenAsync_OnTokenRefreshFailed_Current_${System.currentTimeMillis()} : $exception")
                    accessTokenCallback.onResult(AccessTokenResult(resultCode = 1, token = ""))
                }
            }
        )
    }

    /**
     * Returns false without touching the callback, so callers get no AuthCallback result from this
     * class.
     */
    override fun requestAuth(activity: Activity, serviceId: Bundle?, callback: AuthCallback): Boolean {
        Logger.d(tag, "requestAuth")
        return false
    }

    override fun signOut(tokenDelete: Boolean, needTosNotify: Boolean): Boolean {
        Logger.d(tag, "signOut")
        logToCrashlytics("signOut_[$tokenDelete][$needTosNotify]")
        return signOutFacebookAccount()
    }

    /**
     * Checks run in a fixed order and the first match answers: empty LoginInfo gives 3, no current
     * token gives 2, expired data access gives 1, an expired token goes to refreshToken, and
     * otherwise the answer is 0 with the current token. Data access is tested first, so a token
     * whose data access has expired is reported as 1 and is not refreshed.
     */
    override fun getAccessTokenAsync(info: LoginInfo, callback: AccessTokenCallback) {
        Logger.d(tag, "getAccessTokenAsync")
        if (info.isEmpty) {
            logToCrashlytics("getAccessTokenAsync_LoginInfo_isEmpty")
            callback.onResult(AccessTokenResult(resultCode = 3, token = ""))
            return
        }
        val accessToken = com.facebook.AccessToken.getCurrentAccessToken()
        Logger.d(tag, "getAccessTokenAsync accessToken : $accessToken")
        if (accessToken == null) {
            Logger.d(tag, "[getAccessTokenAsyncFacebook] accessToken is null")
            logToCrashlytics("getAccessTokenAsync_accessToken_isNull")
            callback.onResult(AccessTokenResult(resultCode = 2, token = ""))
        } else {
            Logger.d(tag, "getAccessTokenAsync dataAccessExpirationTime : ${accessToken.dataAccessExpirationTime}")
            if (accessToken.isDataAccessExpired) {
                logToCrashlytics("getAccessTokenAsync_accessToken_isDataAccessExpired")
                callback.onResult(AccessTokenResult(resultCode = 1, token = ""))
                return
            }

            Logger.d(tag, "getAccessTokenAsync expires : ${accessToken.expires}")
            if (accessToken.isExpired) {
                logToCrashlytics("getAccessTokenAsync_accessToken_isExpired")
                refreshToken(callback)
            } else {
                logToCrashlytics("getAccessTokenAsync_sessionState_Expire_${accessToken.expires.time}_Current_${System.currentTimeMillis()}")
                Logger.d(tag, "getAccessTokenAsync accessToken.token : ${if (accessToken.token.isEmpty()) "" else "***"}")
                callback.onResult(AccessTokenResult(resultCode = 0, token = accessToken.token))
            }
        }
    }

    override fun getLogPrefix(): String = prefix

    /**
     * Calls the SDK logout only when a current token with at least one permission exists, and
     * reports true in every case.
     */
    protected fun signOutFacebookAccount(): Boolean {
        Logger.d(tag, "signOutFacebookAccount")
        val accessToken = com.facebook.AccessToken.getCurrentAccessToken()
        Logger.d(tag, "signOutFacebookAccount accessToken : $accessToken")
        if (accessToken != null && accessToken.permissions.isNotEmpty()) {
            Logger.d(tag, "[signOutFacebookAccount] logout")
            LoginManager.getInstance().logOut()
        }
        return true
    }
}
