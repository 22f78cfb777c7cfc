/*
 * Reads and writes three device strings (identifier, carrier and advertising ID) in one private
 * SharedPreferences file named "deviceinfo". Each public getter and setter passes a fixed key to
 * the private getString or setString. Getters return an empty string when nothing is stored.
 */
package com.valralio.database

import android.content.Context

object SharedPreferencesApi {

    fun getDeviceIdentifier(context: Context): String {
        return getString(context, DEVICE_SHAREDPREFERENCE_FILE, DEVICE_IDENTIFIER, "")
    }

    fun getDeviceCarrier(context: Context): String {
        return getString(context, DEVICE_SHAREDPREFERENCE_FILE, DEVICE_CARRIER, "")
    }

    fun getGoogleADID(context: Context): String {
        return getString(context, DEVICE_SHAREDPREFERENCE_FILE, GOOGLE_ADID, "")
    }

    fun setDeviceIdentifier(context: Context, value: String): Boolean {
        return setString(context, DEVICE_SHAREDPREFERENCE_FILE, DEVICE_IDENTIFIER, value)
    }

    fun setDeviceCarrier(context: Context, value: String): Boolean {
        return setString(context, DEVICE_SHAREDPREFERENCE_FILE, DEVICE_CARRIER, value)
    }

    fun setGoogleADID(context: Context, value: String): Boolean {
        return setString(context, DEVICE_SHAREDPREFERENCE_FILE, GOOGLE_ADID, value)
    }

    private fun getString(
        context: Context,
        preferenceName: String,
        key: String,
        defaultValue: String
    ): String {
        val pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        // getString can return null even when a default is given, so the elvis operator makes the
        // result non-null.
        return pref.getString(key, defaultValue) ?: defaultValue
    }

    private fun setString(
        context: Context,
        preferenceName: String,
        key: String,
        value: String
    ): Boolean {
        val pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        // commit() writes to disk synchronously and blocks the calling thread; it returns false if
        // the write fails.
        return editor.commit()
    }

    /**
     * These names are stored on disk, so renaming any of them makes values saved under the old
     * name unreadable.
     */
    val DEVICE_SHAREDPREFERENCE_FILE = "deviceinfo"
    val GOOGLE_ADID = "googleAdid"
    val DEVICE_IDENTIFIER = "device_identifier"
    val DEVICE_CARRIER = "device_carrier"
}
