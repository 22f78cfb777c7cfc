package com.valralio.component.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import app.usecase.PaymentInfoUseCase
import biometric.auth.BiometricUseCase
import click.ToastUtil
import com.valralio.ipc.inhouse.BillingResponse
import com.valralio.service.common.extensions.setSecure
import com.valralio.service.framework.js.PayPlanetJS
import dagger.hilt.android.AndroidEntryPoint
import log.Logger

/**
 * In-house payment screen (the payment UI intent of the in-house IPC: InhouseRequestStub, FreePassRequestStub,
 * GetPayResultUseCase, RequestBinderOscWorker): the payment page the purchase server answered with was kept
 * under the payment id (PaymentInfoUseCase); this screen takes it and posts its data to the page. The page
 * closes the screen (webview_finish); the caller reads the payment's result from the in-house IPC.
 */
@AndroidEntryPoint
class InhousePaymentActivity : Hilt_InhousePaymentActivity() {

    lateinit var paymentLogUseCase: PaymentInfoUseCase

    private var paymentId: String = ""
    private var callerPackageName: String = ""
    private var callerServiceName: String = ""
    private var offeringErrorMsg: String? = null
    private var productId: String? = null

    override val logTag: String
        get() = TAG

    override fun loadLaunchIntent(intent: Intent) {
        paymentId = intent.getStringExtra(KEY_PAYMENT_ID).orEmpty()
        callerPackageName = intent.getStringExtra(KEY_PACKAGE_NAME).orEmpty()
        callerServiceName = intent.getStringExtra(KEY_SERVICE_NAME).orEmpty()
        offeringErrorMsg = intent.getStringExtra(KEY_OFFERING_ERROR_MSG)
        productId = intent.getStringExtra(KEY_PRODUCT_ID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSecure()

        val paymentInfo = paymentLogUseCase.loadPaymentInfo(paymentId)
        if (paymentInfo == null || paymentInfo.paymentUrl.isNullOrEmpty()) {
            Logger.warn(TAG, "no payment info for $paymentId")
            finishWithResult(RESULT_NEED_MORE_PARAMETER)
            return
        }
        url = paymentInfo.paymentUrl
        postData = paymentInfo.paymentData.orEmpty()
        offeringErrorMsg?.takeIf { it.isNotEmpty() }?.let { ToastUtil.showTextToast(this, it, Toast.LENGTH_LONG) }
        clearCacheAfterAdId()
    }

    override fun setupWebView(webView: WebView) {
        webView.addJavascriptInterface(AndroidBridge(), "android")
        webView.addJavascriptInterface(PayPlanetJS(this), PayPlanetJS.CLAZZ_NAME)
    }

    /** The cache is cleared (clearCacheAfterAdId) before the payment request is posted. */
    override fun resetSession() {
        postUrlWithData()
    }

    override fun finishActivity() {
        finishWithResult(Activity.RESULT_OK)
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode, Intent().putExtra(KEY_PAYMENT_ID, paymentId))
        if (!isFinishing) finish()
    }

    @Suppress("unused") // called by the payment page
    inner class AndroidBridge {
        @JavascriptInterface
        fun android_toast(text: String?) {
            if (!text.isNullOrEmpty()) {
                runOnUiThread { ToastUtil.showTextToast(this@InhousePaymentActivity, text, Toast.LENGTH_SHORT) }
            }
        }

        @JavascriptInterface
        fun isSupportedFingerprint() {
            BiometricUseCase.checkAvailability(applicationContext) { sdk, lock, fingerprint ->
                runOnUiThread { loadUrl2("javascript:onReceiveSupportedFingerprint('$sdk','$lock','$fingerprint')") }
            }
        }

        @JavascriptInterface
        fun authFingerprint(requestId: String) {
            runOnUiThread { startFingerprint(requestId) }
        }

        @JavascriptInterface
        fun stopFingerprint() {
            runOnUiThread { stopFingerprint2() }
        }

        @JavascriptInterface
        fun webview_finish() {
            runOnUiThread { finishActivity() }
        }
    }

    companion object {
        private const val TAG = "InhousePaymentActivity"
        const val ACTION_PAYMENT = "com.valralio.component.ui.ACTION_INHOUSE_PAYMENT"
        const val KEY_VALUE_LIST = "KEY_VALUE_LIST"
        private const val KEY_PAYMENT_ID = "payment_id"
        private const val KEY_PACKAGE_NAME = "package_name"
        private const val KEY_SERVICE_NAME = "service_name"
        private const val KEY_OFFERING_ERROR_MSG = "offering_error_msg"
        private const val KEY_PRODUCT_ID = "product_id"
        private const val RESULT_NEED_MORE_PARAMETER = 2

        /**
         * The launch intent: its extras also travel as KEY_VALUE_LIST, from which a calling app rebuilds
         * the intent (BillingResponse.PayUiIntent: action and key/values).
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            paymentId: String,
            packageName: String,
            serviceName: String,
            offeringErrorMsg: String? = null,
            productId: String? = null,
        ): Intent {
            val values = arrayListOf(
                BillingResponse.KeyValue(KEY_PAYMENT_ID, paymentId),
                BillingResponse.KeyValue(KEY_PACKAGE_NAME, packageName),
                BillingResponse.KeyValue(KEY_SERVICE_NAME, serviceName),
                BillingResponse.KeyValue(KEY_OFFERING_ERROR_MSG, offeringErrorMsg),
                BillingResponse.KeyValue(KEY_PRODUCT_ID, productId),
            )
            return Intent(ACTION_PAYMENT).apply {
                component = ComponentName("com.skt.skaf.OA00018282", InhousePaymentActivity::class.java.name)
                values.forEach { putExtra(it.key, it.value) }
                putExtra(KEY_VALUE_LIST, values)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun newPayment(
            paymentId: String,
            packageName: String,
            serviceName: String,
            offeringErrorMsg: String? = null,
            productId: String? = null,
        ): Intent = newIntent(paymentId, packageName, serviceName, offeringErrorMsg, productId)
    }
}
