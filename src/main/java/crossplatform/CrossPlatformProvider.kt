package crossplatform

import android.content.Intent

/**
 * The PC/app-player ("cross-platform") login proxy, reached through its content provider. The first members are
 * the ones ContentCallClient / CrossPlatformManagerImpl fill; the others are the names callers use.
 */
interface CrossPlatformProvider {
    fun getClientId(packageName: String): String
    fun getDeviceName(packageName: String): String
    fun reportLoginError(packageName: String)
    fun getToken(packageName: String): String
    fun getLoginIntent(): Intent
    fun isProxyInstalled(): Boolean

    /** The proxy's id for this device, from the app's device unique id. */
    fun getSysUUID(deviceUniqueId: String): String

    /** The signing hash of [packageName] as the proxy reports it. */
    fun getAppSignature(packageName: String): String

    /** Tells the proxy that a licence check of [packageName] answered "licensed" (test switch). */
    fun handleLicensedPackage(packageName: String)

    /** Tells the proxy that the silent login failed. */
    fun handleLoginError()

    // the names callers use for the members above

    fun handleLoginFailure(packageName: String) = reportLoginError(packageName)
    fun onLoginFailed(packageName: String) = reportLoginError(packageName)
    fun clearLoginToken(packageName: String) = reportLoginError(packageName)
    fun getCpTokenFor(packageName: String): String = getToken(packageName)
    fun getGlToken(packageName: String): String = getToken(packageName)
}
