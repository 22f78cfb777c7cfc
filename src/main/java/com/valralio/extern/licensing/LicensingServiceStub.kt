package com.valralio.extern.licensing

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import com.valralio.service.core.exceptions.licensing.LicensingException
import com.valralio.service.data.request.inapp.LicensingVerifyParams
import javax.inject.Inject
import app.licensing2.LicenseVerifier
import app.licensing2.LicensingHelper
import log.Logger

internal class LicensingServiceStub @Inject constructor(
    private val verifyLicensing: LicenseVerifier,
    private val licensingHelper: LicensingHelper
) : ILicensingService.Stub() {

    companion object {
        private const val TAG = "LicensingServiceStub"
    }

    override fun checkLicense(apiVersion: Int, packageName: String?, nonce: Long): Bundle =
        try {
            if (apiVersion < 5) throw LicensingException(3)
            if (packageName.isNullOrEmpty()) throw LicensingException(5)

            val paramMessage =
                "apiVersion :: $apiVersion\n\npackageName :: $packageName\n\nnonce :: $nonce"
            Logger.debug(
                TAG, "========== checkLicense() ============\n$paramMessage" +
                    "\n========================================\n"
            )

            val licensingVerifyParams = LicensingVerifyParams(
                apiVersion = apiVersion,
                packageName = packageName,
                nonce = nonce
            )
            val result = verifyLicensing.verifyLicense(licensingVerifyParams)

            result
        } catch (e: LicensingException) {
            Logger.error(TAG, "checkLicense", e)
            licensingHelper.buildResultBundle(e.code)
        }

    override fun getLoginIntent(packageName: String?): Bundle {
        return try {
            if (packageName.isNullOrEmpty()) throw LicensingException(5)

            val paramMessage = "packageName :: $packageName"
            Logger.debug(TAG, "============ getLoginIntent ============\n$paramMessage" +
                    "\n========================================\n" )

            val intent = Intent("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN").apply {
                setPackage("com.skt.skaf.OA00018282")
                putExtra("callingUid", Binder.getCallingUid())
                putExtra("package_name", packageName)
            }
            Bundle().apply {
                putInt("responseCode", 0)
                putParcelable("loginIntent", intent)
            }
        } catch (e: LicensingException) {
            Logger.error(TAG, "getLoginIntent", e)
            licensingHelper.buildResultBundle(e.code)
        }
    }
}
