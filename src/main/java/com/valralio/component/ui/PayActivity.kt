package com.valralio.component.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.skplanet.payplanet.dodo.PayplanetObjectFactory
import com.skplanet.payplanet.dodo.PayplanetPaymentRequest
import com.skplanet.payplanet.dodo.RequestConvertException
import com.valralio.api.model.CallerInfo
import com.valralio.ipc.iap.usecase.iap.InAppPurchaseV16SelfTestUseCase
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PurchaseResponseData
import app.util.CommonUtil
import com.skt.skaf.OA00018282.R
import crossplatform.CrossPlatformProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import payusecase.PayResultUseCase
import provider.DeviceProvider

/**
 * IAP pay screen (the "pay" intent of the IAP IPC, MakeIntentUseCase): the caller's payment request is sent
 * to the purchase server with the signed-in user (a debug request goes to the development server through
 * the self-test use case), the payment page it answers with opens in IapPaymentActivity, and that page's
 * result is answered through the caller's ResultIap. Closing without a result answers the cancel response.
 */
@AndroidEntryPoint
class PayActivity : Hilt_PayActivity() {

    lateinit var crossPlatformProvider: CrossPlatformProvider
    lateinit var deviceProvider: DeviceProvider
    lateinit var payResultUseCase: PayResultUseCase
    lateinit var selfTestUseCase: InAppPurchaseV16SelfTestUseCase

    private var request: PayplanetPaymentRequest? = null
    private var callbackComplete = false

    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePaymentResult(result)
    }

    override fun onMissingArguments() {
        finishWithFail(-1, "error (request convert fail)")
    }

    override fun startPurchase(param: String) {
        val request = try {
            PayplanetObjectFactory.convertPaymentRequest(param)
        } catch (e: RequestConvertException) {
            finishWithFail(-1, "error (request convert fail)")
            return
        }
        this.request = request
        setContentView(R.layout.activity_iap_pay)
        setLoadingView(findViewById(R.id.layout_iap_animation)!!)
        startLoadingAnimation(true)

        lifecycleScope.launch {
            val response: OneStoreResult<PurchaseResponseData> = try {
                if (request.isDebugMode) {
                    OneStoreResult.Success(withContext(Dispatchers.IO) { selfTestUseCase(identifier, request) })
                } else if (fetchLoginToken().isEmpty()) {
                    finishWithFail(-2, "error (Login fail)")
                    return@launch
                } else {
                    payResultUseCase(
                        CallerInfo(callerServiceName, callerPackageName, CommonUtil.getIapApiVersion(this@PayActivity, callerPackageName)),
                        IapPaymentParams(callerPackageName, callerServiceName, 0, request.apiVersion.toIntOrNull() ?: 0,
                            request.productId, "inapp", request.productName),
                        crossPlatformProvider.getDeviceName(callerPackageName),
                        deviceProvider.getSignatures(callerPackageName).firstOrNull().orEmpty(),
                        request.applicationId,
                        request.bpInfo
                    )
                }
            } catch (e: Exception) {
                Logger.w(TAG, "purchase failed: ${e.message}")
                reportException(e)
                OneStoreResult.Failure("-3", "error (purchase)")
            }
            stopLoadingAnimation()

            when (response) {
                is OneStoreResult.Success -> startPayment(request, response.data)
                is OneStoreResult.Failure -> finishWithFail(response.code.toIntOrNull() ?: -3, response.message)
                else -> finishWithFail(-3, "error (purchase)")
            }
        }
    }

    private fun startPayment(request: PayplanetPaymentRequest, data: PurchaseResponseData) {
        if (data.paymentPageUrl.isEmpty()) {
            finishWithFail(-3, "error (purchase)")
            return
        }
        paymentLauncher.launch(
            Intent().setClassName(this, PAYMENT_SCREEN)
                .setAction("com.valralio.component.iap.ACTION_PAYMENT")
                .putExtra("package_name", callerPackageName)
                .putExtra("service_name", callerServiceName)
                .putExtra("productId", request.productId)
                .putExtra("url", data.paymentPageUrl)
                .putExtra("data", data.paymentPageParam)
        )
    }

    private fun handlePaymentResult(result: ActivityResult) {
        val resJson = result.data?.getStringExtra("resJson")
        if (result.resultCode == Activity.RESULT_OK && !resJson.isNullOrEmpty()) {
            finishWithSuccess(resJson)
        } else {
            finishWithCancel()
        }
    }

    override fun onDestroy() {
        if (!callbackComplete) {
            finishWithCancel()
        }
        super.onDestroy()
    }

    private fun finishWithSuccess(response: String) {
        try {
            purchaseResult?.onResponse(response)
        } catch (e: Exception) {
            Logger.w(TAG, "finishWithSuccess: ${e.message}")
        }
        callbackComplete = true
        if (!isFinishing) finish()
    }

    private fun finishWithCancel() {
        try {
            purchaseResult?.onResponse(PayplanetObjectFactory.getCancelResponseString(identifier, request?.apiVersion))
        } catch (e: Exception) {
            Logger.w(TAG, "finishWithCancel: ${e.message}")
        }
        callbackComplete = true
        if (!isFinishing) finish()
    }

    private fun finishWithFail(code: Int, message: String) {
        try {
            purchaseResult?.onError(identifier, code, message)
        } catch (e: Exception) {
            Logger.w(TAG, "finishWithFail: ${e.message}")
        }
        callbackComplete = true
        if (!isFinishing) finish()
    }

    /** Makes the launch intent of this screen for the IAP IPC (MakeIntentUseCase). */
    object IntentFactory {
        fun createIntent(callingUid: Int, packageName: String, serviceName: String, ticket: String?): Intent =
            AbstractIapActivity.createIntent(
                ComponentName("com.skt.skaf.OA00018282", PayActivity::class.java.name),
                callingUid, packageName, serviceName, ticket
            )
    }

    companion object {
        private const val TAG = "PayActivity"
        private const val PAYMENT_SCREEN = "com.valralio.component.inapppurchase.IapPaymentActivity"

        @JvmField
        val INTENT_FACTORY = IntentFactory
    }
}
