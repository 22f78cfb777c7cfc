package app.util

import android.Manifest
import android.os.Build
import billing.BuildFlags
import log.Logger
import provider.DeviceProvider

class PermissionChecker(
    private val deviceProvider: DeviceProvider
) {
    private val logTag = "PermissionUtil"

    companion object

    // 전화 상태 권한이 없으면 인앱에 필요한 권한 목록 전체를 반환
    val deniedPermissions: List<String>
        @JvmName("deniedPermissionList") get() {
            Logger.debug(logTag, "checkDeniedPermissions")
            // Holding phone-state access means nothing is reported as denied; otherwise the whole
            // required list is returned, not just the missing entries.
            return if (hasPhoneStatePermission()) emptyList() else {
                BuildFlags.getInappRequiredPermissionList().toList()
            }
        }

    /** The callers' function form of [deniedPermissions] (CpMemberViewModel). */
    fun getDeniedPermissions(): List<String> = deniedPermissions

    /** Whether none of the in-app required permissions is denied (IapPaymentActivity asks before its login). */
    fun hasRequiredPermissions(): Boolean = deniedPermissions.isEmpty()

    /** permission 체크 */
    fun hasPermission(permission: String): Boolean {
        return deviceProvider.isPermissionGranted(permission)
    }

    /** permission 체크 */
    fun isPrivilegedPhoneStateMissing(): Boolean {
        // Below API 29 this always returns false, whether or not the privileged permission is
        // granted.
        return (Build.VERSION.SDK_INT >= 29
                && !hasPermission("android.permission.READ_PRIVILEGED_PHONE_STATE"))
    }

    /** permission 체크 */
    // API 30 =< : Android 11
    fun hasPhoneStatePermission(): Boolean {
        Logger.debug(logTag, "verifyReadPhoneStatePermission")
        // Branch order matters: the privileged permission on API 29+ wins outright, before the
        // per-version checks run.
        return when {
            (Build.VERSION.SDK_INT >= 29
                    && hasPermission("android.permission.READ_PRIVILEGED_PHONE_STATE")) -> {
                true
            }
            (Build.VERSION.SDK_INT < 30) -> {
                hasPermission(Manifest.permission.READ_PHONE_STATE)
            }
            else -> {
                (hasPermission(Manifest.permission.READ_PHONE_NUMBERS)
                        && hasPermission(Manifest.permission.READ_PHONE_STATE))
            }
        }
    }
}
