package com.valralio.component.inapppurchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import account2.OssLoginIntentHelper
import billing.BuildFlags
import com.valralio.component.PermissionSettingActivity
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.common.extensions.setSecure
import dagger.hilt.android.AndroidEntryPoint
import iap.OscIapInitData
import kotlinx.coroutines.launch
import log.Logger

/**
 * OSC in-app payment screen: the host of OscIapPaymentViewModel's flow (permission, login, caller check,
 * payment page, payment result). Each event the view model publishes is carried out here (a screen started
 * for its result) and its answer is sent back as an ActionResult; the flow's end is the screen's result
 * (PurchaseSuccess: the purchase; ShowMessage: the failure code as "responseCode").
 */
@AndroidEntryPoint
class OSCIapPaymentActivity : Hilt_OSCIapPaymentActivity() {

    private val viewModel by viewModels<OscIapPaymentViewModel>()

    private var initData: OscIapInitData = OscIapInitData()

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.sendAction(ActionResult.PermissionResult(result.resultCode == Activity.RESULT_OK))
    }

    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val loginToken = result.data?.getStringExtra("logintoken").orEmpty()
        viewModel.sendAction(ActionResult.LoginResult(result.resultCode == Activity.RESULT_OK, loginToken))
    }

    private val authLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.sendAction(ActionResult.AuthSmsResult(result.resultCode == Activity.RESULT_OK))
    }

    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePaymentResult(result)
    }

    override fun loadLaunchIntent(intent: Intent) {
        initData = OscIapInitData(
            intent.getStringExtra(KEY_BILLING_INFO).orEmpty(),
            intent.getIntExtra(KEY_AFTER_ACTION, 0),
            intent.getIntExtra(KEY_CALLING_UID, 0)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSecure()

        if (initData.isInvalid()) {
            Logger.d(TAG, "invalid init data: $initData")
            finishWithCode(RESULT_CODE_INVALID)
            return
        }

        viewModel.setOscIapInitData(initData)
        lifecycleScope.launch {
            viewModel.events.collect { handleEvent(it) }
        }
        if (savedInstanceState == null) {
            viewModel.sendAction(ActionResult.CheckPermission)
        }
    }

    private fun handleEvent(event: SubscriptionEvents) {
        Logger.d(TAG, "event: $event")
        when (event) {
            is SubscriptionEvents.ShowDialog -> startLoadingAnimation(false)
            is SubscriptionEvents.PermissionDenied ->
                permissionLauncher.launch(PermissionSettingActivity.createIntent(BuildFlags.requiredPermissions()))
            is SubscriptionEvents.RequestLogin ->
                loginLauncher.launch(
                    OssLoginIntentHelper().getOssStartIntent(
                        "normal", ApiConfigData(event.pkgNm, SERVICE_NAME), null, initData.apiVersion
                    )
                )
            is SubscriptionEvents.NeedAuth ->
                authLauncher.launch(Intent("com.valralio.ui.specific.ACTION_AUTH_START").apply {
                    setPackage("com.skt.skaf.OA00018282")
                    putExtra("caller_info", event.callerInfo)
                })
            is SubscriptionEvents.PaymentPage ->
                paymentLauncher.launch(
                    Intent().setClassName(this, PAYMENT_SCREEN)
                        .setAction("com.valralio.component.iap.ACTION_PAYMENT")
                        .putExtra("package_name", event.pkgNm)
                        .putExtra("service_name", SERVICE_NAME)
                        .putExtra("productId", initData.paymentParams.productId)
                        .putExtra("url", event.paymentUrl)
                        .putExtra("data", event.params)
                )
            is SubscriptionEvents.ShowMessage -> finishWithCode(event.errorCode)
            is SubscriptionEvents.PurchaseSuccess -> {
                stopLoadingAnimation()
                setResult(Activity.RESULT_OK, event.data)
                finish()
            }
        }
    }

    private fun handlePaymentResult(result: ActivityResult) {
        val resJson = result.data?.getStringExtra("resJson").orEmpty()
        viewModel.sendAction(ActionResult.PaymentResult(result.resultCode == Activity.RESULT_OK, resJson))
    }

    private fun finishWithCode(code: Int) {
        stopLoadingAnimation()
        setResult(Activity.RESULT_OK, Intent().putExtra("responseCode", code))
        finish()
    }

    companion object {
        private const val TAG = "OSCIapPaymentActivity"
        private const val SERVICE_NAME = "OneStore-InApp"
        private const val PAYMENT_SCREEN = "com.valralio.component.inapppurchase.IapPaymentActivity"
        const val KEY_BILLING_INFO = "billing_info"
        const val KEY_AFTER_ACTION = "after_action"
        const val KEY_CALLING_UID = "callingUid"
        private const val RESULT_CODE_INVALID = 9
    }
}
