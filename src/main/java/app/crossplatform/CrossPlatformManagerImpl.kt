/*
 * Talks to a separately installed proxy app through the content-call client inherited from
 * ContentCallClient, and sends each request as a named method plus one string argument. Results
 * are read back under the same key as the method name. Client id and device name are cached in
 * process-wide fields once a non-empty value arrives, while token, system id and app signature are
 * fetched on every call. Provider failures are logged with a numeric tag and turned into "" (or
 * ignored for calls that return nothing). isProxyInstalled checks whether the activity named by
 * getLoginIntent resolves on this device.
 */
package app.crossplatform

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.pkginfo.queryIntentActivitiesCompat
import log.Logger
import ipc.client.ContentCallClient
import java.util.concurrent.atomic.AtomicReference

class CrossPlatformManagerImpl constructor(
    private val context: Context,
) : ContentCallClient(context.contentResolver) {
    override fun getClientId(packageName: String): String {
        // The lock and cache are shared companion fields, so only one thread at a time checks or
        // fills the cached id. The cache ignores packageName: once filled, every later call
        // returns the same id whatever package it names.
        synchronized(clientIdCache) {
            if (clientIdCache.get().length > 0) {
                return clientIdCache.get()
            } else {
                try {
                    val response = queryInternal("getClientID", packageName)
                    val result = response.getString("getClientID", "") ?: return ""
                    // Only a non-empty answer is cached, so an empty reply or a failure leaves the
                    // cache empty and the next call asks the proxy again.
                    if (result.isNotEmpty()) {
                        clientIdCache.set(result)
                        return result
                    }
                } catch (e: ProviderException) {
                    Logger.error("CrossPlatformManager", "2 : $e")
                    e.errorMessage
                }
            }
        }
        return ""
    }

    override fun getDeviceName(packageName: String): String {
        // Same scheme as getClientId, with its own lock and cache, so the two lookups do not block
        // each other.
        synchronized(deviceNameCache) {
            if (deviceNameCache.get().length > 0) {
                return deviceNameCache.get()
            } else {
                try {
                    val response = queryInternal("getDeviceName", packageName)
                    val result = response.getString("getDeviceName", "") ?: return ""
                    if (result.isNotEmpty()) {
                        deviceNameCache.set(result)
                        return result
                    }
                } catch (e: ProviderException) {
                    Logger.error("CrossPlatformManager", "3 : $e")
                    e.errorMessage
                }
            }
        }
        return ""
    }

    override fun reportLoginError(packageName: String) {
        try {
            queryInternal("loginError", packageName)
        } catch (e: ProviderException) {
            Logger.error("CrossPlatformManager", "4 : $e")
        }
    }

    override fun getToken(packageName: String): String {
        try {
            // Unlike the client id, the token is never cached, so each call makes a fresh request
            // to the proxy.
            val response = queryInternal("getToken", packageName)
            val token = response.getString("getToken", "") ?: return ""
            if (token.isNotEmpty()) {
                return token
            }
        } catch (e: ProviderException) {
            Logger.error("CrossPlatformManager", "1 : $e")
        }
        return ""
    }

    /** The proxy's id for this device (the cipher-uuid header of a kit app), asked like the token: never cached. */
    override fun getSysUUID(deviceUniqueId: String): String = queryString("getSysUUID", deviceUniqueId)

    /** The signing hash of [packageName] as the proxy reports it (the payment request carries it). */
    override fun getAppSignature(packageName: String): String = queryString("getAppSignature", packageName)

    override fun handleLicensedPackage(packageName: String) {
        try {
            queryInternal("handleLicensedPackage", packageName)
        } catch (e: ProviderException) {
            Logger.error("CrossPlatformManager", "5 : $e")
        }
    }

    /** The silent login failed: the same "loginError" call as reportLoginError, for no particular package. */
    override fun handleLoginError() = reportLoginError("")

    /**
     * Shared by getSysUUID and getAppSignature: null, empty or failed replies all come back as "",
     * and failures are logged with tag 6.
     */
    private fun queryString(method: String, argument: String): String {
        try {
            val value = queryInternal(method, argument).getString(method, "") ?: return ""
            if (value.isNotEmpty()) {
                return value
            }
        } catch (e: ProviderException) {
            Logger.error("CrossPlatformManager", "6 : $e")
        }
        return ""
    }

    /**
     * Builds an explicit intent that carries both a fixed component and an action;
     * isProxyInstalled resolves this same intent to detect the proxy.
     */
    override fun getLoginIntent(): Intent {
        val comp = ComponentName(
            "com.skt.skaf.A000Z00040",
            "com.skt.skaf.A000Z00040.Activity.LoginActivity"
        )
        val intent = Intent()
        intent.component = comp
        intent.action = "onestore.intent.action.SHOWLOGIN"
        return intent
    }

    /**
     * @return 프록시가 있는지 알려줌.
     */
    override fun isProxyInstalled(): Boolean {
        Logger.debug(getLogTag(), "isInstalledProxyApplication 22222222")
        return try {
            // Any resolved activity counts as installed, and any exception from the package
            // manager counts as not installed.
            context.packageManager.queryIntentActivitiesCompat(getLoginIntent(), 0)
                .isNotEmpty()
        } catch (e: Exception) {
            Logger.error("CrossPlatformManager", "7 : " + e)
            false
        }
    }

    fun getLogTag(): String = "GameLoopProviderImpl"

    companion object {
        /**
         * These live in the companion object, so every instance in the process shares them; the
         * empty string marks "not fetched yet".
         */
        private val clientIdCache: AtomicReference<String> = AtomicReference("")
        private val deviceNameCache: AtomicReference<String> = AtomicReference("")
    }
}
