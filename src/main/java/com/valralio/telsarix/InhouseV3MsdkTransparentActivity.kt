/*
 * Blocks or allows an in-house payment based on device checks. On creation it shows a loading
 * indicator, obtains the detector view model, subscribes to its results, starts the detector with
 * the last login token and an optional product id, and then runs a pre-check followed by the full
 * check. Each result ends in one of three ways: an alert popup and a failure result, a second
 * remote-only check after ROOTING, or a launch of InhousePaymentActivity with the original extras.
 * That activity's reply is handed back unchanged to this activity's caller.
 */
package com.valralio.telsarix

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.valralio.telsarix.V3MsdkDetectorViewModel.DetectionResult
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.component.analytics.FirebaseManager
import com.valralio.component.ui.InhousePaymentActivity
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode
import com.valralio.ui.OssBaseActivity
import com.skt.skaf.OA00018282.R

import log.Logger as a_2

class InhouseV3MsdkTransparentActivity : OssBaseActivity() {

    private lateinit var mViewModel: V3MsdkDetectorViewModel

    companion object {
        private const val TAG = "InhouseV3MsdkTransparentActivity"
        /**
         * Intent extra that holds the product id passed to the detector. When it is absent, an
         * empty string is used.
         */
        const val EXTRA_PID_FOR_SLOG = "EXTRA_PID_FOR_SLOG"
    }

    /**
     * Passes whatever the payment activity returned, including a cancel, back as this activity's
     * own result. The requestCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        a_2.c(TAG, "onActivityResult() requestCode - $requestCode resultCode - $resultCode")

        setResult(resultCode, data)
        finish()
    }

    /**
     * This override does nothing. The incoming intent is read later, in initViewModel and
     * startActivityForResult.
     */
    override fun loadLaunchIntent(mIntent: Intent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseManager.sendCrashlyticsLog("InhouseV3MsdkTransparentActivity onCreate")

        a_2.h(TAG, "[V3MSDK_DETECTING] -- onCreate")

        // V3 탐지 동안 프로그레스바 표시
        startLoadingAnimation(true)
        initViewModel()
    }

    /**
     * Runs the pre-check first. When it returns true, the full check never starts and the flow
     * ends through sendAndFinish with "Remote". Otherwise the full check reports through the
     * observer set up in initViewModel.
     */
    private fun checkV3AllOption() {
        val isGoodTeamViewerForSamsungQ =
            mViewModel.isSamsungQAndBadTeamViewer(packageManager)
        if (isGoodTeamViewerForSamsungQ) {
            val errorMsg =
                getString(R.string.msg_v3_detected_teamviewer_risk_so_stop_payment)
            sendAndFinish("Remote", errorMsg)
        } else if (isGoodTeamViewerForSamsungQ.not()) {
            mViewModel.checkV3AllOption(application)
        }
    }

    private fun initViewModel() {
        a_2.c(TAG, "[V3MSDK_DETECTING] Inhouse : initViewModel")
        mViewModel = ViewModelProvider(this).get(V3MsdkDetectorViewModel::class.java)

        // The observer is registered before any check starts, so no result is missed. It also
        // receives the result of checkRunningRemoteApp, so a rooted device reaches payment only if
        // that second check reports NONE.
        mViewModel.detectionResult.observe(this) { result ->
            when (result) {
                // A null value is handled like REMOTE, so a missing result also stops the payment.
                DetectionResult.REMOTE, null -> {
                    val errorMsg =
                        getString(R.string.msg_v3_detected_hacking_risk_so_stop_payment)
                    sendAndFinish("Remote", errorMsg)
                }
                DetectionResult.ROOTING -> {
                    mViewModel.checkRunningRemoteApp(application)
                }
                DetectionResult.HOOKING -> {
                    val errorMsg =
                        getString(R.string.msg_v3_detected_hacking_risk_so_stop_payment)
                    sendAndFinish("Hooking", errorMsg)
                }
                DetectionResult.REMOTE_INSTALL -> {
                    val errorMsg =
                        getString(R.string.msg_v3_detected_teamviewer_host_stop_payment)
                    sendAndFinish("RemoteInstall", errorMsg)
                }
                // UNKNOWN, which is posted when detector init failed, lets the payment go ahead
                // just as NONE does.
                DetectionResult.NONE, DetectionResult.UNKNOWN -> startActivityForResult()
            }
        }

        // This line needs a stored login. With none, the !! throws and onCreate fails.
        val loginToken = OneStoreAccountManager.getLastLoginInfo(this)!!.loginToken
        val productId: String? = intent.getStringExtra(EXTRA_PID_FOR_SLOG)

        mViewModel.initDetector(
            application,
            "inhouse",
            loginToken,
            productId ?: ""
        )

        checkV3AllOption()
    }

    /**
     * Reports the reason first. The fail result is set and the activity finishes only after the
     * user dismisses the popup.
     */
    private fun sendAndFinish(reason: String, errorMsg: String) {
        mViewModel.sendDetectLog(reason)

        showCommonAlarmPopup(errorMsg) {
            setResultFailPayment()
            finish()
        }
    }

    /**
     * On any detection failure the caller receives result code 2, with the inner error's code and
     * name as extras.
     */
    private fun setResultFailPayment() {
        a_2.c(TAG, "[V3MSDK_DETECTING] setResultFailPayment")

        sendResult("fail")

        val i = Intent()
        val result = InnerErrorCode.NEED_MORE_PARAMETER
        i.putExtra("resultCode", result.code)
        i.putExtra("resultMsg", result.name)
        setResult(2, i)
    }

    /**
     * Copies every extra from the launching intent and adds the root flag recorded by the view
     * model. It uses request code 5555, and the reply arrives in onActivityResult.
     */
    private fun startActivityForResult() {
        val intent = Intent()

        val originIntent = this.intent
        val extras = originIntent.extras

        if (extras != null) {
            intent.putExtras(extras)
        }

        val componentName = ComponentName(
            this,
            InhousePaymentActivity::class.java
        )

        intent.component = componentName
        intent.putExtra("v3rooteddevice", mViewModel.isRootingDevice())
        this.startActivityForResult(intent, 5555)
    }

    fun sendResult(result: String) {
        FirebaseManager.paymentEventInhouse(result)
    }
}
