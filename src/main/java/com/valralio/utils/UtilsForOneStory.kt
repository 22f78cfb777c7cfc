/*
 * Builds a Bundle holding a result code and, on success, the IMEI and SIM serial number for
 * callers that pass its checks. getNonResettableInfo checks the API level and the calling package,
 * then getNonResettableHardwareIds checks a permission and picks a path by whether args is null. A
 * null args reads IDs through the V1 path, and a non-null args is treated as an MDN that
 * getBundleForMdn matches against SIM line numbers. Every outcome, including failures, is reported
 * through KEY_RESULT instead of an exception.
 */
package com.valralio.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import log.Logger
import u6.c_2

object UtilsForOneStory {
    val TAG = "UtilsForOneStory"

    /**
     * RESULT_OK is -1, so it never collides with the failure codes 0 to 5 that callers read from
     * KEY_RESULT.
     */
    val RESULT_OK = -1
    val RESULT_PERMISSION_DENIED = 0
    val RESULT_THIRD_PARTY_APP = 1
    val RESULT_SECURITY_EXCEPTION = 2
    val RESULT_NOT_SUPPORTED = 3
    val RESULT_NO_PARAMS = 4
    val RESULT_UNMATCH_MDN = 5

    val KEY_RESULT = "result"
    val KEY_IMEI = "imei"
    val KEY_SIM_SERIAL_NUMBER = "simSerialNumber"

    /**
     * The API check picks imei or deviceId, and any Throwable, or a null from either call, becomes
     * an empty string.
     */
    private fun getImei(tm: TelephonyManager) = try {
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId
    } catch (t: Throwable) { null } ?: ""

    @SuppressLint("HardwareIds", "MissingPermission")
    private fun getBundleForMdn(context: Context, mdn: String): Bundle {
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            val bundle = Bundle()
            // With fewer than two slots the default TelephonyManager is used and mdn is ignored,
            // so the result is RESULT_OK for any mdn.
            if (subscriptionManager.activeSubscriptionInfoCountMax >= 2) {
                // Multi-SIM: look for the subscription whose line number equals the requested MDN
                for (subInfo in subscriptionManager.getActiveSubscriptionInfoList()) {
                    // Each subscription gets its own TelephonyManager so that line number, IMEI
                    // and serial are read for that SIM.
                    val tm = telephonyManager.createForSubscriptionId(subInfo.getSubscriptionId())
                    if (!tm.getLine1Number().isNullOrEmpty()) {
                        // This is an exact string comparison with no normalisation, so mdn must
                        // match the stored line number character for character.
                        if (tm.line1Number == mdn) {
                            bundle.putInt(KEY_RESULT, RESULT_OK)
                            bundle.putString(KEY_IMEI, getImei(tm))
                            bundle.putString(KEY_SIM_SERIAL_NUMBER, tm.simSerialNumber)
                            return bundle
                        }
                        bundle.putInt(KEY_RESULT, RESULT_UNMATCH_MDN)
                    } else {
                        bundle.putInt(KEY_RESULT, RESULT_UNMATCH_MDN)
                    }
                }
                // If no SIM matches, RESULT_UNMATCH_MDN is returned, and an empty list returns a
                // bundle with no KEY_RESULT at all.
                return bundle
            }
            bundle.putInt(KEY_RESULT, RESULT_OK)
            bundle.putString(KEY_IMEI, getImei(telephonyManager))
            bundle.putString(KEY_SIM_SERIAL_NUMBER, telephonyManager.simSerialNumber)
            return bundle
        } catch (e: SecurityException) {
            val bundle2 = Bundle()
            bundle2.putInt(KEY_RESULT, RESULT_SECURITY_EXCEPTION)
            return bundle2
        } catch (e2: Exception) {
            val bundle3 = Bundle()
            bundle3.putInt(KEY_RESULT, RESULT_NO_PARAMS)
            return bundle3
        }
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    private fun getNonResettableHardwareIdsV1(context: Context): Bundle {
        Logger.c(TAG, "getNonResettableHardwareIdsV1")
        // If g() throws IllegalStateException, l(context) is called once and g() is retried, and a
        // second failure propagates to the caller.
        val nonResettableHardwareIds: c_2 = try {
            r7.a_2.a.g()
        } catch (ex: IllegalStateException) {
            r7.a_2.a.l(context)
            r7.a_2.a.g()
        }
        val bundle = Bundle()
        bundle.putInt(
            KEY_RESULT,
            RESULT_OK
        )
        bundle.putString(
            KEY_IMEI,
            nonResettableHardwareIds.g()
        )
        bundle.putString(
            KEY_SIM_SERIAL_NUMBER,
            nonResettableHardwareIds.p().o()
        )
        return bundle
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    private fun getNonResettableHardwareIdsV2(context: Context, mdn: String?): Bundle {
        Logger.c(TAG, "getNonResettableHardwareIdsV2")
        // The only caller passes a non-null args, but a null mdn still yields RESULT_NO_PARAMS.
        return if (mdn == null) {
            Bundle().apply { putInt(KEY_RESULT, RESULT_NO_PARAMS) }
        } else {
            getBundleForMdn(context, mdn)
        }
    }

    private fun getNonResettableHardwareIds(
        context: Context,
        permission: String,
        args: String?
    ) = if (PermissionUtil.verifyPermission(context, permission)) {
        if (args == null) {
            getNonResettableHardwareIdsV1(context)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getNonResettableHardwareIdsV2(context, args)
            } else {
                Bundle().apply { putInt(KEY_RESULT, RESULT_NOT_SUPPORTED) }
            }
        }
    } else {
        Bundle().apply { putInt(KEY_RESULT, RESULT_PERMISSION_DENIED) }
    }

    fun getNonResettableInfo(
        context: Context?,
        callingPackage: String?,
        args: String? = null
    ) = try {
        when {
            // From Q onward only the one listed calling package can proceed, and it also needs
            // v6.c_2.h to return true, otherwise RESULT_THIRD_PARTY_APP is returned.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> if (callingPackage ==
                "com.skt.skaf.OA00050017") {
                if (v6.c_2.h(context!!, context.packageName)) {
                    getNonResettableHardwareIds(
                        context, "android.permission.READ_PRIVILEGED_PHONE_STATE", args
                    )
                } else {
                    Bundle().apply { putInt(KEY_RESULT, RESULT_THIRD_PARTY_APP) }
                }
            } else {
                Bundle().apply { putInt(KEY_RESULT, RESULT_SECURITY_EXCEPTION) }
            }
            else -> getNonResettableHardwareIds(context!!, "android.permission.READ_PHONE_STATE", args)
        }
    } catch (e: Exception) {
        // This also catches the NullPointerException thrown by context!! when context is null.
        Bundle().apply { putInt(KEY_RESULT, RESULT_NO_PARAMS) }
    }
}
