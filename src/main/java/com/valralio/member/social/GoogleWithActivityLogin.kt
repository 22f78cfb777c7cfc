/*
 * Signs a user in with Google through the Credential Manager and clears that sign-in, reporting
 * each outcome to a callback as a SocialAuthResult. requestAuth and signOut both pass their work
 * to runLaunchAction, so they share one job slot: a call made during the 500 ms delay cancels the
 * pending one before it runs. requestAuth checks Play Services, builds a credential option and
 * calls requestSignIn, which maps the returned credential or exception to a result and may retry
 * once with the sign-in-with-Google option. If clearing the credential fails, signOut is retried
 * once, guarded by signOutInProgress, which requestAuth resets.
 */
package com.valralio.member.social

import account2.SocialPreferProvider
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.DefaultLifecycleObserver
import authapi.AccessTokenCallback
import authapi.AuthCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.AccessTokenResult
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.dto.member.social.SocialInfo
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import java.lang.ref.WeakReference

class GoogleWithActivityLogin(
    private val context: Context
) : AuthManagerBase(), DefaultLifecycleObserver {

    private val tag = "GoogleWithActivityLogin"
    /**
     * Returned by getLogPrefix.
     */
    private val authPrefix = "ONESTORE_SERVICE_AUTH_GOOGLE_"

    /**
     * Supplies the server client ID that both credential option types are built with.
     */
    private val clientConfig = EntryPointAccessors.fromApplication(context, SocialPreferProvider::class.java).getSocialPreferHelper()
    /**
     * Lazy, so the manager is first created inside a launched job rather than at construction.
     */
    private val credentialManager by lazy { CredentialManager.create(context) }

    /**
     * The one pending or running job for both sign-in and sign-out; replacing it cancels the
     * previous one.
     */
    private var authJob: Job? = null
    /**
     * Set by signOutIfNeeded and cleared only in requestAuth, so repeated clear failures retry
     * once per sign-in.
     */
    private var signOutInProgress = false

    // Cancels the running job and runs the action after a short delay
    private fun runLaunchAction(action: suspend () -> Unit) {
        authJob?.cancel()
        authJob = CoroutineScope(Dispatchers.IO).launch {
            // The action runs only if no newer call cancels this job during the delay.
            delay(500L)
            action()
        }
    }

    /**
     * Returns true at once; the clear happens later and reports nothing to the caller.
     */
    override fun signOut(revokeAccess: Boolean, logout: Boolean): Boolean {
        runLaunchAction {
            Logger.debug(tag, "signOut Google")
            val clearCredentialStateRequest = ClearCredentialStateRequest()
            // When Play Services is not available, no clear is attempted and no retry follows.
            if(getPlayServicesStatus() == ConnectionResult.SUCCESS){
                credentialManager.clearCredentialStateAsync(
                    clearCredentialStateRequest,
                    CancellationSignal(),
                    ContextCompat.getMainExecutor(context),
                    object : CredentialManagerCallback<Void?, ClearCredentialException> {
                        override fun onError(e: ClearCredentialException) {
                            Logger.info(tag, "signOut error: ${e}")
                            // This callback runs on the main executor; the retry goes through
                            // runLaunchAction, so it waits another 500 ms and replaces authJob.
                            runLaunchAction {
                                signOutIfNeeded()
                            }
                        }
                        override fun onResult(result: Void?) {
                            Logger.debug(tag, "signOut success")
                        }
                    }
                )
            }
        }
        return true
    }

    // Retries the sign-out only once
    private fun signOutIfNeeded() {
        if (!signOutInProgress) {
            signOutInProgress = true
            // If this retry also fails, onError calls signOutIfNeeded again, which now does
            // nothing because the flag is still set.
            signOut(revokeAccess = true, logout = true)
        }
    }

    override fun requestAuth(activity: Activity, arguments: Bundle?, callback: AuthCallback): Boolean {
        Logger.debug(tag, "requestAuthentication")
        logToCrashlytics("requestAuthentication")
        // Re-enables the single sign-out retry for this new session.
        signOutInProgress = false

        runLaunchAction {
            // Read again after the Play Services check; if it is gone, the result is Fail with
            // code 904.
            val weakReferenceActivity = WeakReference(activity)
            // A null bundle or a missing key gives true; only an explicit false picks the
            // sign-in-with-Google option. Example: arguments null gives null != false, which is
            // true.
            val isOnlyIdCredential = arguments?.getBoolean("id_option", true) != false
            // Passed to requestSignIn as mbrId; an empty string turns off the account-mismatch
            // check.
            val email = arguments?.getString("email", "") ?: ""

            val isAvailableGoogleService = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context)
            Logger.debug(tag, "requestAuthentication getLastSignedInAccount isGooglePlayServicesAvailable : $isAvailableGoogleService")

            // The error dialog uses request code 0; its failure result carries the Play Services
            // status as the second value.
            if (isAvailableGoogleService != ConnectionResult.SUCCESS) {
                withContext(Dispatchers.Main) {
                    val errorDialog: Dialog? = GoogleApiAvailability.getInstance().getErrorDialog(
                        activity,
                        isAvailableGoogleService,
                        0
                    ) {
                        Logger.debug(tag, "[isAvailableGoogleService] Dialog Canceled..")
                    }

                    errorDialog?.show()
                    // This callback runs on the main thread, while the other requestAuth results
                    // are delivered from the IO job.
                    callback.onResult(SocialAuthResult.Fail(500, isAvailableGoogleService, ""))
                }
            } else {
                val activityContext = weakReferenceActivity.get()
                if (activityContext != null) {
                    val option = createCredentialOption(isOnlyIdCredential)
                    val result = requestSignIn(activityContext, option, email)
                    callback.onResult(result)
                }else {
                    callback.onResult(SocialAuthResult.Fail(904, isAvailableGoogleService, ""))
                }
            }
        }
        return true
    }

    private fun createCredentialOption(isOnlyIdCredential: Boolean): CredentialOption {
        // The ID option restricts the choice to previously authorized accounts and turns on
        // auto-select; the other branch is the explicit sign-in-with-Google flow used for the
        // retry.
        val option = if (isOnlyIdCredential) {
            Logger.debug(tag, "open GoogleIdOption")
            GetGoogleIdOption.Builder()
                .setServerClientId(clientConfig.getGoogleClientId())
                .setFilterByAuthorizedAccounts(true)
                .setAutoSelectEnabled(true)
                .build()
        } else {
            Logger.debug(tag, "open GoogleSignInOption")
            GetSignInWithGoogleOption.Builder(clientConfig.getGoogleClientId())
                .build()
        }
        return option
    }

    private suspend fun requestSignIn(
        activity: Activity,
        option: CredentialOption,
        mbrId: String
    ): SocialAuthResult {
        // Logs only whether an email was given, not the email itself.
        Logger.debug(tag, "requestSignIn mbrId: ${mbrId.isEmpty()}")
        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(option)
            .build()

        return try {
            val result = credentialManager.getCredential(
                activity,
                request
            )
            Logger.info(tag, "Credential Result = $result")

            Logger.info(tag, "Credential = ${result.credential}")
            val credential = result.credential
            if (credential is CustomCredential) {
                // Only a Google ID token credential is accepted; any other custom or non-custom
                // credential is reported as Cancel.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    val ggCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    val googleIdTokenCredential = SocialInfo("google", ggCredential.id,
                        ggCredential.idToken ?: "", "", ggCredential.id, ggCredential.id?: "")
                    // Example: mbrId "a@x" with a returned account "b@x" gives OtherEmailInfo even
                    // though a token was obtained.
                    if (mbrId.isNotEmpty() && mbrId != ggCredential.id) {
                        SocialAuthResult.OtherEmailInfo(googleIdTokenCredential)
                    } else {
                        // A matching account with an empty ID token is Fail with code 2.
                        if(ggCredential.idToken.isEmpty()) SocialAuthResult.Fail(2, 0, "")
                        else SocialAuthResult.Success(googleIdTokenCredential)
                    }
                } else {
                    SocialAuthResult.Cancel
                }
            } else {
                SocialAuthResult.Cancel
            }
        } catch (e: Exception) {
            Logger.info(tag, "exception::: $e")
            // Cancellation gives Cancel, a provider configuration error gives Fail 903, no
            // credential may retry, and any other exception gives Fail 904 with its message.
            when (e) {
                is GetCredentialCancellationException -> SocialAuthResult.Cancel
                is GetCredentialProviderConfigurationException -> SocialAuthResult.Fail(903,0,"")
                is NoCredentialException -> {
                    val isAvailableGoogleService = getPlayServicesStatus()
                    // NoCredentialException with Play Services available retries once with the
                    // sign-in option and no email. That nested call passes an empty email, so its
                    // result is never OtherEmailInfo. A NoCredentialException with the sign-in
                    // option already in use is reported as Cancel.
                    if (isAvailableGoogleService == ConnectionResult.SUCCESS) {
                        // No Google ID credential found: retry with the sign-in option
                        if (option is GetSignInWithGoogleOption) SocialAuthResult.Cancel
                        else requestSignIn(activity, createCredentialOption(false), "")
                    } else {
                        // The dialog has to be shown on the main thread; the user still gets
                        // Cancel.
                        withContext(Dispatchers.Main) {
                            showErrorDialog(activity, isAvailableGoogleService)
                            SocialAuthResult.Cancel
                        }
                    }
                }

                else -> SocialAuthResult.Fail(904,0,"Google Play Services not available. ${e.message}")
            }
        }
    }

    /**
     * Returns a ConnectionResult code; callers only compare it with SUCCESS.
     */
    private fun getPlayServicesStatus() = GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(context)

    /**
     * Returns null when getErrorDialog gives no dialog for that status.
     */
    private fun showErrorDialog(activity: Activity, isAvailableGoogleService: Int): Unit? {
        val errorDialog: Dialog? = GoogleApiAvailability.getInstance().getErrorDialog(
            activity,
            isAvailableGoogleService,
            0
        ) {
            Logger.debug(tag, "[isAvailableGoogleService] Dialog Canceled..")
        }
        return errorDialog?.show()
    }

    /**
     * Always fails synchronously on the caller's thread with code 901 and an empty token.
     */
    override fun getAccessTokenAsync(info: LoginInfo, callback: AccessTokenCallback) {
        Logger.warn(tag, "Getting Access token for google is not supported")
        callback.onResult(AccessTokenResult(901, ""))
    }

    /**
     * Returns the fixed prefix declared on the authPrefix field.
     */
    override fun getLogPrefix(): String {
        return authPrefix
    }
}
