/*
 * Persists one opaque exceptions string in SharedPreferences and answers feature checks by
 * case-sensitive substring search in it. setExceptionsInfo replaces the whole value, and before
 * any write the value reads as an empty string.
 */
package app.identity

import android.content.Context
import android.content.SharedPreferences
import feature.ServiceFeature
import log.Logger

class ExceptionsInfoStore(context: Context) {
    private val TAG = "ExceptionsInfoManager"
    private val PREFS_NAME = "x_planet_exceptions_info"
    private val KEY_EXCEPTIONS_INFO = "exceptions_info"

    /**
     * Mode 0 is MODE_PRIVATE; the file is opened lazily on first use.
     */
    private val preferencesLazy: SharedPreferences? by lazy { context.getSharedPreferences(PREFS_NAME, 0) }

    private fun readExceptionsInfo(): String {
        return getPreferences()?.getString(KEY_EXCEPTIONS_INFO, "") ?: ""
    }

    private fun getPreferences(): SharedPreferences? {
        return preferencesLazy
    }

    fun containsNateId(): Boolean {
        Logger.logDebugWithTag(TAG, "isContainsNateId")
        return readExceptionsInfo().contains(ServiceFeature.ONESTORE_NATEID.value, false)
    }

    fun containsV3(): Boolean {
        Logger.logDebugWithTag(TAG, "isContainsV3")
        return readExceptionsInfo().contains(ServiceFeature.V3.value, false)
    }

    fun setExceptionsInfo(info: String) {
        Logger.logDebugWithTag(TAG, "setExceptionsInfo: [$info]")
        // apply() updates memory at once and writes to disk asynchronously, so a following read
        // already sees the new value.
        getPreferences()?.edit()?.putString(KEY_EXCEPTIONS_INFO, info)?.apply()
    }
}
