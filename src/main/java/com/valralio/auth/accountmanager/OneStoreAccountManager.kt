package com.valralio.auth.accountmanager

import android.content.Context
import androidx.annotation.Keep
import account.AccountRepository2
import app.social.auth.SocialAuthManager
import com.valralio.arm.member.AccountRepository
import com.valralio.service.data.dto.member.LoginInfo
import log.Logger

/**
 * This class is for integrated login using ARM.
 */
object OneStoreAccountManager {
    private const val LOG_TAG = "OneStoreAccountManager"

    const val INTEGRATE_CI = "integrate_ci"

    /**
     * These keys name the stored login-history fields and must match the names already saved on
     * the device.
     */
    const val LOGIN_HISTORY_ACCOUNT_TYPE = "account_type"
    const val LOGIN_HISTORY_ACCOUNT_ID = "account_id"
    const val LOGIN_HISTORY_ACCOUNT_EMAIL = "account_email"
    const val LOGIN_HISTORY_ACCOUNT_MEMBER_NUM = "account_member_number"
    const val LOGIN_HISTORY_LOGIN_TOKEN = "login_token"
    const val LOGIN_HISTORY_USER_AUTH_TOKEN = "user_auth_token"

    const val ROUTER_BASE = "ROUTER_BASE"
    const val ROUTER_PURCHASE = "ROUTER_PURCHASE"
    const val ROUTER_AUTOUPDATE = "ROUTER_AUTOUPDATE"
    const val SIM_SLOT_INDEX = "sim_slot_index"
    const val SIM_NUMBER_HASH = "sim_number_hash"
    const val GL_TOKEN = "gl_token"
    const val LOGIN_HISTORY_LOGIN_TOKEN2 = "login_token2"
    const val LOGIN_HISTORY_USER_REFRESH_TOKEN = "user_refresh_token"

    const val LOGIN_HISTORY_WEB_TOKEN = "web_token"

    const val LOGIN_HISTORY_PLAIN_ACCOUNT_TYPE = "plain_account_type"

    const val cKey = "CKEY_PLACEHOLDER"

    @Keep
    @JvmStatic
    @kotlin.jvm.Synchronized
    fun getLastLoginInfo(context: Context): LastLoginInfo? {
        Logger.d("OneStoreAccountManagerForARM", "getLastLoginInfo()")
        return getLastLoginInfoInternalForARM(context)
    }

    /**
     * Unlike getLastLoginInfo, this entry point takes no lock and builds a fresh AccountRepository
     * on every call.
     */
    @JvmStatic
    fun getLastLoginInfoInternalForARM(context: Context): LastLoginInfo? {
        val accountRepository = AccountRepository(context)
        return accountRepository.getLastLoginInfo()
    }

    /** The store's account repository, built as AppComponent builds it for AccountProviderImpl. */
    private fun accountRepository(context: Context) =
        AccountRepository2(context, account2.AccountFollowUp(context, SocialAuthManager(context)))

    /**
     * Saves the login in the Android account by AccountProviderImpl's rule: Samsung accounts are removed first; with no
     * history the account is created, for the same user updated, otherwise replaced.
     */
    @JvmStatic
    @kotlin.jvm.Synchronized
    fun createOrUpdateAccountManager(context: Context, info: LastLoginInfo): Boolean {
        val repository = accountRepository(context)
        val loginInfo = toLoginInfo(info)
        val isSameUser = repository.getLastLoginInfo2().isSameUser(info.accountType, info.accountId)
        repository.removeSamsungAccounts()
        return if (!repository.existsLogInHistory2()) {
            repository.createAccount2(loginInfo)
        } else if (isSameUser) {
            repository.updateAccount2(loginInfo)
        } else {
            repository.replaceAccount(loginInfo)
        }
    }

    @JvmStatic
    fun existsLogInHistory(context: Context): Boolean = accountRepository(context).existsLogInHistory2()

    /** Removes the stored account of the last login's type, as AccountProviderImpl.removeAccountManager does. */
    @JvmStatic
    fun removeAccountManager(context: Context, force: Boolean, clearData: Boolean): Boolean {
        val repository = accountRepository(context)
        return repository.removeAccount2(repository.getLastLoginInfo2().accountType, force, clearData)
    }

    /** Removes the stored Samsung login (a Samsung logout), as AccountProviderImpl.removeIfSamsungAccount does. */
    @JvmStatic
    fun removeSamsungAccountManager(context: Context, force: Boolean, clearData: Boolean): Boolean {
        accountRepository(context).removeSamsungAccounts()
        return true
    }

    /** The stored Samsung login (an empty LastLoginInfo when there is none). */
    @JvmStatic
    @kotlin.jvm.Synchronized
    fun getLastSamsungLoginInfo(context: Context): LastLoginInfo =
        accountRepository(context).getLastSamsungLoginInfo2().let {
            LastLoginInfo(
                accountType = it.accountType, accountId = it.accountId, accountEmail = it.accountEmail,
                memberNo = it.memberNo, loginToken = it.loginToken, webToken = it.webToken,
                userAuthToken = it.userAuthToken, userRefreshToken = it.userRefreshToken,
                simSlotIndex = it.simSlotIndex, simNumberHash = it.simNumberHash
            )
        }

    /** Whether a Samsung login is kept. */
    @JvmStatic
    fun existsSamsungLogInHistory(context: Context): Boolean = !getLastSamsungLoginInfo(context).isEmpty

    /** Saves a Samsung login beside the store login: its stored account is updated, or created. */
    @JvmStatic
    @kotlin.jvm.Synchronized
    fun createOrUpdateSamsungAccountManager(context: Context, info: LastLoginInfo): Boolean =
        accountRepository(context).createOrUpdateSamsungAccount2(toLoginInfo(info))

    private fun toLoginInfo(info: LastLoginInfo) = LoginInfo(
        accountType = info.accountType, accountId = info.accountId, accountEmail = info.accountEmail,
        memberNo = info.memberNo, loginToken = info.loginToken, webToken = info.webToken,
        userAuthToken = info.userAuthToken, userRefreshToken = info.userRefreshToken,
        simSlotIndex = info.simSlotIndex, simNumberHash = info.simNumberHash
    )
}
