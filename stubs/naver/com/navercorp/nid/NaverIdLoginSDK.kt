/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.navercorp.nid

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.profile.data.NidProfile

/**
 * Signs in only the account a test's own call put in the Naver app ([signIn]); with none, sign-in fails with
 * "not available" and the tokens are null. A sign-in gives the account's access token and, as Naver's does, a refresh token
 * (an opaque one of its own, which no Naver server here takes).
 */
object NaverIdLoginSDK {
    private var initialized = false
    private var lastError = NidOAuthErrorCode.NONE
    private var appAccount: Pair<String, NidProfile>? = null
    private var accessToken: String? = null
    private var refreshToken: String? = null

    /** The profile of the signed-in account (the Naver profile API answers it), or null. */
    val profile: NidProfile? get() = appAccount?.second?.takeIf { accessToken != null }

    /** Puts an account (its access token and profile) in the Naver app, as a user signed in there; null takes it out. */
    fun signIn(account: Pair<String, NidProfile>?) {
        appAccount = account
        accessToken = null
        refreshToken = null
    }

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        initialized = true
    }

    /** Answers as the SDK does when its login screen closes: in a later message of the main looper, not within this call. */
    fun authenticate(context: Context, launcher: OAuthLoginCallback) {
        Handler(Looper.getMainLooper()).post {
            val account = appAccount
            if (account == null) {
                lastError = NidOAuthErrorCode.ERROR_NO_CATAGORIZED
                launcher.onFailure(-1, lastError.description)
            } else {
                accessToken = account.first
                refreshToken = java.util.UUID.randomUUID().toString()
                launcher.onSuccess()
            }
        }
    }

    fun getAccessToken(): String? = accessToken

    fun getRefreshToken(): String? = refreshToken

    /** A token lasts an hour from now (seconds). */
    fun getExpiresAt(): Long = if (accessToken == null) 0L else System.currentTimeMillis() / 1000 + 3600

    fun getState(): NidOAuthLoginState = when {
        !initialized -> NidOAuthLoginState.NEED_INIT
        accessToken == null -> NidOAuthLoginState.NEED_LOGIN
        else -> NidOAuthLoginState.OK
    }

    fun getLastErrorCode(): NidOAuthErrorCode = lastError

    fun getLastErrorDescription(): String? = lastError.description

    fun logout() {
        accessToken = null
        refreshToken = null
        lastError = NidOAuthErrorCode.NONE
    }
}
