/*
 * Implements AccountProvider on top of a lazily created AccountRepository2, which stores the login
 * info, and an AccountFollowUp, which sends broadcasts that carry the client id from an
 * AppAssistProvider. Most queries read the stored login info afresh through getLoginInfo2.
 * createOrUpdateAccount checks whether the incoming login belongs to the same user on the calling
 * thread. It then, on an IO coroutine, clears matching accounts and creates, updates or replaces
 * the stored account. Removing an account that isSamsungAccount rejects sends a delete broadcast.
 */
package account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import app.callback.AccountFollowUp
import com.valralio.service.data.dto.member.LoginInfo
import log.Logger
import com.valralio.common.crypto.AESCrypto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import provider.AppAssistProvider
import provider.SettingsProvider
import cc.AppEntryPoint
import com.valralio.data.CcsClock
import dagger.hilt.EntryPoints

class AccountProviderImpl(
    private val context: Context,
    private val settingsProvider: SettingsProvider,
    private val accountFollowUp: AccountFollowUp
) : AccountProvider {

    /**
     * Resolved once at construction through Hilt's EntryPoints, so the application component must
     * already exist when this object is built.
     */
    private val clientInfo: AppAssistProvider = EntryPoints.get(
        context,
        AppEntryPoint::class.java
    ).appAssistProvider()

    private val tag = "AccountProviderImpl"
    /**
     * Built on first use; every repository call in this class goes through this one instance.
     */
    private val accountManager by lazy { AccountRepository2(context, accountFollowUp) }

    /**
     * Returns true at once when the name equals the fixed type string, ignoring case. Otherwise it
     * decrypts the stored account_type and account_id user data with AESCrypto and compares them.
     * A null account gives false, so onAccountRemoved still broadcasts.
     */
    private fun isSamsungAccount(account: Account?): Boolean {
        Logger.log(tag, "isSamsung : $account")
        account ?: return false
        if ("samsung".equals(account.name, ignoreCase = true)) return true

        val manager = AccountManager.get(context)
        val accountType = manager.getUserData(account, "account_type")
        val accountId = manager.getUserData(account, "account_id")
        val aesCrypto = AESCrypto("8ECddnePs4FboKP6RBDAMg==") // the account store's key, as AccountRepository2 writes it

        val decryptedType = aesCrypto.decrypt(accountType)
        val decryptedId = aesCrypto.decrypt(accountId)
        Logger.log("Account", "[accountType] : $decryptedType")
        Logger.log("Account", "[accountId] : $decryptedId")

        return "samsung".equals(decryptedType) || "Samsung".equals(decryptedId)
    }

    override fun existsLoginHistory(): Boolean {
        Logger.log(tag, "existsLogInHistory")
        return accountManager.existsLogInHistory2()
    }

    /**
     * Locks this instance, the same lock createOrUpdateAccountManager holds, so a read waits until
     * a store in progress has finished.
     */
    @Synchronized
    override fun getLoginInfo2(): LoginInfo {
        Logger.log(tag, "getLoginInfo()")
        return accountManager.getLastLoginInfo2()
    }

    override fun getAccountId(bundle: Bundle): String {
        // A missing key and a null value both yield an empty string.
        return bundle.getString("account_id") ?: ""
    }

    override fun onAccountRemoved(account: Account?) {
        Logger.log(tag, "removedAccount")
        // The delete broadcast goes out with an empty sender package and this app's client id.
        if (!isSamsungAccount(account)) {
            accountFollowUp.send("com.valralio.ipc.inhouse.LOGINBR_ACCOUNT_DELETE", "", clientInfo.getClientId())
        }
    }

    override fun handleLoginBundle(bundle: Bundle): Bundle {
        // The repository's bundle is returned; the login info read afterwards is discarded.
        return accountManager.addAccount(bundle).also { getLoginInfo2() }
    }

    override fun removeAccountManager(force: Boolean, clearData: Boolean): Boolean {
        Logger.log(
            tag,
            "removeAccountManager" + " : " + force + ", " + clearData
        )

        // The account type to remove is taken from the stored login info, which is read before
        // removal starts.
        return accountManager.removeAccount2(getLoginInfo2().accountType, force, clearData)
    }

    override fun sendLoginBroadcast(action: String, senderPackageName: String, mainClientPackageName: String) {
        accountFollowUp.send(action, senderPackageName, mainClientPackageName)
    }

    override fun sendBroadcast(action: String, packageName: String) {
        accountFollowUp.send(action, packageName, clientInfo.getClientId())
    }

    /** The Date of the last server answer (CcsClock keeps it), "" before any. */
    override fun getLastServerTime(): String = CcsClock.getHeaderDate()

    /** The calling package of an add-account request when it is the store client; "" for any other (e.g. Settings). */
    override fun getOscPackageName(options: Bundle): String {
        val callerPackageName = options.getString(AccountManager.KEY_ANDROID_PACKAGE_NAME) ?: return ""
        return if (callerPackageName == clientInfo.getInstalledMainStoreClientPkgName()) callerPackageName else ""
    }

    // The login info is read from the account manager on each call, and there is one store account.
    override fun isLoggedIn(refreshed: Boolean, isLegacy: Boolean): Boolean = getLoginInfo2().isNotEmpty

    override fun removeIfSamsungAccount() {
        Logger.log(tag, "removeIfSamsungAccount")
        accountManager.removeSamsungAccounts()
    }

    override fun isSameUser2(accountType: String, id: String): Boolean {
        Logger.log(tag, "isSameUser : $accountType, $id")
        return getLoginInfo2().isSameUser(accountType, id)
    }

    @Synchronized
    override fun createOrUpdateAccount(info: LoginInfo) {
        Logger.log(tag, "createOrUpdateAccountManager" + " : " + info)
        // Evaluated synchronously against the login stored now, before the background work starts.
        // This method returns before the store happens, so a read made right after may still see
        // the old login.
        val isSameUser = isSameUser2(info.accountType, info.accountId)

        CoroutineScope(Dispatchers.IO).launch {
            // failures are swallowed; the result is not used
            runCatching { createOrUpdateAccountManager(info, isSameUser) }.getOrDefault(false)
        }

    }

    override fun getLastLoginTime(): String {
        Logger.log(tag, "getLastLoginTime")
        return getLoginInfo2().loggedInTime
    }

    override fun getLastLoginId(): String {
        // A null name from the repository becomes an empty string.
        return accountManager.getGmailAccountName() ?: ""
    }

    /**
     * 로그인정보를 계정관리자에 저장함
     * 로그인 이력이 없으면 새로 생성하고,
     * 현재 로그인된 사용자이면 업데이트하며, 다른 사용자이면 교체한다.
     */
    @Synchronized
    private fun createOrUpdateAccountManager(info: LoginInfo, isSameUser: Boolean): Boolean {
        var result = false
        var existsLoginHistory: Boolean

        // Runs before the history check so that check sees the store without those accounts.
        removeIfSamsungAccount()
        existsLoginHistory = accountManager.existsLogInHistory2()

        Logger.log(tag, "createOrUpdateAccountManager existsLoginHistory: $existsLoginHistory")
        Logger.log(tag, "createOrUpdateAccountManager isSameUser: $isSameUser")

        // No history leads to creation; with history, isSameUser picks update, and false picks
        // replaceAccount, e.g. history present with a different user replaces the stored account.
        result = if (!existsLoginHistory) {
            accountManager.createAccount2(info)
        } else if (isSameUser) {
            accountManager.updateAccount2(info)
        } else {
            accountManager.replaceAccount(info)
        }

        return result
    }

}
