/*
 * Signs a user in by launching an external login activity through the activity result API and
 * converts the Intent it returns into a SocialAuthResult. onCreate, driven by the lifecycle this
 * observer is attached to, registers the launcher that requestAuth uses, so it has to run before
 * requestAuth. setCallerInfo supplies the caller_info extra, which stays null until it is called.
 * The activity's result flows through the registered callback into handleSignInResult, which
 * reports to the AuthCallback saved by requestAuth. Sign-out and token lookup do no real work
 * here.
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
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.AccessTokenResult
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.dto.member.social.SocialInfo
import authapi.AccessTokenCallback
import authapi.AuthCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import log.Logger

class TstoreIdLogin(private val registry: ActivityResultRegistry) : AuthManagerBase(),
    DefaultLifecycleObserver {
    private val tag = "TstoreIdAuthManager"
    private val prefix = "ONESTORE_SERVICE_AUTH_TSTORE_"
    private val loginAction = "com.valralio.service.action.login.TSTORE_ID"
    /**
     * Null until onCreate registers it.
     */
    private var activityResultCallback: ActivityResultLauncher<Intent>? = null
    private var authCallback: AuthCallback? = null
    private var callerInfo: CallerInfo? = null

    /**
     * A null Intent gives Fail(500) whatever the result code, even RESULT_OK. RESULT_OK maps
     * missing id or token extras to empty strings. Any other code gives Fail(700) with return_code
     * (0 if absent) and return_msg (possibly null).
     */
    private fun handleSignInResult(resultCode: Int, data: Intent?) {
        Logger.d(tag, "handleSignInResult")
        if (data == null) {
            logToCrashlytics("handleSignInResult_intent_isNull")
            authCallback?.onResult(SocialAuthResult.Fail(500, 0, "intent is null"))
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                val id = data.getStringExtra("tstore_id") ?: ""
                val token = data.getStringExtra("tstore_token") ?: ""
                Logger.d(tag, "handleSignInResult RESULT_OK id : $id")
                Logger.d(tag, "handleSignInResult RESULT_OK token : ${if (token.isEmpty()) "" else "***"}")
                logToCrashlytics("handleSignInResult_RESULT_OK")
                authCallback?.onResult(
                    SocialAuthResult.Success(
                        SocialInfo(
                            socialUserType = "tstoreId",
                            socialUserId = id,
                            socialUserAuthToken = token
                        )
                    )
                )
            }
            else -> {
                val returnCode = data.getIntExtra("return_code", 0)
                val returnMessage = data.getStringExtra("return_msg")
                Logger.d(tag, "handleSignInResult RESULT_NOK code : $returnCode")
                Logger.d(tag, "handleSignInResult RESULT_NOK msg : $returnMessage")
                logToCrashlytics("handleSignInResult_RESULT_NOK_[$returnCode][$returnMessage]")
                authCallback?.onResult(SocialAuthResult.Fail(700, returnCode, returnMessage))
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Because the owner is passed, the registry drops this registration when the owner is
        // destroyed.
        activityResultCallback = registry.register("tstoreIdLogin", owner, StartActivityForResult()) { result: ActivityResult ->
            Logger.d(tag, "activityResultCallback : $result")
            handleSignInResult(result.resultCode, result.data)
        }
    }

    /**
     * If onCreate has not run, the launcher is null: nothing is launched and no result ever
     * reaches the callback, yet the method still returns true.
     */
    override fun requestAuth(activity: Activity, serviceId: Bundle?, callback: AuthCallback): Boolean {
        Logger.d(tag, "requestAuth")
        logToCrashlytics("requestAuth")
        this.authCallback = callback
        activityResultCallback?.let { androidActivityResultLauncher ->
            val intent = Intent(loginAction)
            intent.setPackage("com.skt.skaf.OA00018282")
            intent.putExtra("caller_info", callerInfo)
            androidActivityResultLauncher.launch(intent)
        }
        return true
    }

    override fun signOut(tokenDelete: Boolean, needTosNotify: Boolean): Boolean {
        Logger.d(tag, "signOut")
        return true
    }

    /**
     * Always answers synchronously with code 901 and an empty token.
     */
    override fun getAccessTokenAsync(info: LoginInfo, callback: AccessTokenCallback) {
        Logger.d(tag, "getAccessTokenAsync")
        callback.onResult(AccessTokenResult(resultCode = 901, token = ""))
    }

    override fun getLogPrefix(): String {
        return prefix
    }

    /**
     * Replaces the value sent as the caller_info extra on the next requestAuth.
     */
    fun setCallerInfo(callerInfo: CallerInfo) {
        this.callerInfo = callerInfo
    }

}
