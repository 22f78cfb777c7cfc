/*
 * Wraps a runtime SDK-level comparison against Build.VERSION.SDK_INT for device-version checks.
 */
package app.util

import android.content.Context
import android.os.Build

class VersionChecker(private val context: Context) {
    private val logTag: String = "CommonUtil"
    private var message: String = ""

    /** SDK version check */
    fun isSdkAtLeast(code: Int): Boolean {
        return Build.VERSION.SDK_INT >= code
    }
}
