/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.OAuthLoginCallback

/** Holds no signed-in user: sign-in fails with "not available", tokens are null. */
object NaverIdLoginSDK {
    private var initialized = false
    private var lastError = NidOAuthErrorCode.NONE

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        initialized = true
    }

    fun authenticate(context: Context, launcher: OAuthLoginCallback) {
        lastError = NidOAuthErrorCode.ERROR_NO_CATAGORIZED
        launcher.onFailure(-1, lastError.description)
    }

    fun getAccessToken(): String? = null

    fun getRefreshToken(): String? = null

    fun getExpiresAt(): Long = 0L

    fun getState(): NidOAuthLoginState = if (initialized) NidOAuthLoginState.NEED_LOGIN else NidOAuthLoginState.NEED_INIT

    fun getLastErrorCode(): NidOAuthErrorCode = lastError

    fun getLastErrorDescription(): String? = lastError.description

    fun logout() {
        lastError = NidOAuthErrorCode.NONE
    }
}
