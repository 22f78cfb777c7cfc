/*
 * Supplies a device UUID string, preferring one derived from a device id and otherwise using
 * emulator configuration or a value kept in shared preferences. get tries getUUID first and falls
 * back to getRandomUUID only when that returns null. Name-based UUIDs make the result repeatable
 * for the same input id, while the stored preference keeps the fallback value stable across calls.
 */
package com.valralio.common.util

import android.content.Context
import com.valralio.ccs.emul.Configuration
import com.valralio.common.crypto.Base64
import java.util.UUID
import r7.a_2
import v6.c_2

object UUIDProvider {
    private val TAG = UUIDProvider::class.java.simpleName

    @JvmStatic
    fun get(context: Context): String {
        return getUUID(context) ?: getRandomUUID(context)
    }

    private fun getRandomUUID(context: Context): String {
        // The emulator value is returned without being written to preferences.
        if (Configuration.Emul.ENABLE) {
            val mockUuid = Configuration.Emul.ANDROID_ID
            if (!mockUuid.isNullOrEmpty()) {
                return UUID.nameUUIDFromBytes(mockUuid.toByteArray()).toString()
            }
        }
        val prefs = context.getSharedPreferences("onestore.uuid_provider", Context.MODE_PRIVATE)
        val prefsEditor = prefs.edit()
        val uuid = prefs.getString("random_uuid", "none")
        val result: String
        // The default "none" marks that nothing has been stored yet; after the first call the
        // stored value is decoded and reused.
        if (uuid == "none") {
            val androidId = c_2.a(context)
            result = if (androidId.isNullOrEmpty()) {
                UUID.randomUUID().toString()
            } else {
                UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
            }
            // The UUID string is stored Base64-encoded, which is why the other branch decodes it.
            prefsEditor.putString("random_uuid", Base64.encodeToString(result.toByteArray(), false))
            prefsEditor.apply()
        } else {
            result = String(Base64.decode(uuid))
        }
        return result
    }

    private fun getUUID(context: Context, simSlotIndex: Int? = null): String? {
        // Returns null when c_2.l is false, which sends get to the fallback path.
        if (!c_2.l(context)) {
            return null
        }

        // Initialise the provider on first use and retry
        val tm = try {
            a_2.a.g()
        } catch (e: IllegalStateException) {
            a_2.a.run {
                l(context)
                g()
            }
        }
        // get calls this without a slot, so tm.g() is the call used there.
        val deviceId = if (simSlotIndex == null) tm.g() else tm.h(simSlotIndex)

        n7.a_2.c(TAG, "deviceId >>> $deviceId, simSlotIndex >>> $simSlotIndex")

        return if (!deviceId.isNullOrEmpty()) {
            UUID.nameUUIDFromBytes(deviceId.toByteArray()).toString()

        } else {
            null
        }
    }
}
