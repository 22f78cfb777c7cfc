package com.valralio.auth.accountmanager

import android.content.Context
import androidx.annotation.Keep
import com.valralio.arm.member.AccountRepository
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
}
