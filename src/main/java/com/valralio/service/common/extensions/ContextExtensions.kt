package com.valralio.service.common.extensions

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.widget.Toast

/** PackageManager.getPackageInfo in the form of each Android version; throws NameNotFoundException as it does. */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

/** PackageManager.getApplicationInfo in the form of each Android version; throws NameNotFoundException as it does. */
fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int): ApplicationInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getApplicationInfo(packageName, flags)
    }

/** The version code (long form on Android 9 and later). */
val PackageInfo.compatVersionCode: Long
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        longVersionCode
    } else {
        @Suppress("DEPRECATION")
        versionCode.toLong()
    }

fun PackageInfo.getVersionCode(): Long = compatVersionCode

/** Whether [packageName] is installed on the device. */
fun Context.isPackageInstalled(packageName: String?): Boolean {
    if (packageName.isNullOrEmpty()) return false
    return try {
        packageManager.getPackageInfoCompat(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/** The package that installed [packageName] (the market), or null if unknown. */
fun Context.getInstallerName(packageName: String): String? =
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(packageName)
        }
    } catch (e: Exception) {
        null
    }

/** The label of the app [packageName] as the launcher shows it, or "" if it is not installed. */
fun Context.getAppLabel(packageName: String): String =
    try {
        packageManager.getApplicationLabel(packageManager.getApplicationInfoCompat(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

/** The version name of the app [packageName], or "" if it is not installed. */
fun getAppVersion(context: Context, packageName: String): String =
    try {
        context.packageManager.getPackageInfoCompat(packageName, 0)?.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

/** The device's ANDROID_ID. */
val Context.androidId: String
    @SuppressLint("HardwareIds")
    get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/** dp in this context's screen pixels. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** This many dp in screen pixels. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** A short toast with the text [message] gives. */
fun Context.showToast(message: () -> String) {
    Toast.makeText(this, message(), Toast.LENGTH_SHORT).show()
}

/** registerReceiver with the exported flag Android 13 and later require. */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean): Intent? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }

@JvmName("registerReceiverCompatOf")
fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean): Intent? =
    context.registerReceiverCompat(receiver, filter, exported)

/** The package checks Java callers make. */
object ReceiverExtensions {
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String?): Boolean = context.isPackageInstalled(packageName)

    /** Whether [packageName] is an app of the system image (only those may hold privileged permissions). */
    @JvmStatic
    fun isPrivilegedPackage(context: Context, packageName: String): Boolean =
        try {
            val info = context.packageManager.getApplicationInfoCompat(packageName, 0)
            info.flags and ApplicationInfo.FLAG_SYSTEM != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
