/*
 * Works out which permissions still need requesting: either an empty PermissionList when none are
 * denied, or the full list of candidates.
 */
package com.valralio.member.data.manager

import android.content.Context
import billing.BuildFlags
import com.valralio.member.data.dto.PermissionList
import com.valralio.utils.PermissionUtil
import com.valralio.utils.OssLog

object PermissionManager {
    private const val TAG = "PermissionManager"

    /**
     * 권한 체크
     */
    fun checkPermission(context: Context): PermissionList {
        OssLog.c(TAG, "checkPermission")

        val permissionList = PermissionList()

        // READ_PHONE_STATE 권한이 없으면 인앱 필수 권한 목록을 추가
        if (!PermissionUtil.verifyReadPhoneStatePermission(context)) {
            permissionList.permissions += BuildFlags.getInappRequiredPermissionList()
        }

        val deniedList = PermissionUtil.checkDeniedPermissions(context, permissionList.permissions)
        // If any candidate is denied, the whole candidate list is returned, including permissions
        // already granted, not just deniedList.
        return if (deniedList.isNotEmpty()) {
            permissionList
        } else {
            PermissionList()
        }
    }
}
