/*
 * Wraps V3MsdkDetector calls and exposes their outcome as a LiveData of DetectionResult for the
 * activity to observe. initDetector must run first, because its boolean decides whether
 * checkV3AllOption starts the full check or posts UNKNOWN at once. The full check's callback turns
 * the reported type into a result and records a type-1 hit in isRootDevice, which the activity
 * reads when launching payment. checkRunningRemoteApp runs a second check that can only post
 * REMOTE or NONE. When the detector cannot start or gives no info, NONE is posted.
 */
package com.valralio.telsarix

import android.app.Application
import android.content.pm.PackageManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telsarix.enginesdk.rc.RootCheckCallback
import com.telsarix.enginesdk.rc.RootCheckElement
import com.telsarix.enginesdk.rc.RootCheckInfo

import com.valralio.api.common.AppPlayerWrapper
import log.Logger as a_2

class V3MsdkDetectorViewModel : ViewModel() {

    enum class DetectionResult {
        UNKNOWN, NONE, ROOTING, HOOKING, REMOTE, REMOTE_INSTALL
    }

    private val LOG_TAG = "MsdkDetectorViewModel"
    /**
     * Holds only the latest result. Because the activity observes with itself as lifecycle owner,
     * a value set while it is stopped is delivered when it becomes active again.
     */
    private val _detectionResult = MutableLiveData<DetectionResult>()
    val detectionResult: LiveData<DetectionResult>
        get() = _detectionResult

    /**
     * Set only by initDetector. Until it is true, checkV3AllOption posts UNKNOWN without starting
     * the detector.
     */
    private var initSuccess = false
    /**
     * Set to true only by a type-1 hit in the full check and never reset.
     */
    private var isRootDevice = false

    /**
     * Uses setValue, which LiveData allows only on the main thread, and observers are notified
     * right away.
     */
    private fun sendResult(detectionResult: DetectionResult) {
        a_2.c(LOG_TAG, "[V3MSDK_DETECTING] Detection Result : ${detectionResult.name}")
        _detectionResult.value = detectionResult
    }

    fun checkRunningRemoteApp(application: Application) {
        a_2.c(LOG_TAG, "[V3MSDK_DETECTING] start checking [REMOTE]")

        val isStartMsdk =
            V3MsdkDetector.runMSdkRemoteSecond(application, object : RootCheckCallback {
                override fun onCheck(
                    result: Int,
                    rootCheckElement: RootCheckElement?,
                    rootCheckInfo: RootCheckInfo?
                ) {
                    // A ruleID of 0 posts NONE whatever the type. Otherwise only detectedType 16
                    // posts REMOTE, and every other type posts NONE.
                    rootCheckInfo?.let {
                        if (it.ruleID == 0) sendResult(
                            DetectionResult.NONE
                        )
                        else {
                            if (it.detectedType == 16) sendResult(
                                DetectionResult.REMOTE
                            )
                            else sendResult(DetectionResult.NONE)
                        }
                    }

                    // A null info also posts NONE, so each callback call posts exactly one result.
                    if (rootCheckInfo == null) sendResult(DetectionResult.NONE)
                }

                override fun onStop() {
                }
            })

        // If the detector could not start, NONE is posted and the payment is not blocked by this
        // check.
        if (isStartMsdk.not()) {
            a_2.c(LOG_TAG, "[V3MSDK_DETECTING] fail to run msdk, pass checking vulnerable!")
            sendResult(DetectionResult.NONE)
        }
    }

    fun checkV3AllOption(application: Application) {
        if (initSuccess.not()) {
            a_2.c(LOG_TAG, "[V3MSDK_DETECTING] init failed, pass checking vulnerable!")
            sendResult(DetectionResult.UNKNOWN)
            return
        }

        a_2.c(LOG_TAG, "[V3MSDK_DETECTING] start checking ---> [HOOK, ROOT, REMOTE]")

        val isStartMsdk = V3MsdkDetector.runAllMSdk(application, object : RootCheckCallback {
            override fun onCheck(
                result: Int,
                rootCheckElement: RootCheckElement?,
                rootCheckInfo: RootCheckInfo?
            ) {
                rootCheckInfo?.let {
                    // Each callback with info starts an update unless AppPlayerWrapper reports an
                    // app player. A null instance counts as not an app player, because != true
                    // also covers null.
                    if (AppPlayerWrapper.getInstance()?.isAppPlayer() != true) V3MsdkDetector.startUpdate(application)

                    if (it.ruleID == 0) sendResult(
                        DetectionResult.NONE
                    )
                    else {
                        // For example, ruleID 5 with detectedType 1 sets isRootDevice and posts
                        // ROOTING, which makes the activity call checkRunningRemoteApp. ruleID 5
                        // with detectedType 8 posts NONE.
                        when (it.detectedType) {
                            1 -> {
                                isRootDevice = true
                                sendResult(DetectionResult.ROOTING)
                            }
                            2 -> {
                                sendResult(DetectionResult.HOOKING)
                            }
                            16 -> {
                                sendResult(DetectionResult.REMOTE)
                            }
                            32 -> {
                                a_2.c(
                                    LOG_TAG,
                                    "detectedType : ${it.detectedType} " +
                                            "description : ${it.description} RuleId : ${it.ruleID}"
                                )
                                sendResult(DetectionResult.REMOTE_INSTALL)
                            }
                            else -> {
                                sendResult(DetectionResult.NONE)
                            }
                        }
                    }
                }

                if (rootCheckInfo == null) sendResult(DetectionResult.NONE)
            }

            override fun onStop() {
            }
        })

        if (isStartMsdk.not()) {
            a_2.c(LOG_TAG, "[V3MSDK_DETECTING] fail to run msdk, pass checking vulnerable!")
            sendResult(DetectionResult.NONE)
        }
    }

    /**
     * Packs path, token and product id into a DClient and stores whether initMsdk succeeded. This
     * must run before checkV3AllOption.
     */
    fun initDetector(application: Application, path: String, loginToken: String, productId: String) {
        val dClient = V3MsdkDetector.DClient(path, loginToken, productId)
        initSuccess = V3MsdkDetector.initMsdk(application.applicationContext, dClient)
    }

    fun isRootingDevice(): Boolean = isRootDevice

    fun isSamsungQAndBadTeamViewer(packageManager: PackageManager): Boolean{
        a_2.c(LOG_TAG, "[V3MSDK_DETECTING] start checking isSamsungQAndBadTeamViewer")
        return V3MsdkDetector.isSamsungQAndBadTeamViewer(packageManager)
    }

    /**
     * Runs only when the view model is cleared. A ViewModel survives configuration changes, so the
     * detector keeps running across a rotation.
     */
    override fun onCleared() {
        super.onCleared()
        V3MsdkDetector.stop()
    }

    /**
     * The activity calls this with the reason before it shows the failure popup.
     */
    fun sendDetectLog(reason: String) {
        V3MsdkDetector.postFdsSlogFailResult(reason)
    }
}
