/*
 * Implements the Android account authenticator for this account type, where only account creation
 * and removal do real work and the other overrides just log and return null. addAccount picks one
 * of three outcomes: an error bundle, a bundle holding an intent that opens AuthenticatorActivity
 * with a flag saying which screen is needed, or the bundle built by accountProvider from the
 * caller's options. Both lateinit providers must be assigned before addAccount or
 * getAccountRemovalAllowed runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package account3

import account.AccountProvider
import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import billing.BuildFlags
import com.valralio.account.AuthenticatorActivity
import com.valralio.service.common.extensions.getApplicationInfoCompat
import log.Logger
import provider.AppAssistProvider

/**
 * 계정 추가, 삭제, 수정 기능을 다루는 Authenticator 클래스입니다.
 */
class OneStoreAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    private val logTag = "Authenticator"

    /**
     * Read only on the path where no package name comes from the options, to find the installed
     * main store client.
     */
    lateinit var assistProvider: AppAssistProvider

    /**
     * Used by addAccount for the login-history check, the package lookup and account creation, and
     * by getAccountRemovalAllowed to report a removal.
     */
    lateinit var accountProvider: AccountProvider

    /**
     * Returns true when the enabled setting is DISABLED or DISABLED_USER, or on API 24 and up when
     * the FLAG_SUSPENDED bit is set. A package that is not installed makes
     * getApplicationEnabledSetting throw IllegalArgumentException, which is caught, so a missing
     * package counts as not disabled.
     */
    private fun isOscDisabled(oscPkgName: String): Boolean {
        try {
            val packageManager = context.packageManager
            val enableState = packageManager.getApplicationEnabledSetting(oscPkgName)

            Logger.log(logTag, "isDisabledOsc : oscPkgName $oscPkgName, enabledState $enableState")

            // DEFAULT and ENABLED states fall through to the suspension check.
            if (enableState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || enableState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return true
            }

            // FLAG_SUSPENDED is only defined from API 24 (N), so older devices skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The masked flags equal the mask only when that single bit is set; any other
                // flags leave the result at zero.
                val isSuspended = (packageManager.getApplicationInfoCompat(
                    oscPkgName, 0
                ).flags and ApplicationInfo.FLAG_SUSPENDED) == ApplicationInfo.FLAG_SUSPENDED

                if (isSuspended) {
                    Logger.log(logTag, "($oscPkgName).flags is $isSuspended")
                    return true
                }
            }

            return false
        } catch (iae: IllegalArgumentException) {
            Logger.log(logTag, "isDisabledOsc : $iae")
        } catch (npe: NullPointerException) {
            Logger.log(logTag, "isDisabledOsc : $npe")
        }

        // Reached only after one of the caught exceptions.
        return false
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle? {
        Logger.log(logTag, "$logTag ::++addAccount(), accountType : $accountType, authTokenType : $authTokenType")

        // The error code and message keys make AccountManager report a failure to the caller
        // instead of adding an account.
        if (options == null) {
            val result = Bundle()
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS)
            result.putString(
                AccountManager.KEY_ERROR_MESSAGE,
                "You can't add account: Bundle is null"
            )

            return result
        }

        // Runs before the options are inspected, so any existing login history sends the user to
        // the activity with EXTRA_NOT_ADD_ACCOUNT. That intent carries no response object.
        if (accountProvider.hasLoginHistory()) {
            Logger.log(logTag, "existLoginHistory")
            val intent =
                Intent(context, AuthenticatorActivity::class.java).apply {
                    putExtra("EXTRA_NOT_ADD_ACCOUNT", true)
                }
            return Bundle().apply {
                putParcelable(AccountManager.KEY_INTENT, intent)
            }
        }

        // An empty name leads to the interactive screens; a non-empty one hands the options
        // straight to accountProvider.
        val oscPkgName = accountProvider.getOscPackageName(options)
        if (oscPkgName.isEmpty()) {
            // With this flag set, the method returns the error screen before assistProvider is
            // consulted.
            if (BuildFlags.isGLAndroid) {
                Logger.log(logTag, "addAccount : isGLAndroid true")
                return Bundle().apply {
                    val intent =
                        Intent(context, AuthenticatorActivity::class.java).apply {
                            putExtra("EXTRA_ONESTOREX_ADD_ERROR", true)
                        }
                    putParcelable(AccountManager.KEY_INTENT, intent)
                }
            }

            Logger.log(logTag, "setting - addAccount")
            val packageName = assistProvider.getInstalledMainStoreClientPkgName()

            Logger.log(logTag, "packageName : $packageName")

            // A disabled or suspended store client gets a screen asking for the app to be enabled,
            // instead of the login screen.
            if (isOscDisabled(packageName)) {
                Logger.log(logTag, "addAccount : isDisabledOsc true")
                return Bundle().apply {
                    val intent =
                        Intent(context, AuthenticatorActivity::class.java).apply {
                            putExtra("EXTRA_NEED_TO_APP_ENABLED", true)
                        }
                    putParcelable(AccountManager.KEY_INTENT, intent)
                }
            }

            // Only this intent carries the AccountAuthenticatorResponse, so only the activity
            // opened here can send a result back to AccountManager.
            val intent =
                Intent(context, AuthenticatorActivity::class.java).apply {
                    putExtra("AuthenticatorActivity.EXTRA_PACKAGE_NAME", packageName)
                    putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                }

            return Bundle().apply {
                putParcelable(AccountManager.KEY_INTENT, intent)
            }
        } else {
            // The SIM slot index is passed on as a string
            runCatching {
                // An int slot is rewritten as its string form, for example int 1 becomes "1".
                // getInt returns the default -1 for a value that is not an int, so strings and
                // negative ints stay as they are. runCatching swallows any failure, so the options
                // are passed on either way.
                if (options.containsKey("sim_slot_index")) {
                    val oldValue = options.getInt("sim_slot_index", -1)
                    if (oldValue > -1) {
                        options.remove("sim_slot_index")
                        options.putString("sim_slot_index", oldValue.toString())
                    }
                }
            }

            return accountProvider.addAccountFromBundle(options)
        }
    }

    /**
     * Like the overrides below, this only logs and returns null.
     */
    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? {
        Logger.log(logTag, "confirmCredentials")
        return null
    }

    override fun editProperties(
        response: AccountAuthenticatorResponse?,
        accountType: String?
    ): Bundle? {
        Logger.log(logTag, "editProperties")
        return null
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        Logger.log(logTag, "getAuthToken")
        return null
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? {
        Logger.log(logTag, "getAuthTokenLabel")
        return null
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<String>?
    ): Bundle? {
        Logger.log(logTag, "hasFeatures")
        return null
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        Logger.log(logTag, "updateCredentials")
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun getAccountRemovalAllowed(
        response: AccountAuthenticatorResponse?,
        account: Account?
    ): Bundle? {
        Logger.log(logTag, "[getAccountRemovalAllowed]")
        // The base class result is normally a bundle with KEY_BOOLEAN_RESULT set to true.
        val result = super.getAccountRemovalAllowed(response, account)
        // Counts as allowed only for a bundle with a true boolean and no intent. A result carrying
        // an intent still needs user interaction, so it is not treated as a removal.
        val removalAllowed =
            result != null
                    && result.containsKey(AccountManager.KEY_BOOLEAN_RESULT)
                    && !result.containsKey(AccountManager.KEY_INTENT)
                    && result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
        if (removalAllowed) {
            Logger.log(logTag,
                "[getAccountRemovalAllowed] account name: ${account?.name}  type: ${account?.type}")
            // The provider is told before AccountManager removes the account, and the result is
            // returned unchanged whether or not removal is allowed.
            accountProvider.onAccountRemoved(account)
        }
        return result
    }
}
