/*
 * Reads the last login details from the device account store. getLastLoginInfo picks one account
 * of a fixed type, decrypts its user data fields with AesCrypto and fills a LastLoginInfo. A field
 * that decrypts to null becomes an empty string. Failures inside the two try blocks are logged
 * rather than thrown, so the fields set before a failure stay set. The method is synchronized, so
 * concurrent calls on one instance run one at a time.
 */
package com.valralio.arm.member

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.valralio.auth.accountmanager.LastLoginInfo
import log.Logger
import app.crypto3.AesCrypto
import kotlin.jvm.JvmField

class AccountRepository (private val context: Context) {
    private val TAG = "AccountRepository"
    private val cKey = "8ECddnePs4FboKP6RBDAMg=="

    /**
     * These are the keys of the user data entries, and each one is also the context argument used
     * to decrypt its own value.
     */
    @JvmField val LOGIN_HISTORY_ACCOUNT_TYPE = "account_type"
    @JvmField val LOGIN_HISTORY_ACCOUNT_ID = "account_id"
    @JvmField val LOGIN_HISTORY_ACCOUNT_EMAIL = "account_email"
    @JvmField val LOGIN_HISTORY_ACCOUNT_MEMBER_NUM = "account_member_number"
    @JvmField val LOGIN_HISTORY_LOGIN_TOKEN = "login_token"
    @JvmField val LOGIN_HISTORY_LOGIN_TOKEN2 = "login_token2"
    @JvmField val LOGIN_HISTORY_WEB_TOKEN = "web_token"

    @Synchronized fun getLastLoginInfo() : LastLoginInfo {
        Logger.log(TAG, "getLastLoginInfo()")
        var aesCrypto = AesCrypto(cKey)
        var lastLoginInfo = LastLoginInfo()
        var accountManager: AccountManager = AccountManager.get(context)
        var accounts: Array<Account> = accountManager.getAccountsByType("com.one.onestore.android")
        // first account that is not a samsung account; null if there is none
        var account: Account? = null
        for (a in accounts) {
            var encryptedAccountType = accountManager.getUserData(a, LOGIN_HISTORY_ACCOUNT_TYPE)
            // A type that decrypts to null becomes an empty string, which does not match, so that
            // account is chosen.
            var accountType = aesCrypto.decryptWithContext(LOGIN_HISTORY_ACCOUNT_TYPE, encryptedAccountType)?:""
            if (accountType != "samsung") {
                account = a
                break;
            }
        }
        try {
            // If no account was chosen, account is null here, and getUserData rejects a null
            // account with an exception. Both try blocks then fall to their catch, and the result
            // keeps its LastLoginInfo defaults.
            var encryptedAccountType = accountManager.getUserData(account, LOGIN_HISTORY_ACCOUNT_TYPE)
            var encryptedAccountId = accountManager.getUserData(account, LOGIN_HISTORY_ACCOUNT_ID)
            var encryptedAccountEmail = accountManager.getUserData(account, LOGIN_HISTORY_ACCOUNT_EMAIL)
            var encryptedAccountMemberNum = accountManager.getUserData(account, LOGIN_HISTORY_ACCOUNT_MEMBER_NUM)
            var encryptedWebToken = accountManager.getUserData(account, LOGIN_HISTORY_WEB_TOKEN)
            var accountType = aesCrypto.decryptWithContext(LOGIN_HISTORY_ACCOUNT_TYPE, encryptedAccountType)?:""
            lastLoginInfo.accountType = accountType
            var accountId = aesCrypto.decryptWithContext(LOGIN_HISTORY_ACCOUNT_ID, encryptedAccountId)?:""
            lastLoginInfo.accountId = accountId
            var accountEmail = aesCrypto.decryptWithContext(LOGIN_HISTORY_ACCOUNT_EMAIL, encryptedAccountEmail)?:""
            lastLoginInfo.accountEmail = accountEmail
            var accountMemberNum = aesCrypto.decryptWithContext(LOGIN_HISTORY_ACCOUNT_MEMBER_NUM, encryptedAccountMemberNum)?:""
            lastLoginInfo.memberNo = accountMemberNum
            var webToken = aesCrypto.decryptWithContext(LOGIN_HISTORY_WEB_TOKEN, encryptedWebToken)?:""
            lastLoginInfo.webToken = webToken
        } catch (e: Exception) {
            Logger.log(TAG, "getLastLoginInfo():Decryption Fail")
        }
        try {
            // login_token2 is stored as is; the older login_token is encrypted
            var encryptedLoginToken2 = accountManager.getUserData(account, LOGIN_HISTORY_LOGIN_TOKEN2)
            var loginToken2: String?
            if (encryptedLoginToken2 == null || encryptedLoginToken2.length == 0) {
                var encryptedLoginToken = accountManager.getUserData(account, LOGIN_HISTORY_LOGIN_TOKEN)
                loginToken2 = aesCrypto.decryptWithContext(LOGIN_HISTORY_LOGIN_TOKEN, encryptedLoginToken)?:""
            } else {
                loginToken2 = encryptedLoginToken2
            }
            lastLoginInfo.loginToken = loginToken2
        } catch (e: Exception) {
            Logger.log(TAG, "getLastLoginInfo():getUserData Fail")
        }
        Logger.log(TAG, "loadLoginToken")
        return lastLoginInfo
    }
}
