/*
 * Answers AppAssistProvider queries about this app and other installed packages by combining
 * DeviceInfoHelper package lookups with the AppInfoManager build flags. Most lookups run inside
 * runCatching, so a missing package or a failing call returns a fallback (false, 0, "unknown" or
 * an empty string) instead of throwing. The app's own PackageInfo is fetched once and feeds
 * getVersionCode and getVersionName, which buildUserAgent joins with getStoreName.
 */
package app.info

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.device.DeviceInfoHelper
import android.annotation.SuppressLint
import android.provider.Settings
import app.pkginfo.getLongVersionCodeCompat
import app.pkginfo.getSha1Fingerprint
import app.pkginfo.getVersionNameOrUnknown
import app.pkginfo.isSystemApp
import app.config.AppEnvironment
import log.Logger
import provider.AppAssistProvider
import provider.AppInfoManager

class DefaultAppInfoProvider(
    private val appInfoManager: AppInfoManager,
    private val applicationUtil: DeviceInfoHelper,
) : AppAssistProvider {
    private val logTag = "AppAssistProviderImpl"

    /**
     * Fetched on first access. If that fetch throws, Kotlin's lazy caches nothing and retries on
     * the next access, and the callers turn the failure into a default.
     */
    private val packageInfo: PackageInfo by lazy {
        applicationUtil.getPackageInfo(appInfoManager.packageName, 0)
    }

    private val mainStoreClients: Set<String> by lazy {
        setOf(
            "com.skt.skaf.A000Z00040",
            "com.kt.olleh.storefront",
            "com.lguplus.appstore",
        )
    }

    override fun getAppPackageName(): String = appInfoManager.packageName

    override fun getStoreName(): String {
        return when {
            // The first true check wins.
            appInfoManager.isSktService() -> "OneStore-OSS"
            appInfoManager.isClientBuild() -> "OneStore-SC3"
            else -> "ONEstore-CLIENT"
        }
    }

    override fun isDebugBuild(): Boolean {
        return AppEnvironment.isDebugBuild()
    }

    override fun getInstalledMainStoreClientPkgName(): String {
        val installedExceptSystemApp = mutableListOf<String>()

        mainStoreClients
            .forEach {
                // A missing package makes getPackageInfo throw. The failure is logged and the loop
                // moves on to the next name.
                runCatching {
                    val packInfo = applicationUtil.getPackageInfo(it, 0)
                    if (packInfo.isSystemApp()) {
                        // This is a non-local return through the inline forEach and runCatching,
                        // so the first client installed as a system app, in set order, is the
                        // result.
                        return it
                    } else {
                        installedExceptSystemApp.add(it)
                    }
                }.onFailure { e -> Logger.log("getInstalledMainStoreClientPkgName(): ${e.message}") }
            }

        // When no client is a system app, only a user-installed SKT client counts. A
        // user-installed KT store alone yields an empty string.
        return installedExceptSystemApp.find { it == "com.skt.skaf.A000Z00040" } ?: ""
    }

    override fun isInstalled(packageName: String): Boolean {
        return runCatching {
            applicationUtil.getPackageInfo(packageName, 0)
            true
        }.getOrDefault(false)
    }

    override fun getInstalledVersionName(packageName: String): String {
        return runCatching {
            applicationUtil.getPackageInfo(packageName, 0).getVersionNameOrUnknown()
        }.getOrDefault(VERSION_UNKNOWN)
    }

    override fun isOneStoreVersion(packageName: String): Boolean {
        // An uninstalled package reads as code 0, so it never passes the 50000 threshold.
        return getInstalledVersionCode(packageName) >= VERSION_ONE_STOREX
    }

    override fun isSystemApp(packageName: String): Boolean {
        return runCatching {
            applicationUtil.getPackageInfo(packageName, 0).isSystemApp()
        }.getOrDefault(false)
    }

    override fun isSystemPackage(packageName: String): Boolean {
        return runCatching {
            applicationUtil.getPackageInfo(packageName, 0).isSystemApp()
        }.getOrDefault(false)
    }

    override fun getInstalledVersionCode(packageName: String): Long {
        return runCatching {
            applicationUtil.getPackageInfo(packageName, 0).getLongVersionCodeCompat()
        }.getOrDefault(0)
    }

    override fun getVersionCode(): Long {
        return runCatching {
            packageInfo.getLongVersionCodeCompat()
        }.getOrDefault(0)
    }

    override fun getVersionName(): String {
        return runCatching {
            packageInfo.getVersionNameOrUnknown()
        }.getOrDefault(VERSION_UNKNOWN)
    }

    override fun getSignatureHash(): String {
        return runCatching {
            // A null list, a null entry or no non-empty fingerprint throws here, and the result is
            // an empty string.
            applicationUtil.getPackageSignatures(appInfoManager.packageName)!!.map { it!!.getSha1Fingerprint() }.filter { it.isNotEmpty() }[0]
        }.getOrDefault("")
    }

    override fun buildUserAgent(oneStoreXYn: Boolean): String {
        val xEtc = if (oneStoreXYn) "/OneStoreX" else ""
        // Store "OneStore-SC3", version "1.2", package "com.a", code 100 and a true flag give "
        // OneStore-SC3/1.2 (com.a/100/OneStoreX)", keeping the leading space.
        return " ${getStoreName()}/${getVersionName()} (${getAppPackageName()}/${getVersionCode()}${xEtc})"
    }

    override fun buildClientId(version: Int, packageName: String, workingType: String): String {
        return try {
            // An uninstalled package gives 0 here, so version 2 builds "v2/com.a/0/type".
            val versionCode = getInstalledVersionCode(packageName)
            Logger.log("v$version/$packageName/$versionCode/$workingType")
            "v$version/$packageName/$versionCode/$workingType"
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(logTag, "error : ${e.message}")
            ""
        } catch (e: NullPointerException) {
            Logger.error(logTag, "error : ${e.message}")
            ""
        }
    }

    // The global open API checks the country code the request carries.
    override val verifyCntry: Boolean = true

    /** The device's Android id (SSAID): the kit app has no telephony id to send. */
    @SuppressLint("HardwareIds")
    override fun getDeviceUniqueId(): String =
        Settings.Secure.getString(applicationUtil.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    private companion object {
        const val VERSION_UNKNOWN: String = "unknown"
        const val VERSION_ONE_STOREX: Long = 50000
    }
}
