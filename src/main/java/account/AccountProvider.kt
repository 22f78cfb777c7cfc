package account

import android.accounts.Account
import android.os.Bundle
import com.valralio.service.data.dto.member.LoginInfo

/**
 * The app's account and sign-in session store (the Android account of the store and the last login info).
 * The abstract members are the store's own (AccountProviderImpl fills them); the others are the names callers
 * use for the same things.
 */
interface AccountProvider {

    fun existsLoginHistory(): Boolean

    fun getLoginInfo2(): LoginInfo

    fun getAccountId(bundle: Bundle): String

    fun onAccountRemoved(account: Account?)

    fun handleLoginBundle(bundle: Bundle): Bundle

    fun removeAccountManager(force: Boolean, clearData: Boolean): Boolean

    fun sendLoginBroadcast(action: String, senderPackageName: String, mainClientPackageName: String)

    /** Tells the apps that the user logged out or withdrew, on behalf of [packageName] (main client: this app's client). */
    fun sendBroadcast(action: String, packageName: String)

    fun removeIfSamsungAccount()

    fun isSameUser2(accountType: String, id: String): Boolean

    fun createOrUpdateAccount(info: LoginInfo)

    fun getLastLoginTime(): String

    /** The device's Google account name. */
    fun getLastLoginId(): String

    /** The server time last seen, as the login expiry checks compare with the login time. */
    fun getLastServerTime(): String

    /** The store client package named in an add-account request's options ("" when none). */
    fun getOscPackageName(options: Bundle): String

    /** Whether the user is signed in to the store account (refreshed: after a token refresh; isLegacy: the legacy account side). */
    fun isLoggedIn(refreshed: Boolean, isLegacy: Boolean): Boolean

    // the names callers use for the members above

    fun getLoginInfo(): LoginInfo = getLoginInfo2()

    fun getLastLoginInfo(): LoginInfo = getLoginInfo2()

    fun loginInfo(): LoginInfo = getLoginInfo2()

    val session: LoginInfo get() = getLoginInfo2()

    fun getAccount(): LoginInfo = getLoginInfo2()

    fun getAccountInfo(): LoginInfo = getLoginInfo2()

    fun currentAccount(): LoginInfo = getLoginInfo2()

    fun currentLogin(): LoginInfo = getLoginInfo2()

    fun authInfo(): LoginInfo = getLoginInfo2()

    fun saveLoginInfo(info: LoginInfo) = createOrUpdateAccount(info)

    fun isLoggedIn(): Boolean = getLoginInfo2().isNotEmpty

    fun hasAccount(): Boolean = getLoginInfo2().isNotEmpty

    fun checkAccount(refreshed: Boolean, isLegacy: Boolean): Boolean = isLoggedIn(refreshed, isLegacy)

    fun checkLogin(refreshed: Boolean, isLegacy: Boolean): Boolean = isLoggedIn(refreshed, isLegacy)

    fun existsLogInHistory(): Boolean = existsLoginHistory()

    fun hasLoginHistory(): Boolean = existsLoginHistory()

    fun removeAccount(force: Boolean, clearData: Boolean): Boolean = removeAccountManager(force, clearData)

    fun addAccountFromBundle(options: Bundle): Bundle = handleLoginBundle(options)

    fun sendBroadcast(action: String, packageName: String, appInfo: String) = sendLoginBroadcast(action, packageName, appInfo)

    fun getDeviceAccount(): String = getLastLoginId()

    /** IapPaymentActivity.onResume: the signed-in account is still the one the payment began with. */
    fun isValidAccount(accountType: String, id: String): Boolean = isSameUser2(accountType, id)
}

/** The property form a caller uses (an interface property would clash with getLoginInfo()). */
val AccountProvider.loginInfo: LoginInfo get() = getLoginInfo2()
