/*
 * Supplies device facts through the DeviceProvider interface, reading each one from Android system
 * services, Build constants or DeviceInfoHelper. Most getters catch failures and return an empty
 * string, an empty list or 0 instead. Screen size, network state, IDs and signatures are read
 * again on every access. Only the telephony lookup is done once, at construction. Root checks go
 * to RootChecker2, which calls back into this object for the platform signatures.
 */
package device2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

import androidx.core.content.ContextCompat

import app.device.DeviceInfoHelper
import app.config.AppEnvironment
import provider.AppInfoManager
import provider.DeviceProvider
import log.Logger
import app.pkginfo.getSha1Fingerprint

class DeviceProviderImpl(
    private val context: Context,
    private val appInfoManager: AppInfoManager,
    private val applicationUtil: DeviceInfoHelper,
) : DeviceProvider {
    /**
     * The checker gets this instance, so its signature check ends up in getSignatures("android").
     */
    private val rootChecker = RootChecker2(this)

    private val hasTelephony: Boolean = context
        .packageManager
        .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    /**
     * Stays null when the device lacks the telephony feature, so any use must handle null.
     */
    private val telephonyManager = if (hasTelephony) {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    } else null

    companion object {
    }

    /**
     * On API 30 and later, subtracts the top and bottom navigation-bar and cutout insets from the
     * window bounds. For example, bounds of 2400 with insets of 80 and 48 give 2272. Older
     * versions use the default display's heightPixels. A NullPointerException yields 0.
     */
    private fun getScreenHeight(): Int {
        var height: Int

        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                val insets = metrics.windowInsets
                    .getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                    )
                val insetsHeight = insets.top + insets.bottom
                height = metrics.bounds.height() - insetsHeight

            } else {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                height = displayMetrics.heightPixels
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            height = 0
        }

        return height
    }

    /**
     * Same approach as getScreenHeight, but subtracts the left and right insets from the bounds
     * width. A NullPointerException gives 0.
     */
    private fun getScreenWidth(): Int {
        var width: Int

        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                val insets = metrics.windowInsets
                    .getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                    )
                val insetsWidth = insets.right + insets.left
                width = metrics.bounds.width() - insetsWidth

            } else {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                width = displayMetrics.widthPixels
            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
            width = 0
        }

        return width
    }

    @SuppressLint("NewApi")
    private fun isNumeric(str: String): Boolean {
        return try {
            Integer.parseInt(str)
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Width comes first, for example "1080 * 2272". A failed lookup shows up as 0 on its side.
     */
    override val screenResolution: String get() = "${getScreenWidth()} * ${getScreenHeight()}"
    override val macAddress: String
        @SuppressLint("MissingPermission", "HardwareIds")
        get() = runCatching {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            val wifiInfo = wifiManager?.connectionInfo
            wifiInfo?.macAddress ?: ""
        }.getOrDefault("")

    /**
     * A null signature array or element fails the !! checks. That throwable is caught, so the
     * method returns an empty list. Empty fingerprints are filtered out, so the list holds only
     * non-empty values.
     */
    override fun getSignatures(packageName: String): List<String> = try {
        val signatures = applicationUtil.getPackageSignatures(packageName)
        val sha1Fingerprints = signatures!!.map { it!!.getSha1Fingerprint() }.filter { it.isNotEmpty() }

        Logger.debug("DeviceProviderImpl", "getSignatures(): $sha1Fingerprints")

        sha1Fingerprints
    } catch (e: Throwable) {
        Logger.error("DeviceProviderImpl", "getSignatures(): ${e.message}")

        emptyList()
    }

    override val isRestrictedBackground: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The restrict-background status exists only from API 24, so older versions always
            // report false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
            } else {
                false
            }
        }

    @get:SuppressLint("HardwareIds")
    override val androidId: String
        get() = runCatching {
            // A null setting, or an exception while reading it, becomes an empty string.
            android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: ""
        }.getOrDefault("")

    override fun isRooted(checkSu: Boolean): Boolean = rootChecker.isRooted(checkSu)

    override val sdk: String get() = Build.VERSION.SDK_INT.toString()
    /**
     * Cuts the release string down to major.minor. For example, "12.1.3" becomes "12.1", and "11"
     * becomes "11.0". A single non-numeric part such as "S" is returned unchanged.
     */
    override val osVersion: String
        get() {
            val result = Build.VERSION.RELEASE.split(".")

            return when {
                result.isEmpty() -> Build.VERSION.RELEASE
                result.size == 1 && isNumeric(result[0]) -> "${result[0]}.0"
                result.size >= 2 -> "${result[0]}.${result[1]}"
                else -> Build.VERSION.RELEASE
            }
        }

    /**
     * Joins the supported ABIs in platform order with ";" and no trailing separator, for example
     * "arm64-v8a;armeabi-v7a". No ABIs give an empty string.
     */
    override val abis: String get() {
        val stringBuilder = StringBuilder()
        var separator = ""
        Build.SUPPORTED_ABIS.forEach {
            stringBuilder.append(separator).append(it)
            separator = ";"
        }
        return stringBuilder.toString()
    }

    override val model: String
    get() = if (appInfoManager.isCustomModelEnabled) {
         applicationUtil.getDeviceModelCode()
    } else {
        Build.MODEL
    }

    override val platformSignatures: List<String>
        get() = getSignatures("android")

    override val densityDPI: Int
        get() = context.resources.displayMetrics.densityDpi

    override fun hasPermission(permissionName: String): Boolean {
        val granted = PackageManager.PERMISSION_GRANTED
        return ContextCompat.checkSelfPermission(context, permissionName) == granted
    }

    override fun getUidPackageNames(uid: Int): List<String> {
        return applicationUtil.getPackageNamesForUid(uid)
    }

    /**
     * Flattens fingerprints across every installed package. A package whose signatures cannot be
     * read adds nothing and does not stop the others.
     */
    override fun getInstalledPackageSignatures(): List<String> =
        context.packageManager.getInstalledPackages(0).flatMap { getSignatures(it.packageName) }

    override fun isOnline(useAction: Boolean): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as offline.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    override fun isTestDevice(): Boolean = AppEnvironment.isTestMode()

    override fun locales(): List<String> {
        val locales = context.resources.configuration.locales
        // Returns language tags in the configuration's priority order.
        return (0 until locales.size()).map { locales[it].toLanguageTag() }
    }
}
