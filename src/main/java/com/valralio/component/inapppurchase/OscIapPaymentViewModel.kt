/*
 * Runs an in-app payment flow as a chain of steps driven by the screen: the UI passes each outcome
 * in through sendAction, and each handler does its step and publishes the next SubscriptionEvents
 * value on a StateFlow the UI collects. The path goes from permission check to login, caller
 * validation on the IO dispatcher, a payment page request, and then parsing of the returned
 * payment JSON. After that it acknowledges or consumes the purchase and finishes with a result
 * Intent. A failure at any step becomes a ShowMessage event with a numeric code. setOscIapInitData
 * must run before the flow starts, since later steps read the initData and callerInfo it sets.
 */
package com.valralio.component.inapppurchase

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import provider.AppAssistProvider
import app.iap.billing.AppValidator
import app.iap.billing.IapBillingCoordinator
import log.Logger
import app.util.PermissionChecker
import billing.PurchaseAction
import com.google.gson.Gson
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.iap.IapNeedAuthForLimitedCancel
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.data.response.purchase.PaymentResult
import iap.OscIapInitData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class OscIapPaymentViewModel(
    private val permissionUtilHilt: PermissionChecker,
    private val appAssistProvider: AppAssistProvider,
    private val oscIapPurchaseUseCase: IapBillingCoordinator,
    private val appValidator: AppValidator
) : ViewModel() {

    companion object {
        private const val TAG = "OSCIapPaymentViewModel"
    }

    /**
     * Starts at ShowDialog. A StateFlow keeps only the latest value and ignores an assignment
     * equal to the current one, so publishing the same event twice in a row does not notify
     * collectors again.
     */
    private val _events: MutableStateFlow<SubscriptionEvents> =
        MutableStateFlow(SubscriptionEvents.ShowDialog)
    val events: StateFlow<SubscriptionEvents> = _events.asStateFlow()

    /**
     * Only setOscIapInitData assigns this. If checkSecurity or requestPurchase read it earlier, it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var callerInfo: CallerInfo
    private var initData: OscIapInitData = OscIapInitData()

    /**
     * Single entry point from the UI; each ActionResult kind goes to exactly one handler, and
     * every call is logged and sent to Crashlytics first.
     */
    internal fun sendAction(action: ActionResult) {
        Logger.d(TAG, "sendAction : $action")
        FirebaseManager.sendCrashlyticsLog("OSCIapPaymentActivity sendAction : $action")
        when (action) {
            is ActionResult.CheckPermission -> checkPermission()
            is ActionResult.PermissionResult -> postPermission(action.isGranted)
            is ActionResult.LoginResult -> postLogin(action.isSuccess, action.loginToken)
            is ActionResult.AuthSmsResult -> postSmsAuth(action.isSuccess)
            is ActionResult.PaymentResult -> postPayment(action.isSuccess, action.resJson)
        }
    }

    internal fun setOscIapInitData(initData: OscIapInitData) {
        Logger.d(TAG, "setOscIapInitData : $initData")
        this.initData = initData
        // Built from resolvePkgNm, so the fallback package name applies here as well when the
        // caller package is empty.
        this.callerInfo = CallerInfo("OneStore-InApp", resolvePkgNm(), 21)
    }

    /**
     * Answer to the PermissionDenied event. A grant continues to login the same way an
     * already-held permission does, and a denial ends the flow with code 20.
     */
    private fun postPermission(granted: Boolean) {
        Logger.d(TAG, "postPermission : $granted")
        if (granted) {
            requestLogin()
        } else {
            onFail(20)
        }
    }

    private fun checkPermission() {
        Logger.d(TAG, "checkPermission")
        if (permissionUtilHilt.hasPhoneStatePermission()) {
            requestLogin()
        } else {
            sendEvent(SubscriptionEvents.PermissionDenied)
        }
    }

    private fun requestLogin() {
        Logger.d(TAG, "requestLogin")
        sendEvent(SubscriptionEvents.RequestLogin(resolvePkgNm()))
    }

    private fun postLogin(success: Boolean, loginToken: String) {
        Logger.d(TAG, "postLogin : $success")
        Logger.d(TAG, "postLogin : hasToken=${loginToken.isNotEmpty()}")

        // Both checks are needed; for example, success=true with an empty token still fails with
        // code 10.
        if (success && loginToken.isNotEmpty()) {
            checkSecurity()
        } else {
            onFail(10)
        }
    }

    private fun postSmsAuth(success: Boolean) {
        Logger.d(TAG, "postSmsAuth : $success")
        if (success) {
            onFail(1)
        } else {
            onFail(21)
        }
    }

    private fun checkSecurity() {
        Logger.d(TAG, "checkSecurity")
        // runCatching turns any exception from checkCaller into false, so a thrown error ends with
        // code 12 just like an explicit rejection.
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                appValidator.checkCaller(initData.callingUid, callerInfo)
            }.getOrDefault(false)

            if (result) {
                requestPurchase(callerInfo)
            } else {
                onFail(12)
            }
        }
    }

    private fun requestPurchase(callerInfo: CallerInfo) {
        Logger.d(TAG, "requestPurchase")
        viewModelScope.launch {
            oscIapPurchaseUseCase.requestPaymentPage(
                callerInfo = callerInfo,
                params = initData.paymentParams,
                productId = initData.oscIapParams.partnerProdId(),
                productType = initData.oscIapParams.partnerProdImageUrl(),
                action = initData.afterActionForIap
            ).onSuccess {
                Logger.d(TAG, "requestPayment onSuccess : ${it}")
                // Code 0 means the page can be opened; any other code is passed through unchanged
                // as the message code.
                if (it.code == 0) {
                    sendEvent(
                        SubscriptionEvents.PaymentPage(
                            paymentUrl = it.url,
                            params = it.params,
                            pkgNm = resolvePkgNm()
                        )
                    )
                } else {
                    onFail(it.code)
                }
            }.onFailure {
                Logger.d(TAG, "requestPayment onFailure : $it")
                // NeedAuth carries callerInfo for the UI's auth step, IapRuntimeException supplies
                // its own code, and any other throwable maps to 9.
                when (it) {
                    is IapNeedAuthForLimitedCancel -> {
                        sendEvent(SubscriptionEvents.NeedAuth(callerInfo))
                    }

                    is IapRuntimeException -> {
                        onFail(it.code)
                    }

                    else -> {
                        onFail(9)
                    }
                }
            }
        }
    }

    private fun postPayment(success: Boolean, resultJson: String) {
        Logger.d(TAG, "postPayment : $success")
        if (success) {
            // An empty body on a reported success is treated as an error before any coroutine is
            // launched.
            if (resultJson.isEmpty()) {
                onFail(9)
            } else {
                viewModelScope.launch {
                    processPaymentResult(resultJson)
                }
            }
        } else {
            onFail(1)
        }
    }

    private suspend fun processPaymentResult(resultJson: String) {
        Logger.d(TAG, "processPaymentResult : $resultJson")
        try {
            if (resultJson.isEmpty()) {
                onFail(9)
                return
            }

            val response = Gson().fromJson(resultJson, PaymentResult.Response::class.java)
            // -1 when the response could not be read
            val responseCode = runCatching { response.responseCode }.getOrDefault(-1)

            // A -1 code, whether read from the JSON or produced by the fallback above, sends the
            // raw text to handleV16Error instead of the normal path.
            if (responseCode == -1) {
                handleV16Error(resultJson)
                return
            }

            // afterAction is suspended on and finishes before the success Intent is built. If it
            // throws, the catch below reports 9 and no PurchaseSuccess is sent. A missing purchase
            // token is passed as an empty string.
            if (responseCode == 0) {
                afterAction(response.purchaseDetail?.purchaseToken ?: "")
                val data = Intent().apply {
                    putExtra("responseCode", response.responseCode)
                    putExtra("purchaseData", response.getPurchaseItem())
                    putExtra("purchaseSignature", response.purchaseSignature)
                    putExtra("billingKey", response.billingKey)
                }
                onSuccess(data)
            } else {
                onFail(response.responseCode)
            }
        } catch (e: Throwable) {
            onFail(9)
        }
    }

    /**
     * Searches the whole raw string rather than a parsed field. A body containing "9100" or "7001"
     * anywhere gives 9, and any other body gives 6.
     */
    private fun handleV16Error(response: String) {
        if (response.contains("9100")) {
            Logger.d(TAG, "v16 error code - 9100")
            onFail(9)
        } else if (response.contains("7001")) {
            Logger.d(TAG, "v16 error code - 7001")
            onFail(9)
        } else {
            Logger.d(TAG, "v16 error code - 9XXX")
            onFail(6)
        }
    }

    private suspend fun afterAction(purchaseToken: String) {
        Logger.d(TAG, "afterAction")
        // Compares the raw afterActionForIap value with the PurchaseAction codes. None does
        // nothing, Acknowledge only acknowledges, and every other value goes to
        // consumeOrAcknowledge together with the product type.
        when (initData.afterActionForIap) {
            PurchaseAction.None.code -> Unit
            PurchaseAction.Acknowledge.code -> {
                oscIapPurchaseUseCase.requestAcknowledge(
                    initData.apiVersion,
                    initData.paymentParams.packageName,
                    purchaseToken
                )
            }

            else -> {
                oscIapPurchaseUseCase.consumeOrAcknowledge(
                    initData.apiVersion,
                    initData.paymentParams.packageName,
                    purchaseToken,
                    initData.paymentParams.productType
                )
            }
        }
    }

    /**
     * Every failure path ends here, so the UI sees all errors as a ShowMessage carrying the code.
     */
    private fun onFail(errorCode: Int) {
        Logger.d(TAG, "onFail : $errorCode")
        sendEvent(SubscriptionEvents.ShowMessage(errorCode))
    }

    private fun onSuccess(data: Intent) {
        Logger.d(TAG, "onSuccess")
        sendEvent(SubscriptionEvents.PurchaseSuccess(data))
    }

    /**
     * Uses the fixed package name whenever callerPackage returns an empty string.
     */
    private fun resolvePkgNm(): String {
        var pkgNm = appAssistProvider.callerPackage()
        if (pkgNm.isEmpty()) {
            pkgNm = "com.skt.skaf.A000Z00040"
        }

        return pkgNm
    }

    /**
     * MutableStateFlow accepts writes from any thread, so the IO coroutine in checkSecurity can
     * publish through here directly.
     */
    private fun sendEvent(event: SubscriptionEvents) {
        Logger.d(TAG, "sendEvent : $event")
        _events.value = event
    }


}
