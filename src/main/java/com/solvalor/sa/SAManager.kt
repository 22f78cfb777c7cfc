/*
 * Base class for the account helpers. It holds the client credentials, the account app's package
 * name, and the check for whether the account SDK may be used. That check requires an OS level of
 * at least LOLLIPOP_MR1. It also requires the installed version of the PACKAGE_NAME_SAMSUNG_APPS
 * package to be no lower than BASE_VERSION. Versions are compared by turning each dotted string
 * into one weighted double.
 */
package com.solvalor.sa

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.valralio.utils.OssLog

open class SAManager {

    companion object {
        /** 삼성 스토어 패키지명.  */
        @JvmField
        var PACKAGE_NAME_SAMSUNG_APPS = "com.sec.android.app.samsungapps"
        /** 삼성 결제 클래스명.  */
        @JvmField
        val CLASS_NAME_SAMSUNG_PAYMENT = "com.samsung.android.iap.activity.StartPaymentActivity"
    }

    val LOG_TAG = "SAManager"

    /** 삼성 계정 SDK 사용하기 위한 Client ID  */
    protected val CLIENT_ID = "YOUR_CLIENT_ID"

    /** 삼성 계정 SDK 사용하기 위한 Client Secret  */
    protected val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

    /**
     * The same value is used as the AccountManager account type and as the package of the service
     * that SAServiceManager binds to.
     */
    protected val SAMSUNG_ACCOUNT_PACKAGE_NAME = "com.osp.app.signin"

    /**
     * This is the minimum version; it converts to 20,011,950,000 in versionNameToDouble.
     */
    private val BASE_VERSION = "2.1.0195"

    /**
     * 삼성계정 SDK 사용가능한지 여부 확인
     *
     * @param context
     * @return
     */
    fun isSupportedSamsungAccount(context: Context): Boolean {

        // The && short-circuits, so below API 22 the installed package is never looked up.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && isSupportedSAVersion(
            getInstallAppVersionName(
                context,
                PACKAGE_NAME_SAMSUNG_APPS
            )
        )
    }

    private fun isSupportedSAVersion(versionName: String): Boolean {
        var isSA = false
        // An empty name, which is what a missing package yields, always gives false.
        if (versionName.isNotEmpty()) {
            OssLog.d("isSupportedSA versionName: $versionName")

            // For example, "2.2.0" converts to 20,020,000,000, which is at least the base, so it
            // passes. "2.1.1" converts to 20,010,010,000, which is below the base, so it fails.
            if (versionNameToDouble(BASE_VERSION) <= versionNameToDouble(versionName)) {
                isSA = true
            }
        }

        return isSA
    }


    private fun getInstallAppVersionName(context: Context, packageName: String): String {
        try {
            val pi = context.packageManager.getPackageInfo(packageName, 0)
            return pi.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            OssLog.d("getInstallAppVersionName", ">> NameNotFoundException: " + e.message)
        }
        // Only NameNotFoundException is caught; for it the method returns "", and the support
        // check then fails.
        return ""
    }

    // 버전의 각 항목에 자릿수 가중치를 곱해 하나의 실수로 변환
    private fun versionNameToDouble(version: String): Double {
        // The string is split on a literal dot and trailing empty parts are dropped, so "2.1."
        // becomes ["2","1"].
        val array = version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        var pow: Double
        val digits = array.size
        var total = 0.0
        var i = 0

        try {
            while (i < digits) {
                pow = accordingToNumberOfDigits(i)
                // A part that is not an integer ends the loop but keeps the sum so far. For
                // example, "2.1.0195a" gives 20,010,000,000.
                total += Integer.parseInt(array[i]) * pow
                i++
            }
        } catch (e: NumberFormatException) {
            OssLog.e(e.message)
        }

        return total
    }

    private fun accordingToNumberOfDigits(digits: Int): Double {
        // Part i is weighted by 1e10 / 1000^i: 1e10, 1e7, 1e4 and 10 for the first four parts, and
        // 0.01 for a fifth.
        return 10000000000.0 / Math.max(1.0, Math.pow(1000.0, digits.toDouble()))
    }
}
