/*
 * Runs interactive social sign-in that needs a host activity, for five providers keyed by a type
 * string. initialize must run first: it stores the activity that every lazy provider reads when it
 * is created, and it registers three of them as lifecycle observers. authenticate configures the
 * chosen provider from the bundle and caller, starts its flow and suspends until the provider's
 * callback delivers a result. requestAuthentication is a shortcut that passes a fixed bundle.
 */
package app.social.auth

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.member.social.FacebookLoginHandler
import com.valralio.member.social.GoogleWithActivityLogin
import com.valralio.member.social.NateLogin
import com.valralio.member.social.NaverWithActivityLogin
import com.valralio.member.social.TstoreIdLogin
import com.valralio.service.data.dto.member.social.SocialAuthResult
import authapi.AuthCallback
import authapi.SocialAuthenticator
import log.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SocialAuthWithActivityManager {

    private val logTag = "SocialAuthWithActivityManager"

    /**
     * Reading this before initialize assigns it throws UninitializedPropertyAccessException, and
     * so does touching any of the lazy providers below.
     */
    lateinit var activity: ComponentActivity

    private val googleLogin by lazy { GoogleWithActivityLogin(activity) }
    private val facebookLogin by lazy { FacebookLoginHandler(activity) }
    private val naverLogin by lazy { NaverWithActivityLogin(activity) }
    private val tstoreIdLogin by lazy { TstoreIdLogin(activity.activityResultRegistry) }
    private val nateLogin by lazy { NateLogin(activity.activityResultRegistry) }

    private fun selectLogin(socialType: String): SocialAuthenticator? {
        return when (socialType) {
            "google" -> googleLogin
            "naver" -> naverLogin
            "facebook" -> facebookLogin
            "tstoreId" -> tstoreIdLogin
            "nate" -> nateLogin
            else -> null
        }
    }

    fun initialize(activity: ComponentActivity) {
        Logger.d(logTag, "initialize")
        // This is assigned before the addObserver calls because each of those calls forces its
        // lazy provider to be constructed from this activity.
        this.activity = activity
        activity.lifecycle.addObserver(googleLogin)
        activity.lifecycle.addObserver(tstoreIdLogin)
        activity.lifecycle.addObserver(nateLogin)
    }

    suspend fun authenticate(
        socialType: String,
        bundle: Bundle?,
        caller: CallerInfo?
    ): SocialAuthResult = suspendCancellableCoroutine { cont ->
        val isLogOutForNate = bundle?.getBoolean("isLogOutForNate", true) ?: true
        Logger.d(
            logTag, "requestAuthentication : $socialType, $isLogOutForNate ${
                bundle?.getBoolean(
                    "id_option"
                )
            }"
        )
        FirebaseManager.sendCrashlyticsLog { "$logTag requestAuth : $socialType, $isLogOutForNate" }
        // Provider-specific setup: a TstoreIdLogin receives the caller only when one is given, and
        // a NateLogin receives the logout flag.
        selectLogin(socialType)?.apply {
            when (this) {
                is TstoreIdLogin -> caller?.let { this.setCallerInfo(it) }
                is NateLogin -> this.setLogout(isLogOutForNate)
            }
        } ?: SocialAuthResult.Cancel

        cont.invokeOnCancellation {
            FirebaseManager.sendCrashlyticsLog { "$logTag requestAuth invokeOnCancellation : ${cont.isActive}, $it" }
            SocialAuthResult.Cancel
        }

        selectLogin(socialType)?.apply {
            this.requestAuth(this@SocialAuthWithActivityManager.activity, bundle, object : AuthCallback {
                override fun onResult(result: SocialAuthResult) {
                    // Success results pass through unchanged, and so do all other results apart
                    // from the Fail case handled below.
                    var resultVal = result
                    if (result is SocialAuthResult.Success) {
                        Logger.d(logTag, " SocialAuthResult Success : ${result.socialInfo.socialUserType}")
                        FirebaseManager.sendCrashlyticsLog { "$logTag SocialAuthResult Success : ${cont.isActive}, ${result.socialInfo.socialUserType}" }
                    } else if (result is SocialAuthResult.Fail) {
                        FirebaseManager.sendCrashlyticsLog { "$logTag SocialAuthResult Fail : ${cont.isActive}, $result" }
                        // error type 500 is reported to the caller as a cancel
                        if (result.errorType == 500) {
                            resultVal = SocialAuthResult.Cancel
                        }
                    }
                    // The active check stops a callback that arrives after cancellation, or one
                    // repeated after the first resume, from resuming the continuation again.
                    if (cont.isActive) {
                        cont.resume(resultVal)
                    }
                }
            })
        }
    }

    suspend fun requestAuthentication(socialType: String): SocialAuthResult {
        Logger.d(logTag, "requestAuthentication : $socialType")
        // Passes no caller, so setCallerInfo is not called on the tstoreId provider through this
        // path.
        val bundle = Bundle()
        bundle.putBoolean("id_option", false)
        return authenticate(socialType, bundle, null)
    }
}
