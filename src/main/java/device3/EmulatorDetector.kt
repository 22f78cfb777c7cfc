/*
 * Judges whether the app runs on an emulator by comparing the Build fields with lists from the
 * given AppPlayerV1's buildInfo, plus two fixed checks for generic and google_sdk builds. The
 * first check that matches ends the evaluation.
 */
package device3

import android.os.Build
import com.calbenor.common.framework.impl.player.data.AppPlayerV1
import device3.BuildInfoCheck.Contains as ContainsCheck
import device3.BuildInfoCheck.Equal as EqualCheck
import device3.BuildInfoCheck.StartWith as StartWithCheck

class EmulatorDetector {

    /**
     * Detecting an emulator
     * If any of these checks return true, the App is likely running on an emulator.
     */
    internal fun isEmulator(appPlayerV1: AppPlayerV1): Boolean {
        return matchesEmulatorBuildInfo(appPlayerV1) ||
                isGenericBrandDevice() ||
                isGoogleSdkProduct()
    }

    /**
     * Each Build field is checked only against its own buildInfo list, using the check type set
     * for that field.
     */
    private fun matchesEmulatorBuildInfo(v: AppPlayerV1): Boolean {
        return StartWithCheck(Build.FINGERPRINT, v.buildInfo.fingerprint).matches() ||
                ContainsCheck(Build.MODEL, v.buildInfo.model).matches() ||
                ContainsCheck(Build.MANUFACTURER, v.buildInfo.manufacturer).matches() ||
                ContainsCheck(Build.BOARD, v.buildInfo.board).matches() ||
                ContainsCheck(Build.BOOTLOADER, v.buildInfo.bootloader).matches() ||
                ContainsCheck(Build.SERIAL, v.buildInfo.serial).matches() ||
                EqualCheck(Build.HARDWARE, v.buildInfo.hardware).matches() ||
                EqualCheck(Build.PRODUCT, v.buildInfo.product).matches()
    }

    private fun isGenericBrandDevice(): Boolean {
        // Both brand and device must start with "generic"; a generic brand alone is not enough.
        return StartWithCheck(Build.BRAND, listOf("generic")).matches() &&
                StartWithCheck(Build.DEVICE, listOf("generic")).matches()
    }

    private fun isGoogleSdkProduct(): Boolean {
        return EqualCheck(Build.PRODUCT, listOf("google_sdk")).matches()
    }
}
