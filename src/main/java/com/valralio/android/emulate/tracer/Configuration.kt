/*
 * Stores string settings in a two-level map, keyed first by category and then by key. The typed
 * put overloads turn values into strings, and the typed getters parse them back. Every access goes
 * through getCategoryMap, which creates a category on first touch. The companion holds fixed
 * logging flags, and the nested Emul and Server objects are process-wide mutable settings that
 * EmulateManager fills in.
 */
package com.valralio.android.emulate.tracer

import n8.LogDefaults

class Configuration {
    /**
     * The outer key is the category and the inner map holds that category's key/value pairs, all
     * kept as strings.
     */
    private val m_mapCategoryKeyValue = HashMap<String, HashMap<String, String>>()

    companion object {
        var PHONE_STATE = -1
        var SUPPORT_USE_ALWAYS_WIFI = false

        @JvmField
        val SUPPORT_PROTOCOL_LOG = true

        @JvmField
        val SUPPORT_DEBUG = false

        @JvmField
        val SUPPORT_PACKAGE_LOG = false

        @JvmField
        val SUPPORT_SCDOWNLOADER_LOG = false

        @JvmField
        val SUPPORT_BGDOWNLOADER_LOG = false

        @JvmField
        val SUPPORT_MAIN_THREAD_LOG = false

        @JvmField
        val SUPPORT_DATA_THREAD_LOG = false

        @JvmField
        val SUPPORT_UI_LOG = false

        @JvmField
        val EXCLUSIVE_PACKAGE_NAME = arrayOf<String>("com.cysanix.tstore.comm", "com.cysanix.tstore.dataprotocols.DataManagerImpl")

        val MEMORY_RUNTIME = "RUNTIME"
        val MEMORY_DEBUG = "DEBUG"
    }

    /**
     * Never returns null. A missing category is created empty and registered, so even reads such
     * as getString or hasKey leave an empty category entry behind.
     */
    private fun getCategoryMap(category: String): HashMap<String, String> {
        var map = m_mapCategoryKeyValue[category]
        if (map == null) {
            map = HashMap<String, String>()
            m_mapCategoryKeyValue[category] = map
        }
        return map
    }

    /**
     * String.toBoolean gives true only for "true", ignoring case, so "yes" or "1" read as false,
     * and so does a missing key.
     */
    fun getBoolean(category: String, key: String): Boolean {
        val value = getString(category, key);
        return value?.toBoolean() ?: false
    }

    fun getBoolean(category: String, key: String, bDefault: Boolean): Boolean {
        val value = getString(category, key);
        return value?.toBoolean() ?: bDefault
    }

    fun getString(category: String, key: String): String? {
        val map = getCategoryMap(category)
        return map[key]
    }

    fun Configuration() {}

    fun clear(category: String) {
        getCategoryMap(category).clear()
    }

    /**
     * A missing key gives 0, but a stored non-numeric value such as "abc" makes toInt throw
     * NumberFormatException.
     */
    fun getInt(category: String, key: String): Int {
        val value = getString(category, key);
        return value?.toInt() ?: 0
    }

    fun hasKey(category: String, key: String?): Boolean {
        val map = getCategoryMap(category)
        return map.containsKey(key)
    }

    fun removeKey(category: String, key: String) {
        val map = getCategoryMap(category)
        map.remove(key)
    }

    /**
     * Copies every pair from the other configuration, overwriting matching category/key pairs
     * here, then clears the source's map so the argument is left with no categories.
     */
    fun mergy(configuration: Configuration) {
        for ((category, value) in configuration.m_mapCategoryKeyValue) {
            for ((key, value) in value) {
                put(category, key, value)
            }
        }
        configuration.m_mapCategoryKeyValue.clear()
    }

    fun put(category: String, key: String, value: String) {
        getCategoryMap(category)[key] = value
    }

    fun put(category: String, key: String, value: Int) {
        getCategoryMap(category)[key] = value.toString()
    }

    fun put(category: String, key: String, value: Boolean) {
        getCategoryMap(category)[key] = value.toString()
    }

    /**
     * Null or false until EmulateManager.loadFromDB succeeds and applies the tracer's device and
     * emulation settings.
     */
    object Emul {
        var ENABLE = false
        var DEBUG = false
        var IMEI: String? = null
        var CARRIER: String? = null
        var MDN: String? = null
        var MANUFACTURERER: String? = null
        var MODEL: String? = null
        var OS_VERSION: String? = null
        var MODEL_NAME: String? = null
        var USER_AGENT: String? = null
        var USER_AGENTV4: String? = null
        var USER_AGENTV5: String? = null
        var UA_PROFILE_DATA: String? = null
        var DEVICE_INFO: String? = null
        var X_PLANET_NETWORK_INFO: String? = null
        var ANDROID_ID: String? = null
    }

    /**
     * Written by EmulateManager.loadServerSetting; SHOW_SERVER_LOG starts from
     * LogDefaults.SHOW_LOG until then.
     */
    object Server {
        var TEST_MODE_ENABLED = false
        var SHOW_SERVER_LOG: Boolean?  = LogDefaults.SHOW_LOG
        var SERVER_DATA ="";
        var MODE_QA = false
    }
}
