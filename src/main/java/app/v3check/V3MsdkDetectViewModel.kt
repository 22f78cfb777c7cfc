/*
 * Runs root, hook and remote checks through MsdkDetector and publishes each outcome to result on
 * the main thread. runDetectionIfInitialized depends on initialize having run first, because
 * initialize records whether initMsdk succeeded; without that, UNKNOWN is published and no check
 * starts. runDetection skips that gate and only tells remote findings apart from nothing. A check
 * that cannot start publishes NONE, and onCleared unloads the engine.
 */
package app.v3check

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import account.AccountProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.telsarix.enginesdk.rc.RootCheckCallback
import com.telsarix.enginesdk.rc.RootCheckElement
import com.telsarix.enginesdk.rc.RootCheckInfo
import log.Logger
import provider.AppPlayerProvider

internal class V3MsdkDetectViewModel(private val context: Context,
                                     private val accountProvider: AccountProvider,
                                     private val appPlayerProvider: AppPlayerProvider,
                                     private val v3MsdkDetector: MsdkDetector
) : ViewModel() {

    private val TAG = "V3MsdkDetectorViewModel"

    enum class DetectionResult(val label: String) {
        UNKNOWN("Unknown"),
        NONE("None"),
        ROOTING("Rooting"),
        HOOKING("Hooking"),
        REMOTE("Remote"),
        REMOTE_INSTALL("RemoteInstall")
    }

    private var rootDetected: Boolean = false
    private var sdkInitialized: Boolean = false

    /**
     * Written only through publishResult, which posts to the main looper, so observers receive
     * values on the main thread in posting order.
     */
    private val resultLiveData = MutableLiveData<DetectionResult>()
    val result: LiveData<DetectionResult>
        get() {
            return resultLiveData
        }

    fun runDetection() {
        Logger.log(TAG,"[V3MSDK_DETECTING] start checking ---> [HOOK, ROOT, REMOTE]")
        // context must be an Application, or the cast throws ClassCastException; a false return
        // means the check did not start.
        if (!v3MsdkDetector.startRootCheckRemote(context as Application, object : RootCheckCallback {
                override fun onCheck(category: Int, element: RootCheckElement?, result: RootCheckInfo?) {
                    if (result != null) {
                        // ruleID 0 means no finding; only detectedType 16 maps to REMOTE, and
                        // every other type, or a null result, gives NONE.
                        if (result.ruleID == 0) {
                            publishResult(DetectionResult.NONE)
                        } else if (result.detectedType == 16) {
                            publishResult(DetectionResult.REMOTE)
                        } else publishResult(DetectionResult.NONE)
                    } else {
                        publishResult(DetectionResult.NONE)
                    }
                }

                // A stop publishes nothing, so observers keep the last value.
                override fun onStop() {}
            })
        ) {
            Logger.log(TAG,"[V3MSDK_DETECTING] fail to run msdk, pass checking vulnerable!")
            publishResult(DetectionResult.NONE)
        }
    }

    fun runDetectionIfInitialized() {
        if (!sdkInitialized) {
            Logger.log(TAG,"[V3MSDK_DETECTING] init failed, pass checking vulnerable!")
            publishResult(DetectionResult.UNKNOWN)
        } else {
            Logger.log(TAG,"[V3MSDK_DETECTING] start checking ---> [HOOK, ROOT, REMOTE]")
            if (!v3MsdkDetector.startRootCheck(context as Application, object : RootCheckCallback {
                    override fun onCheck(category: Int, element: RootCheckElement?, result: RootCheckInfo?) {
                        if (result != null) {
                            // While no app player is available, each callback that carries a
                            // result calls updateEngine before the result is mapped.
                            if (!appPlayerProvider.isAppPlayerAvailable()) {
                                v3MsdkDetector.updateEngine(context as Application)
                            }

                            if(result.ruleID == 0) {
                                publishResult(DetectionResult.NONE)
                            } else {
                                // With a non-zero ruleID, type 1 gives ROOTING and sets
                                // rootDetected, 2 gives HOOKING, 16 gives REMOTE, and any other
                                // type gives NONE; for example, ruleID 5 with type 2 gives
                                // HOOKING, while ruleID 0 with any type gives NONE.
                                when (result.detectedType) {
                                    1 -> {
                                        rootDetected = true
                                        publishResult(DetectionResult.ROOTING)
                                    }
                                    2 -> publishResult(DetectionResult.HOOKING)
                                    16 -> publishResult(DetectionResult.REMOTE)
                                    else -> publishResult(DetectionResult.NONE)
                                }
                            }
                        } else {
                            publishResult(DetectionResult.NONE)
                        }
                    }

                    override fun onStop() {}
                })
            ) {
                Logger.log(TAG,"[V3MSDK_DETECTING] fail to run msdk, pass checking vulnerable!")
                publishResult(DetectionResult.NONE)
            }
        }
    }

    fun initialize(path: String, productId: String) {
        // Reads the login token from the current account at call time; the Boolean from initMsdk
        // is the gate that runDetectionIfInitialized checks.
        sdkInitialized = v3MsdkDetector.initMsdk(context, ClientInfoProvider(path, accountProvider.currentAccount().loginToken, productId))
    }

    fun checkSamsungQAndBadTeamViewer(packageManager: PackageManager): Boolean {
        Logger.log(TAG, "[V3MSDK_DETECTING] start checking isSamsungQAndBadTeamViewer")
        // Hands the work to the detector's package-manager check; nothing here looks at the device
        // model or OS version.
        return v3MsdkDetector.hasTeamViewer(packageManager)
    }

    fun reportFailure(reason: String) {
        v3MsdkDetector.sendSlog(reason)
    }

    override fun onCleared() {
        super.onCleared()
        // Unloads the engine when the ViewModel is cleared, after the base cleanup.
        v3MsdkDetector.unloadEngine()
    }

    private fun publishResult(detectionResult: DetectionResult) {
        Logger.log(TAG, "[V3MSDK_DETECTING] Detection Result : ${detectionResult.name}")
        // Posting through a main-looper Handler lets the SDK callback run on any thread, since
        // LiveData.setValue must run on the main thread.
        Handler(Looper.getMainLooper()).post { resultLiveData.value = detectionResult }
    }
}
