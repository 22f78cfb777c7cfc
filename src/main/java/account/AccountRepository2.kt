/*
 * Keeps the app's sign-in session as user data on an Android account of the app's own type, one
 * LoginInfo field per key. Writes go through toBundle, which encrypts the identity and token
 * fields with AESCrypto, leaves the other fields as plain text and, when given the stored values,
 * keeps only the fields that changed. addAccount then creates the account from that bundle, while
 * updateAccount2 copies the bundle onto an existing account with setUserData. Reads go the other
 * way through findOneStoreAccount and readLoginInfo. Entries whose decrypted type or id match the
 * literal check in findOneStoreAccount are kept apart from the normal account, and the
 * @Synchronized methods serialize their work on this instance.
 */
package account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import android.os.Bundle
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.common.crypto.AESCrypto
import app.callback.AccountFollowUp
import log.Logger
import resource.AppStrings
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * accountFollowUp is used only on the removal paths: clearToken runs before an account is dropped,
 * and clearSession runs in replaceAccount before the account is recreated.
 */
class AccountRepository2(
    private val context: Context,
    private val accountFollowUp: AccountFollowUp
) {
    /**
     * These are user-data keys, one per stored LoginInfo field. toBundle encrypts the seven
     * identity and token keys and LOGIN_TOKEN, and writes the rest as plain text. readLoginInfo
     * must decrypt exactly the keys that toBundle encrypts, so moving a key from one group to the
     * other means changing both places.
     */
    companion object {
        private const val ACCOUNT_TYPE = "account_type"
        private const val ACCOUNT_ID = "account_id"
        private const val ACCOUNT_EMAIL = "account_email"
        private const val ACCOUNT_MEMBER_NUMBER = "account_member_number"
        private const val WEB_TOKEN = "web_token"
        private const val USER_AUTH_TOKEN = "user_auth_token"
        private const val USER_REFRESH_TOKEN = "user_refresh_token"
        private const val LOGIN_TOKEN = "login_token"
        private const val ROUTER_BASE = "ROUTER_BASE"
        private const val ROUTER_PURCHASE = "ROUTER_PURCHASE"
        private const val ROUTER_AUTOUPDATE = "ROUTER_AUTOUPDATE"
        private const val GL_TOKEN = "gl_token"
        private const val SIM_SLOT_INDEX = "sim_slot_index"
        private const val SIM_NUMBER_HASH = "sim_number_hash"
        private const val INTEGRATE_CI = "integrate_ci"
        private const val LOGIN_TOKEN2 = "login_token2"
        private const val LOGGED_IN_TIME = "LOGGED_IN_TIME"

        /**
         * Every stored value is encrypted and decrypted with this single key, so changing it
         * leaves existing accounts unreadable. It is the key com.valralio.arm.member.AccountRepository reads this store with.
         */
        private const val KEY = "8ECddnePs4FboKP6RBDAMg=="
    }

    private val tag = "AccountRepository"

    /**
     * Expects a bundle built by toBundle. Its ACCOUNT_ID is decrypted to give the Android account
     * name, and the whole bundle, still encrypted, becomes the account's user data. An empty
     * result means there was no id or the add was refused; addAccountExplicitly returns false, for
     * instance, when an account of that name and type already exists. An exception is only logged,
     * and the input bundle is then returned as it is on success.
     */
    fun addAccount(bundle: Bundle): Bundle {
        val enc_account_id = bundle.getString(ACCOUNT_ID)

        if (enc_account_id == null || enc_account_id.isEmpty()) {
            return Bundle()
        }

        try {
            val aes = AESCrypto(KEY)
            val accountId = aes.decrypt(enc_account_id)

            // findOneStoreAccount and removeSamsungAccounts list accounts by this same type
            // string, so an account added here is one they can find.
            val account = Account(accountId, context.getString(AppStrings.accountType))
            val before = System.currentTimeMillis()
            val am = AccountManager.get(context)

            val res = am.addAccountExplicitly(account, context.getString(AppStrings.accountPassword), bundle)

            val elapsed = System.currentTimeMillis() - before
            Logger.debug(tag, "  am.addAccountExplicitly elapsed : $elapsed")

            if (!res) {
                Logger.warn(tag, "addAccountExplicitly FAILED!")
                return Bundle()
            }
        } catch (ex: Exception) {
            Logger.error(tag, "addAccountExplicitly : $ex", ex)
        }

        return bundle
    }

    /**
     * No previous info is passed, so every non-null field goes into the bundle. A null bundle,
     * which comes from an encryption failure on any key other than LOGIN_TOKEN, gives false before
     * anything is added.
     */
    fun createAccount2(info: LoginInfo): Boolean {
        Logger.debug(tag, "start createAccount() : $info")
        val bundle = toBundle(info, null)
        if (bundle == null) {
            Logger.debug(tag, "createAccount : FAIL")
            return false
        }
        addAccount(bundle)
        return true
    }

    /** The stored Samsung login (the account removeSamsungAccounts removes); empty when there is none. */
    @Synchronized
    fun getLastSamsungLoginInfo2(): LoginInfo = readLoginInfo(findOneStoreAccount(samsung = true))

    /** Saves a Samsung login: its stored account is updated, or created when there is none. */
    @Synchronized
    fun createOrUpdateSamsungAccount2(info: LoginInfo): Boolean =
        if (findOneStoreAccount(samsung = true) == null) createAccount2(info) else updateAccount2(info, samsung = true)

    /**
     * Only a normal account counts here. A store that holds nothing but entries matched by the
     * literal check reports no history.
     */
    @Synchronized
    fun existsLogInHistory2(): Boolean {
        Logger.debug(tag, "existsLogInHistory()")
        return findOneStoreAccount() != null
    }

    /**
     * Returns an empty LoginInfo rather than null when there is no normal account or the lookup
     * fails.
     */
    @Synchronized
    fun getLastLoginInfo2(): LoginInfo {
        Logger.debug(tag, "getLastLoginInfo()")

        val info = readLoginInfo(findOneStoreAccount())
        if (info.isEmpty) {
            Logger.debug(tag, "getLastLoginInfo() : account is empty")
        } else {
            Logger.debug(tag, "getLastLoginInfo() : $info")
        }
        return info
    }

    fun getGmailAccountName(): String? {
        val accountArray = AccountManager.get(context).accounts
        val accSize = accountArray.size
        for (i in 0 until accSize) {
            val nextAccount: Account = accountArray[i]
            val accountName = nextAccount.name

            if (accountName.contains("@gmail.com")) {
                return nextAccount.name
            }
        }
        return null
    }

    /**
     * Each field is read through getUserDataDecrypted, which gives "" for a missing key or for any
     * failure, so a partly written account still yields a LoginInfo. The decrypt flag passed for
     * each key mirrors the needEncrypt flag that toBundle used when writing it.
     */
    private fun readLoginInfo(account: Account?): LoginInfo {
        val info = LoginInfo()

        if (account == null) {
            Logger.debug(tag, "account is null")
            return info
        }

        val aes = AESCrypto(KEY)
        val aesAccountManager = AccountManager.get(context)

        Logger.debug(tag, "account is not null")
        info.accountType = getUserDataDecrypted(aesAccountManager, account, aes, this, ACCOUNT_TYPE, true)
        info.accountId = getUserDataDecrypted(aesAccountManager, account, aes, this, ACCOUNT_ID, true)
        info.accountEmail = getUserDataDecrypted(aesAccountManager, account, aes, this, ACCOUNT_EMAIL, true)
        info.memberNo = getUserDataDecrypted(aesAccountManager, account, aes, this, ACCOUNT_MEMBER_NUMBER, true)
        info.webToken = getUserDataDecrypted(aesAccountManager, account, aes, this, WEB_TOKEN, true)
        info.userAuthToken = getUserDataDecrypted(aesAccountManager, account, aes, this, USER_AUTH_TOKEN, true)
        info.userRefreshToken = getUserDataDecrypted(aesAccountManager, account, aes, this, USER_REFRESH_TOKEN, true)

        // A missing or non-numeric slot, for example "", fails toIntOrNull and becomes -1.
        val idx = getUserDataDecrypted(aesAccountManager, account, aes, this, SIM_SLOT_INDEX, false).toIntOrNull()
        info.simSlotIndex = idx ?: -1

        info.simNumberHash = getUserDataDecrypted(aesAccountManager, account, aes, this, SIM_NUMBER_HASH, false)

        val integrateCI = getUserDataDecrypted(aesAccountManager, account, aes, this, INTEGRATE_CI, false)
        // An empty value means the key was never stored, and "N" is used in its place.
        info.integrateCI = if (integrateCI.isEmpty()) "N" else integrateCI

        info.glToken = getUserDataDecrypted(aesAccountManager, account, aes, this, GL_TOKEN, false)
        info.router.urlBase = getUserDataDecrypted(aesAccountManager, account, aes, this, ROUTER_BASE, false)
        info.router.urlPurchase = getUserDataDecrypted(aesAccountManager, account, aes, this, ROUTER_PURCHASE, false)
        info.router.urlAutoUpdate = getUserDataDecrypted(aesAccountManager, account, aes, this, ROUTER_AUTOUPDATE, false)
        info.loggedInTime = getUserDataDecrypted(aesAccountManager, account, aes, this, LOGGED_IN_TIME, false)
        // toBundle stores the same token under both keys, encrypted under LOGIN_TOKEN and plain
        // under LOGIN_TOKEN2, so either key gives it back. If an exception reaches this catch,
        // loginToken keeps LoginInfo's default and the failure is sent to Crashlytics.
        try {
            // The plain login_token2 wins; the encrypted login_token is the fallback
            val newToken = getUserDataDecrypted(aesAccountManager, account, aes, this, LOGIN_TOKEN2, false)
            info.loginToken = if (newToken.isEmpty()) {
                getUserDataDecrypted(aesAccountManager, account, aes, this, LOGIN_TOKEN, true)
            } else {
                newToken
            }
        } catch (ex: Exception) {
            Logger.debug(tag, "Account.getLoginInfo():getUserData Fail")
            logCrashlytics("$tag Login Token getUserData Fail")
        }

        return info
    }

    @Synchronized
    fun removeAccount2(userType: String, clearOnyPcsToken: Boolean, clearOnyStoreToken: Boolean): Boolean {
        return removeAccountInternal(userType, clearOnyPcsToken, clearOnyStoreToken)
    }

    /**
     * clearToken runs first, whatever happens afterwards, and its result is only logged. Finding
     * no normal account counts as success, so replaceAccount still goes on to create one.
     */
    private fun removeAccountInternal(userType: String, clearOnyPcsToken: Boolean, clearOnyStoreToken: Boolean): Boolean {
        Logger.debug(tag, "start removeAccountManagerInternal()")

        if (accountFollowUp.clearToken(userType, clearOnyPcsToken, clearOnyStoreToken)) {
            Logger.debug(tag, "SDK clear token : " + "Success")
        }

        Logger.debug(tag, "removeAccountManager()")

        // From API 22, removeAccountExplicitly removes the account synchronously and reports the
        // result. Below that, removeAccount works asynchronously, and this method waits on the
        // future it returns.
        findOneStoreAccount()?.let { account ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                val result = AccountManager.get(context).removeAccountExplicitly(account)

                if (!result) {
                    Logger.debug(tag, "removeAccountManager : FAIL")
                    return false
                }
            } else {
                // Waits for up to 1000 ms and logs any of the three exceptions. Success is then
                // decided only by whether the future has finished, not by the Boolean it carries.
                var future: AccountManagerFuture<Boolean> = AccountManager.get(context).removeAccount(account, null, null)

                try {
                    val timeout = 1000L
                    future.getResult(timeout, TimeUnit.MILLISECONDS)
                } catch (e: OperationCanceledException) {
                    Logger.error(tag, "removeAccountManagerInternal()::OperationCanceledException -> ", e)
                } catch (e: IOException) {
                    Logger.error(tag, "removeAccountManagerInternal()::IOException -> ", e)
                } catch (e: AuthenticatorException) {
                    Logger.error(tag, "removeAccountManagerInternal()::AuthenticatorException -> ", e)
                }
                if (!future.isDone) {
                    Logger.debug(tag, "removeAccountManager : FAIL")
                    return false
                }
            }

            Logger.debug(tag, "removeAccountManager : Done")
            return true
        } ?: let {
            Logger.debug(tag, "removeAccountManager : FAIL - account not found")
            return true
        }
    }

    /**
     * Unlike findOneStoreAccount, this removes every matching entry, not just the first one. A
     * decrypt error on any account ends the loop through the outer catch, so later accounts are
     * not checked. A future that has not finished is logged, and the loop moves on.
     */
    @Synchronized
    fun removeSamsungAccounts() {
        try {
            val am = AccountManager.get(context)

            val accounts = am.getAccountsByType(context.getString(AppStrings.accountType))
            if (accounts.isEmpty()) {
                Logger.debug(tag, "removeIfSamsungAccount getAccount() : onestore account size is zero")
                return
            }

            val aes = AESCrypto(KEY)

            for (account in accounts) {
                val enc_account_type = am.getUserData(account, ACCOUNT_TYPE)
                val enc_account_id = am.getUserData(account, ACCOUNT_ID)
                val accountType = aes.decrypt(enc_account_type)
                val accountId = aes.decrypt(enc_account_id)

                if ("samsung" == accountType || "Samsung" == accountId) {
                    Logger.debug(tag, "start remove SamsungAccount legacy")
                    Logger.debug(tag, "removeIfSamsungAccount remove samsung account()")

                    var future: AccountManagerFuture<*>

                    // API 22 and up use the four-argument removeAccount, with no Activity, and
                    // older versions use the three-argument form. Either way the returned future
                    // is waited on below for up to 1000 ms.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        future = AccountManager.get(context).removeAccount(account, null, null, null)
                    } else {
                        future = AccountManager.get(context).removeAccount(account, null, null)
                    }

                    try {
                        val timeout = 1000L
                        future.getResult(timeout, TimeUnit.MILLISECONDS)
                    } catch (e: OperationCanceledException) {
                        Logger.error(tag, "removeIfSamsungAccount()::OperationCanceledException -> ", e)
                    } catch (e: IOException) {
                        Logger.error(tag, "removeIfSamsungAccount()::IOException -> ", e)
                    } catch (e: AuthenticatorException) {
                        Logger.error(tag, "removeIfSamsungAccount()::AuthenticatorException -> ", e)
                    }

                    if (!future.isDone) {
                        Logger.debug(tag, "removeIfSamsungAccount : FAIL")
                    }

                    Logger.debug(tag, "removeIfSamsungAccount : Done")
                }
            }
        } catch (ex: Exception) {
            Logger.error(tag, "removeIfSamsungAccount()", ex)
        }
    }

    /**
     * Removes and then creates. clearToken is called with both flags false, clearSession runs only
     * after a successful removal, and a false from either step makes the method return false. If
     * creation fails after the removal, the store is left with no normal account.
     */
    fun replaceAccount(info: LoginInfo): Boolean {
        Logger.debug(tag, "removeAndCreateAccount()")

        if (removeAccount2(info.accountType, clearOnyPcsToken = false, clearOnyStoreToken = false)) {
            accountFollowUp.clearSession()

            if (createAccount2(info)) {
                Logger.debug(tag, "removeAndCreateAccount : Done")
                return true
            }
        }

        Logger.debug(tag, "removeAndCreateAccount : Fail")
        return false
    }

    /**
     * Only fields whose value differs from the stored one are written, because toBundle drops
     * unchanged fields. For example, a new webToken with every other field equal writes just
     * WEB_TOKEN. When no matching account exists, or an exception is thrown, the method returns
     * false.
     */
    fun updateAccount2(info: LoginInfo, samsung: Boolean = false): Boolean {
        Logger.debug(tag, "start updateAccount() : $info")
        try {
            findOneStoreAccount(samsung)?.let { account ->
                val prevInfo = readLoginInfo(account)
                val aesAccountManager = AccountManager.get(context)

                val before = System.currentTimeMillis()
                val bundle = toBundle(info, prevInfo)

                bundle?.let {
                    for (key in it.keySet()) {
                        val value = it.getString(key)
                        Logger.debug(tag, "  update account userData. $key")

                        aesAccountManager.setUserData(account, key, value)
                    }
                }

                val elapsed = System.currentTimeMillis() - before
                Logger.debug(tag, "  am.setUserData elapsed : $elapsed")
                return true
            }
        } catch (e: Exception) {
            logCrashlytics("UpdateAccount : ${e.message}")
        }
        return false
    }

    /**
     * A null result from encrypt is turned into an exception so that it takes the failure path.
     * Only LOGIN_TOKEN falls back to "", and readLoginInfo reads the plain LOGIN_TOKEN2 before it
     * anyway. Every other key throws, which makes toBundle return null.
     */
    private fun encryptValue(aes: AESCrypto, key: String, clearValue: String?): String {
        return try {
            aes.encrypt(key, clearValue) ?: throw Exception()
        } catch (exception: Exception) {
            logCrashlytics("Failed to encrypt key=$key")

            if (key != LOGIN_TOKEN) {
                throw NullPointerException("Failed to encrypt key=$key")
            }
            ""
        }
    }

    /**
     * A missing key reads as "". Decryption is applied only when decPhone is set, and the key name
     * is passed to decrypt just as encryptValue passed it to encrypt. A null decrypt result or any
     * exception also gives "", so a caller cannot tell a missing value from a failed read.
     */
    private fun getUserDataDecrypted(
        aesAccountManager: AccountManager,
        applicationContext: Account,
        aes: AESCrypto,
        fn: AccountRepository2,
        key: String,
        decPhone: Boolean
    ): String {
        try {
            var getUserData: String? = aesAccountManager.getUserData(applicationContext, key)
            if (getUserData == null) {
                getUserData = ""
            }

            return if (decPhone) {
                aes.decrypt(key, getUserData) ?: ""
            } else {
                getUserData
            }
        } catch (e: Exception) {
            Logger.error(fn.tag, "Failed to get key=$key with decrypt=$decPhone", e)
        }

        return ""
    }

    private fun logCrashlytics(message: String) {
        FirebaseManager.sendCrashlyticsLog(message)
    }

    /**
     * Picks the first account of this app's type that is not a Samsung entry (with [samsung], the first that is one).
     * Decrypt errors on any account end the search with null.
     */
    @Synchronized
    private fun findOneStoreAccount(samsung: Boolean = false): Account? {
        Logger.debug(tag, "start getAccount()")

        try {
            val am = AccountManager.get(context)
            val accounts = am.getAccountsByType(context.getString(AppStrings.accountType))
            if (accounts.isEmpty()) {
                Logger.debug(tag, "getAccount() : onestore account size is zero")
                return null
            }

            val aes = AESCrypto(KEY)

            for (it in accounts) {
                val enc_account_type = am.getUserData(it, ACCOUNT_TYPE)
                val enc_account_id = am.getUserData(it, ACCOUNT_ID)
                val accountType = aes.decrypt(enc_account_type)
                val accountId = aes.decrypt(enc_account_id)

                // samsung chooses which side of the check to match. For example, with
                // samsung=false, an entry whose decrypted type is "samsung" makes the right side
                // true and the comparison false, so that entry is skipped.
                if (samsung == ("samsung" == accountType || "Samsung" == accountId)) {
                    return it
                }
            }
        } catch (ex: Exception) {
            Logger.error(tag, "getAccount()", ex)
        }

        return null
    }

    /**
     * With prevInfo null, every non-null field is included; with prevInfo given, only changed
     * fields are. An exception from encryptValue makes the whole result null, so a half-built
     * bundle is never returned.
     */
    private fun toBundle(info: LoginInfo, prevInfo: LoginInfo?): Bundle? {
        try {
            val aes = AESCrypto(KEY)

            val bundle = Bundle()
            bundle.putBundleValue(aes, ACCOUNT_TYPE, info.accountType, prevInfo?.accountType)
            bundle.putBundleValue(aes, ACCOUNT_ID, info.accountId, prevInfo?.accountId)
            bundle.putBundleValue(aes, ACCOUNT_EMAIL, info.accountEmail, prevInfo?.accountEmail)
            bundle.putBundleValue(aes, ACCOUNT_MEMBER_NUMBER, info.memberNo, prevInfo?.memberNo)
            bundle.putBundleValue(aes, WEB_TOKEN, info.webToken, prevInfo?.webToken)
            bundle.putBundleValue(aes, USER_AUTH_TOKEN, info.userAuthToken, prevInfo?.userAuthToken)
            bundle.putBundleValue(aes, USER_REFRESH_TOKEN, info.userRefreshToken, prevInfo?.userRefreshToken)
            bundle.putBundleValue(aes, LOGIN_TOKEN, info.loginToken, prevInfo?.loginToken)
            bundle.putBundleValue(aes, LOGIN_TOKEN2, info.loginToken, prevInfo?.loginToken, false)

            // Sim slot index
            bundle.putBundleValue(aes, SIM_SLOT_INDEX, info.simSlotIndex.toString(),  prevInfo?.simSlotIndex.toString(), false)

            // Sim number hash
            bundle.putBundleValue(aes, SIM_NUMBER_HASH, info.simNumberHash,  prevInfo?.simNumberHash, false)

            // Integrate CI
            bundle.putBundleValue(aes, INTEGRATE_CI, info.integrateCI, prevInfo?.integrateCI, false)

            // GL token
            bundle.putBundleValue(aes, GL_TOKEN, info.glToken, prevInfo?.glToken, false)

            // Router URL
            bundle.putBundleValue(aes, ROUTER_BASE, info.router.urlBase, prevInfo?.router?.urlBase, false)
            bundle.putBundleValue(aes, ROUTER_PURCHASE, info.router.urlPurchase, prevInfo?.router?.urlPurchase, false)
            bundle.putBundleValue(aes, ROUTER_AUTOUPDATE, info.router.urlAutoUpdate, prevInfo?.router?.urlAutoUpdate, false)

            bundle.putBundleValue(aes, LOGGED_IN_TIME, info.loggedInTime, prevInfo?.loggedInTime, false)

            return bundle
        } catch (ex: Exception) {
            Logger.error(tag, "LoginInfo.toBundle()", ex)
        }

        return null
    }

    private fun putBundleValue(bundle: Bundle, aes: AESCrypto, key: String, value: String?, prevValue: String?, needEncrypt: Boolean = true) {
        // Equal values are skipped, and that includes both being null. For SIM_SLOT_INDEX with no
        // prevInfo, the previous text is "null", which differs from any number's text, so a
        // numeric index is written on create. On update, a -1 against a stored -1 compares as "-1"
        // to "-1" and is skipped.
        if (value == prevValue) {
            return
        }

        // The needEncrypt flag chosen here for a key must match the decPhone flag readLoginInfo
        // passes for that key. Otherwise a value is read back still encrypted, or is decrypted
        // when it was never encrypted.
        if (needEncrypt) {
            bundle.putString(key, encryptValue(aes, key, value))
        } else {
            bundle.putString(key, value)
        }
    }

    /**
     * JvmName gives this extension its own JVM name. The receiver compiles to the first parameter,
     * so without it this extension and the private helper above would share one JVM signature.
     */
    @JvmName("putBundleValueOnBundle")
    private fun Bundle.putBundleValue(aes: AESCrypto, key: String, value: String?, prevValue: String?, needEncrypt: Boolean = true) {
        putBundleValue(this, aes, key, value, prevValue, needEncrypt)
    }
}
