package com.valralio.account

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import log.Logger
import provider.AppAssistProvider

/**
 * The screen OneStoreAuthenticator.addAccount hands to AccountManager. Its extras say why: an
 * account exists already (EXTRA_NOT_ADD_ACCOUNT), this build cannot add one
 * (EXTRA_ONESTOREX_ADD_ERROR), the store app is disabled (EXTRA_NEED_TO_APP_ENABLED: its settings
 * page is opened), or the store app named by EXTRA_PACKAGE_NAME signs the user in (it is opened).
 * No account is added here, so the waiting AccountManager caller is told the request was cancelled.
 */
class AuthenticatorActivity : InjectableActivity() {

    private val logTag = "AuthenticatorActivity"

    lateinit var appAssistProvider: AppAssistProvider

    override fun loadLaunchIntent(intent: Intent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageName = intent.getStringExtra("AuthenticatorActivity.EXTRA_PACKAGE_NAME")
        Logger.log(logTag, "onCreate : $packageName")
        when {
            intent.getBooleanExtra("EXTRA_NEED_TO_APP_ENABLED", false) -> startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", appAssistProvider.getInstalledMainStoreClientPkgName(), null))
            )
            !packageName.isNullOrEmpty() ->
                packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
            ?.onError(AccountManager.ERROR_CODE_CANCELED, "no account added")
        finish()
    }
}
