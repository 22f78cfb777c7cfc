/*
 * Builds a Bundle that answers a request for a device's non-resettable identifiers: an int under
 * "result" and, on success, IMEI and SIM serial strings. getNonResettableHardwareIds gates the
 * request by OS level, caller package and this app's privilege. buildIdsBundle then checks the
 * matching phone-state permission and picks a path. With no target number the ids come from the
 * injected TelephonyProvider; with one, buildSimBundle scans active subscriptions for the SIM
 * whose number matches. Failures are reported as result codes in the Bundle rather than thrown.
 */
package device.identity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.valralio.service.common.extensions.ReceiverExtensions
import component.AppComponent
import dagger.hilt.android.EntryPointAccessors
import log.Logger
import provider.TelephonyProvider

class DeviceIdentity {

    /**
     * On single-slot devices the default TelephonyManager is read without checking the number.
     * Otherwise the result is rewritten for each subscription examined, so it ends as success only
     * when a match stops the loop. Example: with subscriptions A (no number) and B (matching), A
     * writes 5, then B overwrites it with -1 and adds B's ids.
     */
    private fun buildSimBundle(context: Context, targetNumber: String): Bundle {
        val subM = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val phoneManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        return try {
            val bundle = Bundle()
            // activeSubscriptionInfoCountMax is the slot capacity, so below 2 there is at most one
            // SIM to choose from.
            if (subM.activeSubscriptionInfoCountMax < 2) {
                bundle.putInt(KEY_RESULT, RESULT_SUCCESS)
                bundle.putString(KEY_IMEI, readImei(phoneManager))
                bundle.putString(KEY_SIM_SERIAL, phoneManager.simSerialNumber)
                return bundle
            }

            val subscription = subM.activeSubscriptionInfoList
            if (subscription == null || subscription.isEmpty()) {
                bundle.putInt(KEY_RESULT, RESULT_ERROR_USE_DEVICE_ID)
                return bundle
            }

            // Look for the subscription whose phone number matches the requested one
            for (i in subscription) {
                // A TelephonyManager scoped to this subscription makes the IMEI and serial come
                // from the matched SIM rather than from the default one.
                val phoneManager2 = phoneManager.createForSubscriptionId(i.subscriptionId)
                // From API 33 the number is read through SubscriptionManager.getPhoneNumber; older
                // levels use the scoped manager's line1Number.
                val line1Number = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) subM.getPhoneNumber(i.subscriptionId) else phoneManager2.line1Number
                if (line1Number.isNullOrEmpty()) {
                    bundle.putInt(KEY_RESULT, RESULT_ERROR_USE_DEVICE_ID)
                } else {
                    if (line1Number == targetNumber) {
                        bundle.putInt(KEY_RESULT, RESULT_SUCCESS)
                        bundle.putString(KEY_IMEI, readImei(phoneManager2))
                        bundle.putString(KEY_SIM_SERIAL, phoneManager2.simSerialNumber)
                        break
                    }
                    bundle.putInt(KEY_RESULT, RESULT_ERROR_USE_DEVICE_ID)
                }
            }
            return bundle
        } catch (e: SecurityException) {
            return Bundle().apply {
                putInt(KEY_RESULT, RESULT_ERROR_PERMISSION_DENIED)
            }
        } catch (e: Exception) {
            return Bundle().apply {
                putInt(KEY_RESULT, RESULT_ERROR_UNKNOWN)
            }
        }
    }

    /**
     * Uses imei from API 26 and deviceId below it. A null value or any thrown exception yields an
     * empty string, so a refused IMEI read never reaches the SecurityException handler in
     * buildSimBundle.
     */
    private fun readImei(phoneManager: TelephonyManager): String =
        runCatching {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) phoneManager.imei else phoneManager.deviceId).orEmpty()
        }.getOrDefault("")

    private fun buildIdsBundle(
        context: Context,
        provider: TelephonyProvider,
        permission: String,
        targetNumber: String?
    ): Bundle {
        // The permission checker comes from the Hilt entry point. A null target takes the provider
        // path, and a non-null target needs API 24, where createForSubscriptionId exists.
        val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        return if (component.permissionChecker().hasPermission(permission)) {
            when (targetNumber) {
                null -> getNonResettableIdsV1(provider)
                else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) getNonResettableIdsV2(context, targetNumber) else {
                    Bundle().apply {
                        putInt(KEY_RESULT, RESULT_ERROR_NOT_SUPPORT_OS_VERSION)
                    }
                }
            }
        } else {
            Bundle().apply {
                putInt(KEY_RESULT, RESULT_ERROR_NO_PERMISSION)
            }
        }
    }

    private fun getNonResettableIdsV1(provider: TelephonyProvider): Bundle {
        Logger.debug(TAG, "getNonResettableHardwareIdsV1")
        return Bundle().apply {
            putInt(KEY_RESULT, RESULT_SUCCESS)
            putString(KEY_IMEI, provider.getImei())
            putString(KEY_SIM_SERIAL, provider.getSimSerialNumber())
        }
    }

    private fun getNonResettableIdsV2(context: Context, targetNumber: String?): Bundle {
        Logger.debug(TAG, "getNonResettableHardwareIdsV2")
        return targetNumber?.let { buildSimBundle(context, it) }
            ?: Bundle().apply {
                putInt(KEY_RESULT, RESULT_ERROR_UNKNOWN)
            }
    }

    fun getNonResettableHardwareIds(context: Context?, callerPackage: String?, targetNumber: String?): Bundle {
        return try {
            // A null context makes the !! throw, and the catch below turns that into result 4.
            val provider = EntryPointAccessors.fromApplication(context!!, AppComponent::class.java).telephonyProvider()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only these callers may read hardware ids on Android 10 and later
                if (callerPackage != "com.skt.skaf.OA00050017" && callerPackage != "com.skt.skaf.OA00018282") {
                    return Bundle().apply { putInt(KEY_RESULT, RESULT_ERROR_CALLER_NOT_ALLOWED) }
                }
                // Checks that this app itself is privileged, since READ_PRIVILEGED_PHONE_STATE is
                // granted only to privileged apps.
                val rdPackageName = context.packageName
                if (!ReceiverExtensions.isPrivilegedPackage(context, rdPackageName)) {
                    return Bundle().apply {
                        putInt(KEY_RESULT, RESULT_ERROR_NOT_REDEFINED_PACKAGE)
                    }
                }
                buildIdsBundle(context, provider, "android.permission.READ_PRIVILEGED_PHONE_STATE", targetNumber)
            } else {
                buildIdsBundle(context, provider, android.Manifest.permission.READ_PHONE_STATE, targetNumber)
            }
        } catch (e: Exception) {
            Bundle().apply {
                putInt(KEY_RESULT, RESULT_ERROR_UNKNOWN)
            }
        }
    }

    companion object {
        private const val TAG: String = "UtilsForOneStory"
        /**
         * Bundle keys; the two id keys are only ever written together with RESULT_SUCCESS.
         */
        private const val KEY_RESULT: String = "result"
        private const val KEY_IMEI: String = "imei"
        private const val KEY_SIM_SERIAL: String = "simSerialNumber"

        /**
         * Success is -1 while every error code lies from 0 to 5, so any non-negative result means
         * failure.
         */
        private const val RESULT_SUCCESS: Int = -1
        private const val RESULT_ERROR_NO_PERMISSION: Int = 0
        private const val RESULT_ERROR_NOT_REDEFINED_PACKAGE: Int = 1
        private const val RESULT_ERROR_CALLER_NOT_ALLOWED: Int = 2
        private const val RESULT_ERROR_PERMISSION_DENIED: Int = 2
        private const val RESULT_ERROR_NOT_SUPPORT_OS_VERSION: Int = 3
        private const val RESULT_ERROR_UNKNOWN: Int = 4
        private const val RESULT_ERROR_USE_DEVICE_ID: Int = 5
    }
}
