/*
 * Parses a JSON billing string into in-app purchase parameters and builds the payment request from
 * them at construction. An empty string or a failed parse falls back to default parameters.
 * Equality, hashing and toString use only the three constructor values, not the parsed results.
 */
package iap

import android.os.Bundle

import com.google.gson.Gson
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.request.purchase.OscIapParams

class OscIapInitData(
    private val billingInfoString: String = "",
    val afterActionForIap: Int = 0,
    val callingUid: Int = 0
) {
    /**
     * 인앱 결제 시 연동하는 API의 버전
     */
    val apiVersion = 7

    val oscIapParams: OscIapParams
    val paymentParams: IapPaymentParams
    init {
        // Any exception thrown while parsing is caught here, and getOrDefault then supplies fresh
        // default params.
        val apiParams = kotlin.runCatching {
            if (billingInfoString.isNotEmpty()) {
                Gson().fromJson(billingInfoString, OscIapParams::class.java)
            } else {
                OscIapParams()
            }
        }.getOrDefault(OscIapParams())
        oscIapParams = apiParams

        val bundle = Bundle().apply { putString("inAppSdkLibraryVersion", "21.00.00") }
        // Combines the parsed values with the fixed API version 7 and a bundle that carries the
        // library version string.
        paymentParams = IapPaymentParams(
            oscIapParams.packageName(),
            "OneStore-InApp",
            0,
            apiVersion,
            apiParams.partnerInAppId(),
            apiParams.productType(),
            apiParams.partnerProdName(),
            apiParams.developerPayload(),
            bundle
        )
    }

    fun isInvalid(): Boolean {
        // The data is invalid when the parsed params report empty or when no calling uid was
        // given, since the default is 0.
        return oscIapParams.isEmpty() || callingUid == 0
    }

    override fun hashCode(): Int {
        var result = billingInfoString.hashCode()
        result = 31 * result + afterActionForIap
        result = 31 * result + callingUid
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OscIapInitData) return false

        if (billingInfoString != other.billingInfoString) return false
        if (afterActionForIap != other.afterActionForIap) return false
        if (callingUid != other.callingUid) return false

        return true
    }

    override fun toString(): String {
        return "OscIapInitData(billingInfoString=$billingInfoString, afterActionForIap=$afterActionForIap, callingUid=$callingUid)"
    }
}
