/*
 * Obtains an access token, or signs out, through one of three social login providers chosen by an
 * account type string. Each call goes through selectLogin to a provider instance, and
 * getAccessTokenAsync turns the provider's callback into a suspending result.
 */
package app.social.auth

import android.content.Context
import com.valralio.component.analytics.FirebaseManager
import com.valralio.member.social.FacebookAuthManager
import com.valralio.member.social.GoogleWithActivityLogin
import com.valralio.member.social.NaverLogin
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.AccessTokenResult
import authapi.AccessTokenCallback
import authapi.SocialAuthenticator
import log.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SocialAuthManager(
    context: Context
) {
    private val logTag = "SocialAuthManager"

    /**
     * Providers are built only when first selected, so a provider that is never used is never
     * constructed. All of them share the constructor's context.
     */
    private val googleLogin by lazy { GoogleWithActivityLogin(context) }
    private val facebookLogin by lazy { FacebookAuthManager() }
    private val naverLogin by lazy { NaverLogin(context) }

    private fun selectLogin(socialType: String): SocialAuthenticator? {
        return when (socialType) {
            "google" -> googleLogin
            "naver" -> naverLogin
            "facebook" -> facebookLogin
            else -> null
        }
    }

    suspend fun getAccessTokenAsync(loginInfo: LoginInfo): AccessTokenResult =
        suspendCancellableCoroutine { cont ->
            Logger.d(logTag, "getAccessTokenAsync")
            FirebaseManager.sendCrashlyticsLog { "$logTag getAccessTokenAsync onFail : ${loginInfo.accountType}" }
            selectLogin(loginInfo.accountType)?.getAccessTokenAsync(loginInfo, object : AccessTokenCallback {
                override fun onResult(result: AccessTokenResult) {
                    FirebaseManager.sendCrashlyticsLog { "$logTag getAccessTokenAsync result : ${result.resultCode}" }

                    // The continuation is resumed only while it is still active. A result that
                    // arrives after cancellation, or a second callback after the first, does not
                    // resume it again.
                    if (cont.isActive) {
                        cont.resume(result)
                    }
                }
            })
        }

    fun signOut(userType: String, allSignOut: Boolean, dropAccount: Boolean): Boolean {
        Logger.d(logTag, "signOut : $allSignOut , $dropAccount")
        FirebaseManager.sendCrashlyticsLog { "$logTag signOut : $allSignOut , $dropAccount" }
        // Returns false when userType matches none of the three strings, and also when the
        // provider itself reports false.
        return selectLogin(userType)?.signOut(allSignOut, dropAccount) ?: false
    }

}
