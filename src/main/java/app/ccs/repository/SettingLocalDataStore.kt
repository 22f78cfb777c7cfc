package app.ccs.repository

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the consent flag and the last expired login token with its error message in the
 * "COLLECTING_PERSONAL_INFO" preferences.
 */
class SettingLocalDataStore(private val context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            PREF_COLLECTING_PERSONAL_INFO, Context.MODE_PRIVATE)

    fun isAgreed() = prefs.getBoolean(PREF_KEY_IS_AGREED, false)
    fun setAgreed(value: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_IS_AGREED, value).apply()
    }

    fun saveExpiredLoginToken(loginToken: String, message: String) {
        prefs.edit().apply {
            this.putString(PREF_EXPIRED_LOGIN_TOKEN, loginToken)
            this.putString(PREF_EXPIRED_LOGIN_TOKEN_ERROR_MSG, message)
        }.apply()
    }

    /**
     * If nothing is stored, the default is an empty string, so an empty loginToken matches.
     */
    fun matchesExpiredLoginToken(loginToken: String) =
        loginToken == prefs.getString(PREF_EXPIRED_LOGIN_TOKEN, "")

    fun getExpiredLoginTokenErrorMsg(): String =
        prefs.getString(PREF_EXPIRED_LOGIN_TOKEN_ERROR_MSG, "") ?: ""

    /**
     * This copies the expired-token values from the "login_auto_update" file into this store when
     * the store holds none yet, using empty strings if they are missing. A token saved here later is
     * kept. The old file is left as it is.
     */
    init {
        val prefs = context.getSharedPreferences(PREF_COLLECT_PERSONAL_INFO_AUTO_UPDATE, Context.MODE_PRIVATE).apply {
            if (!this@SettingLocalDataStore.prefs.contains(PREF_EXPIRED_LOGIN_TOKEN)) saveExpiredLoginToken(
                this.getString(PREF_EXPIRED_LOGIN_TOKEN, "")?:"",
                this.getString(PREF_EXPIRED_LOGIN_TOKEN_ERROR_MSG, "")?:""
            )
        }
    }

    private companion object {
        const val PREF_COLLECTING_PERSONAL_INFO = "COLLECTING_PERSONAL_INFO"
        const val PREF_KEY_IS_AGREED = "is_agreed"
        const val PREF_COLLECT_PERSONAL_INFO_AUTO_UPDATE = "login_auto_update"
        const val PREF_EXPIRED_LOGIN_TOKEN = "expired_login_token"
        const val PREF_EXPIRED_LOGIN_TOKEN_ERROR_MSG = "expired_login_token_error_msg"
    }
}
