package permission

import app.util.PermissionChecker

/** The permissions the in-app login still needs (all of them while phone-state access is missing). */
class PermissionsUseCase(private val permissionChecker: PermissionChecker) {
    fun getDeniedPermissions(): List<String> = permissionChecker.deniedPermissions
}
