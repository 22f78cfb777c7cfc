/*
 * Builds the payment page request for a self-test purchase without calling any server. Device
 * identifiers from the telephony provider go into a MetaData, which is turned into key-value text.
 * PayRequestSender combines that text with the request body, and the result is paired with the
 * base URL in PurchaseResponseData.
 */
package com.valralio.ipc.iap.usecase.iap

import android.content.Context
import com.valralio.service.data.response.purchase.PurchaseResponseData
import com.skplanet.payplanet.auth.MetaData
import com.skplanet.payplanet.dodo.PayplanetPaymentRequest
import log.Logger
import crypto.PayRequestSender
import provider.TelephonyProvider
import web.WebUrlGenerator

class InAppPurchaseV16SelfTestUseCase(
    private val context: Context,
    private val telephonyProvider: TelephonyProvider,
    private val urlGenerator: WebUrlGenerator
) {
    companion object {
        private const val TAG = "InAppPurchaseV16SelfTestUseCase"
    }

    operator fun invoke(identifier: String, request: PayplanetPaymentRequest): PurchaseResponseData {
        // The second argument is always true and the sixth always null here; the API and plugin
        // versions come from the request, and the rest from telephonyProvider.
        val metaData = MetaData(
            context,
            true,
            request.apiVersion,
            identifier,
            request.pluginVersion,
            null,
            telephonyProvider.getMdn(),
            telephonyProvider.getImei(),
            telephonyProvider.getSimSerialNumber(),
            telephonyProvider.getSimOperator(),
            telephonyProvider.getSimState()
        )

        val url = urlGenerator.getBaseUrl()
        val body = PayRequestSender().buildPaymentParameter(
            context,
            request.makeRequestBody(identifier),
            metaData.toKvpString()
        )

        Logger.log(TAG, "invoke(): $url")
        Logger.log(TAG, "body: $body")

        return PurchaseResponseData(
            paymentPageUrl = url,
            paymentPageParam = body
        )
    }
}
