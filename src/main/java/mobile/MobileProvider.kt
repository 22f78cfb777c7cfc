/*
 * Serves the mobile build's ContentCallClient with placeholder answers: empty strings, an empty
 * Intent, false, or no action. Only the device-name, token and client-id requests log anything,
 * all under the fixed tag from getTag(). None of these methods touches the content resolver passed
 * to the superclass.
 */
package mobile

import android.content.Context
import android.content.Intent
import ipc.client.ContentCallClient
import log.Logger

class MobileProvider(private val context: Context) : ContentCallClient(context.contentResolver) {
    fun getTag(): String {
        return "MobileProviderImpl"
    }

    override fun getDeviceName(packageName: String): String {
        Logger.logDebugWithTag(getTag(), "getDeviceName")
        return ""
    }

    override fun reportLoginError(packageName: String) {
    }

    override fun getToken(packageName: String): String {
        Logger.logDebugWithTag(getTag(), "getWindowToken")
        return ""
    }

    /**
     * Returns a new Intent each call with no action or component set.
     */
    override fun getLoginIntent(): Intent {
        return Intent()
    }

    override fun isProxyInstalled() = false

    override fun getClientId(packageName: String): String {
        Logger.logDebugWithTag(getTag(), "getClientId")
        return ""
    }

    // the members ContentCallClient gained after this class was written: a mobile build has no proxy

    override fun getSysUUID(deviceUniqueId: String): String = ""

    override fun getAppSignature(packageName: String): String = ""

    override fun handleLicensedPackage(packageName: String) {
    }

    override fun handleLoginError() {
    }
}
