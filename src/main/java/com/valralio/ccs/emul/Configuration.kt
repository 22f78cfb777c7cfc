/*
 * Keeps string settings in two levels, category then key, and reads them back as text, booleans or
 * ints. Every accessor goes through getCategoryMap, so naming a category in any call, even a read,
 * registers an empty map for it. Typed puts store toString text that the typed getters parse back,
 * and mergy folds another instance into this one and empties it. The companion and Emul hold
 * process-wide values shared by every instance.
 */
package com.valralio.ccs.emul

import java.util.HashMap

class Configuration {
    /**
     * No method removes a category from this instance; clear only empties its inner map.
     */
    private val m_mapCategoryKeyValue = HashMap<String, HashMap<String, String>>()

    // Returns the map of the category, creating and registering it when absent
    private fun getCategoryMap(category: String): HashMap<String, String> {
        var map = m_mapCategoryKeyValue[category]
        if (null == map) {
            map = HashMap()
            m_mapCategoryKeyValue[category] = map
        }
        return map
    }

    fun clear(category: String) {
        val map = getCategoryMap(category)
        map.clear()
    }

    fun getBoolean(category: String, key: String): Boolean {
        val value = getString(category, key)
        // A missing key gives false; only text equal to true ignoring case gives true, so "yes" or
        // "1" read as false.
        return value?.toBoolean() ?: false
    }

    fun getInt(category: String, key: String): Int {
        val value = getString(category, key)
        // A missing key gives 0, but a present value that is not a decimal int, such as "1.5",
        // throws NumberFormatException.
        return value?.toInt() ?: 0
    }

    fun getString(category: String, key: String): String? {
        val map = getCategoryMap(category)
        return map[key]
    }

    fun hasKey(category: String, key: String?): Boolean {
        val map = getCategoryMap(category)
        return map.containsKey(key)
    }

    /**
     * Incoming values overwrite same keys and leave other keys alone, e.g. merging {a:{x=2}} into
     * {a:{x=1,y=3}} gives {a:{x=2,y=3}}; the argument then reads back empty.
     */
    fun mergy(configuration: Configuration) {
        for ((category, value) in configuration.m_mapCategoryKeyValue) {
            for ((key, value1) in value) {
                put(category, key, value1)
            }
        }
        configuration.m_mapCategoryKeyValue.clear()
    }

    fun put(category: String, key: String, value: String) {
        val map = getCategoryMap(category)
        map[key] = value
    }

    fun removeKey(category: String, key: String) {
        val map = getCategoryMap(category)
        map.remove(key)
    }

    fun getBoolean(category: String, key: String, bDefault: Boolean): Boolean {
        val strValue = getString(category, key)
        return strValue?.toBoolean() ?: bDefault
    }

    /**
     * Stored as text, so put(c, k, 5) keeps "5" and getInt returns 5.
     */
    fun put(category: String, key: String, value: Int) {
        val map = getCategoryMap(category)
        map[key] = value.toString()
    }

    fun put(category: String, key: String, value: Boolean) {
        val map = getCategoryMap(category)
        map[key] = value.toString()
    }

    fun Configuration() {}

    companion object {
        @JvmField
        val SUPPORT_UI_LOG = false
        @JvmField
        val SUPPORT_BGDOWNLOADER_LOG = false
        @JvmField
        val SUPPORT_SCDOWNLOADER_LOG = false
        @JvmField
        val SUPPORT_PACKAGE_LOG = false
        @JvmField
        val SUPPORT_PROTOCOL_LOG = true
        @JvmField
        val SUPPORT_MAIN_THREAD_LOG = false
        @JvmField
        val SUPPORT_DATA_THREAD_LOG = false
        @JvmField
        val SUPPORT_DEBUG = false
        @JvmField
        val EXCLUSIVE_PACKAGE_NAME = arrayOf("com.cysanix.tstore.comm","com.cysanix.tstore.dataprotocols.DataManagerImpl")
        /**
         * Unlike the fixed flags above, these are mutable and shared across the process;
         * PHONE_STATE starts at -1.
         */
        var SUPPORT_USE_ALWAYS_WIFI = false
        var PHONE_STATE = -1
        val MEMORY_RUNTIME = "RUNTIME"
        val MEMORY_DEBUG = "DEBUG"
    }

    /**
     * Every string starts null and both flags start false until some caller assigns them.
     */
    object Emul {
        var ANDROID_ID: String? = null
        var CARRIER: String? = null
        var DEBUG = false
        var DEVICE_INFO: String? = null
        var ENABLE = false
        var IMEI: String? = null
        var MANUFACTURERER: String? = null
        var MDN: String? = null
        var MODEL: String? = null
        var MODEL_NAME: String? = null
        var OS_VERSION: String? = null
        var UA_PROFILE_DATA: String? = null
        var USER_AGENT: String? = null
        var USER_AGENTV4: String? = null
        var USER_AGENTV5: String? = null
        var X_PLANET_NETWORK_INFO: String? = null
    }
}
