package billing

import android.Manifest
import android.os.Build

/**
 * Build-variant switches of this app. This is the store's service build for phones: not the GameLoop
 * (PC app-player) build, not a cross-platform or StarGame build, not a debug build.
 */
object BuildFlags {
    @JvmField val DEBUG = false
    @JvmField val isDebug = false
    @JvmField val IS_GAME_LOOP = false
    @JvmField val isGameLoopBuild = false
    @JvmField val useGameLoopLogin = false
    @JvmField val isGLAndroid = false
    @JvmField val isGlLogin = false
    @JvmField val ONESTORE_AIDL = false
    @JvmField val isCrossPlatform = false
    @JvmField val isStarGame = false
    @JvmField val isPlayerExcluded = false
    @JvmField val useCpLogin = false

    /** Test switch of the licence check: hands a licensed package to the cross-platform side. */
    @JvmField val isEnabled = false

    /** LoginInfo.isEmpty looks at every token and the account type (not the short check). */
    @JvmField val APP_SIMPLE_EMPTY_CHECK = false

    /** The phone permissions the in-app purchase screens need (as PermissionChecker checks them). */
    @JvmStatic
    fun requiredPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT < 30) {
            arrayOf(Manifest.permission.READ_PHONE_STATE)
        } else {
            arrayOf(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE)
        }

    @JvmStatic
    fun getInappRequiredPermissionList(): Array<String> = requiredPermissions()
}
