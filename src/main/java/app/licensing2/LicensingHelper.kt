/*
 * Builds the Bundles that LicenseVerifier returns. buildVerifyBundle wraps a successful repository
 * response. buildResultBundle pairs an error code with a localized message looked up through
 * ResourceProvider.
 */
package app.licensing2

import android.os.Bundle
import com.valralio.service.data.response.inapp.LicensingResponseData
import com.skt.skaf.OA00018282.R
import provider.ResourceProvider
import log.Logger

class LicensingHelper(private val resourceProvider: ResourceProvider) {
    private val TAG = "AlcServiceHelper"
    private fun getMessageForCode(code: Int): String {

        // Codes without their own branch, such as 6, 7 or 9, fall through to the generic
        // purchase-failure message.
        val message = when (code) {
            0 -> resourceProvider.getString(R.string.purchase_error_invalid_package_name)
            1 -> resourceProvider.getString(R.string.inapp_purchase_canceled_message)
            2 -> resourceProvider.getString(R.string.licensing_message_code_2)
            3 -> resourceProvider.getString(R.string.inapp_no_purchased_item)
            4 -> resourceProvider.getString(R.string.licensing_message_code_4)
            5 -> resourceProvider.getString(R.string.purchase_error_billing)
            8 -> resourceProvider.getString(R.string.purchase_no_signature)
            10 -> resourceProvider.getString(R.string.licensing_message_code_10)
            11 -> resourceProvider.getString(R.string.inapp_purchase_item_already_owned_message)
            else -> resourceProvider.getString(R.string.inapp_purchase_fail_message)
        }
        return message
    }

    fun buildResultBundle(code: Int): Bundle = Bundle().apply {
        putInt("responseCode", code)
        val message = getMessageForCode(code)
        Logger.logDebugWithTag(TAG, "code: $code, message: $message")
        // responseMessage is left out when the resource resolves to an empty string, so readers of
        // the Bundle must treat it as optional.
        if (message.isNotEmpty()) {
            putString("responseMessage", message)
        }
    }

    fun buildVerifyBundle(response: LicensingResponseData): Bundle = Bundle().apply {
        putInt("responseCode", response.responseCode)
        // signature and license are added only when responseCode is 0. Any other code yields a
        // Bundle holding responseCode alone.
        if (response.responseCode == 0) {
            putString("signature", response.signature)
            // license is stored as its toString() form, not as the object itself.
            putString("license", response.license.toString())
        }
    }
}
