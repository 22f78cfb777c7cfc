package mobile

import android.content.Context
import android.content.Intent
import ipc.client.ContentCallClient
import log.Logger

class MobileProvider(private val context: Context) : ContentCallClient(context.contentResolver) {
    override fun getTag(): String {
        return "MobileProviderImpl"
    }

    override fun getDeviceName(packageName: String): String {
        Logger.logDebugWithTag(getTag(), "getDeviceName")
        return ""
    }

    override fun releasePackage(packageName: String) {
    }

    override fun getWindowToken(packageName: String): String {
        Logger.logDebugWithTag(getTag(), "getWindowToken")
        return ""
    }

    override fun createIntent(): Intent {
        return Intent()
    }

    override fun isEnabled() = false

    override fun getClientId(packageName: String): String {
        Logger.logDebugWithTag(getTag(), "getClientId")
        return ""
    }
}
