/*
 * Wraps a native security engine SDK: it sets up a shared SDKManager, checking preconditions first
 * and falling back to a restore, then runs root checks and engine updates through it and unloads
 * it asynchronously. MsdkDetector's public methods delegate to the inner EngineController, which
 * reads and writes the companion's sdkManager, so every detector instance shares one manager.
 * unloadSdk sets the unloading flag once unloadAll has started, and UnloadObserver.done clears it,
 * both under the detector's monitor; while it is set, checkInitPreconditions rejects init and
 * restore. initMsdk must run first, because root checks return false and updates are skipped or
 * emit -3 while sdkManager is null.
 */
package app.v3check

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.telsarix.enginesdk.OptionElement
import com.telsarix.enginesdk.RootChecker
import com.telsarix.enginesdk.SDKManager
import com.telsarix.enginesdk.SDKVerify
import com.telsarix.enginesdk.TaskObserver
import com.telsarix.enginesdk.Updater
import com.telsarix.enginesdk.exception.AccessDeniedException
import com.telsarix.enginesdk.exception.PatchRequiredException
import com.telsarix.enginesdk.rc.RootCheckCallback
import com.telsarix.enginesdk.rc.RootCheckElement
import com.telsarix.enginesdk.up.UpdateCallback
import com.telsarix.enginesdk.up.UpdateElement
import com.telsarix.enginesdk.up.UpdateResult
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.getPackageInfoCompat

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import usecase.SendFdsMessageUseCase

import settings.SettingsRepository

import org.json.JSONException

import log.Logger

class MsdkDetector(
    private val sendFdsMessageUseCase: SendFdsMessageUseCase,
    private val settingsRepository: SettingsRepository
) {
    /**
     * An inner-class instance, so its methods reach this detector's restoreSdk and unloadSdk as
     * well as the companion-level sdkManager.
     */
    private val engine: EngineController = EngineController()
    /**
     * True from a successful unloadAll start until UnloadObserver.done resets it; while true,
     * checkInitPreconditions throws, so neither initMsdk nor restoreSdk builds a new manager
     * mid-unload.
     */
    private var unloading: Boolean = false
    /**
     * Package looked up by hasTeamViewer; it returns true only when the installed version name
     * equals one of the three strings below.
     */
    private val teamViewerPackage = "com.teamviewer.quicksupport.market"
    private val knownVersionOne = "15.1.22"
    private val knownVersionTwo = "15.1.24"
    private val knownVersionThree = "15.2.37"

    /**
     * Checks run in a fixed order and only the first failure is reported, e.g. a non-ARM device
     * with a null context yields "Device is not support arm." Throws DetectorException, with the
     * message prefixed by "Init Fail!, ", when any check fails; returns normally otherwise.
     */
    @Throws(DetectorException::class)
    private fun checkInitPreconditions(context: Context?) {
        // Stays empty when every check passes, so the isNotBlank test below is what separates
        // success from failure.
        var message = ""
        if (!isArmSupported()) {
            message = "Device is not support arm."
        } else if (context == null) {
            message = "application is null!"
        } else if (settingsRepository.isMsdkOff()) {
            message = "Msdk is off"
        } else if (unloading) {
            message = "MSDK Manager is on unloading"
        }

        if (message.isNotBlank()) {
            val errorLog = "Init Fail!, $message"
            Logger.debug(TAG, "[V3MSDK_DETECTING]$errorLog")

            throw DetectorException(errorLog)
        }
    }

    /**
     * Scans Build.SUPPORTED_ABIS in order, logging each, and returns true on the first entry found
     * in armAbis; a list with no ARM entry returns false.
     */
    private fun isArmSupported(): Boolean {
        val armAbis = arrayOf("armeabi-v7a", "arm64-v8a", "armeabi")
        Build.SUPPORTED_ABIS.forEach { abi ->

            Logger.debug(TAG, "[V3MSDK_DETECTING] SUPPORTED_ABIS : $abi")

            if (armAbis.contains(abi)) {
                Logger.info(TAG, "[V3MSDK_DETECTING] Device support arm abis : true")
                return true
            }
        }

        Logger.info(TAG, "[V3MSDK_DETECTING] Device support arm abis : false")
        return false
    }

    /**
     * Synchronized on the detector, so it cannot interleave with initMsdk, unloadSdk's locked
     * block or UnloadObserver's flag reset. Called from initMsdk on unexpected creation errors,
     * and by the engine controller when an engine lookup returns null or an update reports certain
     * error statuses.
     */
    @Synchronized
    private fun restoreSdk(context: Context): Boolean {
        var ret: Boolean
        try {
            val restoreAllResult = SDKManager.restoreAll(context)
            Logger.warn("$TAG:restoreMSDK", "[V3MSDK_DETECTING] SDK Restore result: $restoreAllResult")
            // A negative restoreAll code counts as failure; zero and any positive code count as
            // success.
            ret = restoreAllResult >= 0
        } catch (t: Throwable) {
            FirebaseManager.sendNonFatalException(t)
            ret = false
            val writer = StringWriter()
            t.printStackTrace(PrintWriter(writer))
            // The stack trace goes out through sendSlog only once initMsdk has stored a client.
            client?.let {
                sendSlog(writer.toString())
            }
        }

        return if (ret) {
            Logger.debug("$TAG:restoreMSDK", "[V3MSDK_DETECTING] SDK Restore succeeded.")
            try {
                // Runs the same preconditions as initMsdk, so an ongoing unload or a disabled
                // setting makes restore return false without creating a manager, even though
                // restoreAll itself succeeded.
                checkInitPreconditions(context)
                sdkManager = engine.createSdkManager(context)
                true
            } catch (t: Throwable) {
                FirebaseManager.sendNonFatalException(t)
                if (t is DetectorException) {
                    return false
                } else if (t is SDKVerify.InvalidDataException) {
                    Logger.warn(
                        "$TAG:restoreMSDK",
                        "[V3MSDK_DETECTING] MSDK Error : Application must be reinstalled"
                    )
                    false
                } else if (t is UnsatisfiedLinkError) {
                    Logger.warn(
                        "$TAG:restoreMSDK",
                        "[V3MSDK_DETECTING] MSDK Error : Need to restart or reinstall"
                    )
                    false
                } else {
                    Logger.debug("$TAG:restoreMSDK", "[V3MSDK_DETECTING] MSDK Creation Failed")
                    // Only this generic branch clears sdkManager; the precondition, invalid-data
                    // and native-link branches leave any existing manager reference in place.
                    sdkManager = null
                    false
                }
            }
        } else {
            Logger.debug("$TAG:restoreMSDK", "[V3MSDK_DETECTING] SDK Restore failed.")
            false
        }
    }

    /**
     * Runs on the main looper and receives the codes posted during unloading: 0 when unloadAll has
     * started, 1 from UnloadObserver.done, 2 when there was no manager. Only code 2 is reported to
     * FirebaseManager, and other codes are ignored.
     */
    private class UnloadMessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    Logger.debug(
                        TAG,
                        "[V3MSDK_DETECTING] UnloadMsgHandler : Telsarix msdk Engine Unloaded Start."
                    )
                }
                1 -> {
                    Logger.debug(
                        TAG,
                        "[V3MSDK_DETECTING] UnloadMsgHandler : Telsarix msdk Engine Unloaded."
                    )
                }
                2 -> {
                    Logger.debug(
                        TAG,
                        "[V3MSDK_DETECTING] UnloadMsgHandler : Telsarix msdk Engine Not loaded."
                    )
                    FirebaseManager.sendNonFatalException(Exception("Telsarix msdk Engine Not loaded."))
                }
            }
        }
    }

    private fun unloadSdk(unloadMsgHandler: Handler) {
        // The monitor is held for the whole call, so starting unloadAll and setting unloading look
        // atomic to restoreSdk, initMsdk and the observer's reset.
        synchronized(this@MsdkDetector) {
            if (sdkManager != null) {
                try {
                    val ret = sdkManager?.unloadAll(
                        UnloadObserver(
                            ":unloadMSDK",
                            unloadMsgHandler, this@MsdkDetector
                        )
                    )
                    // Only a return value of 1 counts as "unload started"; any other value logs a
                    // warning, leaves unloading false and posts no message.
                    if (ret != 1) {
                        Logger.warn(
                            "$TAG:unloadMSDK",
                            "[V3MSDK_DETECTING] SDK Unload start failed, ret: $ret"
                        )
                    } else {
                        // Re-entering the monitor already held here works because JVM monitors are
                        // reentrant.
                        synchronized(this@MsdkDetector) {
                            unloading = true
                        }
                        unloadMsgHandler.sendEmptyMessage(0)
                    }
                } catch (e: Exception) {
                    // An exception from unloadAll drops the manager reference without posting any
                    // handler message.
                    sdkManager = null
                    Logger.warn("$TAG:unloadMSDK", "[V3MSDK_DETECTING] [unloadMSDK] ${e.message}")
                }
            } else {
                Logger.warn("$TAG:unloadMSDK", "[V3MSDK_DETECTING] SDK not loaded.")
                unloadMsgHandler.sendEmptyMessage(2)
            }
        }
    }

    /**
     * Fire-and-forget: it subscribes on the IO scheduler and keeps no Disposable, so results reach
     * only the log through onUpdateSuccess and onUpdateFailure. It does nothing while sdkManager
     * is null.
     */
    fun updateEngine(application: Application) {
        if (sdkManager != null) {
            engine.checkForUpdate(application)
                .subscribeOn(Schedulers.io())
                .subscribe(::onUpdateSuccess, ::onUpdateFailure)
        }
    }

    fun unloadEngine() {
        // A new main-looper handler is built on each call and receives this unload's progress
        // codes.
        engine.requestUnload(UnloadMessageHandler())
    }

    /***
     * SdkManager 생성 및 초기화
     */
    @Synchronized
    fun initMsdk(context: Context?, DClient: ClientInfoProvider): Boolean {
        // Returns true when a manager already exists or is created now, and keeps an existing
        // manager as is. Precondition failures and the invalid-data and native-link errors return
        // false, while any other error falls through to restoreSdk, whose result becomes the
        // return value.
        Logger.debug(TAG, "[V3MSDK_DETECTING] start initMsdk.")
        // Stored in the companion, so sendSlog and every detector instance see the latest
        // provider, even when the checks below fail.
        client = DClient
        return try {
            checkInitPreconditions(context)
            if (sdkManager == null) {
                // The !! holds because checkInitPreconditions has already thrown on a null
                // context.
                sdkManager = engine.createSdkManager(context!!)
                Logger.debug(TAG, "[V3MSDK_DETECTING] SDK Initialized.")
            }
            true
        } catch (t: Throwable) {
            FirebaseManager.sendNonFatalException(t)
            if (t is DetectorException) {
                // 복구는 할 수 없음.
                false
            } else if (t is SDKVerify.InvalidDataException) {
                Logger.warn(
                    TAG,
                    "[V3MSDK_DETECTING] MSDK SDK Error : Application must be reinstalled"
                )
                false
            } else if (t is UnsatisfiedLinkError) {
                Logger.warn(
                    TAG,
                    "[V3MSDK_DETECTING] MSDK Error : Need to restart or reinstall"
                )
                false
            } else {
                // MSDK 생성 실패
                Logger.debug(TAG, "[V3MSDK_DETECTING] MSDK Creation Failed")
                // This branch is reached only after the preconditions have passed, so context is
                // non-null here too.
                restoreSdk(context!!)
            }
        }
    }

    /**
     * Returns true only on API level Q or later, when Build.MANUFACTURER equals the listed name
     * ignoring case and the package is installed with one of the three version names. A missing
     * package is logged and yields false, as does a null package info.
     */
    fun hasTeamViewer(packageManager: PackageManager): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.MANUFACTURER.equals("samsung", true)) {
                try {
                    val pack = packageManager.getPackageInfoCompat(teamViewerPackage, 0)

                    if (pack?.versionName == knownVersionOne || pack?.versionName == knownVersionTwo || pack?.versionName == knownVersionThree) {
                        val message = "Find a TeamViewer, Version is ${pack?.versionName}"
                        Logger.warn(TAG, "[V3MSDK_DETECTING] $message")
                        return true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.debug(TAG, "[V3MSDK_DETECTING] TeamViewer not found.")
                }
            }
        }

        return false
    }


    /**
     * Handed to unloadAll; done receives the unload result code. A code of 0 clears the shared
     * manager and any other code keeps it. Either way it resets unloading and posts message 1.
     */
    private inner class UnloadObserver(
        val tag: String,
        private val handler: Handler,
        private val detector: MsdkDetector
    ) : TaskObserver {
        override fun done(resultCode: Int) {
            if (resultCode == 0) {
                Logger.debug("$TAG$tag", "[V3MSDK_DETECTING] SDK Unload done.")
                // Clearing here lets a later initMsdk create a fresh manager, since it only
                // creates one while sdkManager is null.
                sdkManager = null
            } else {
                Logger.warn("$TAG$tag", "[V3MSDK_DETECTING] SDK cannot unload, ret: $resultCode")
            }
            // This locks the detector, so it waits until unloadSdk has set the flag and let go.
            synchronized(detector) {
                detector.setUnloading(false)
            }
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Gets the Single's value: 0 after completion, -1 on cancel, -2 on error, -3 when the update
     * could not be started.
     */
    private fun onUpdateSuccess(code: Int) {
        Logger.debug(TAG, "[V3MSDK_DETECTING] MSDK Update Success code is $code")
    }

    /**
     * Gets only errors raised inside the Single, such as an exception thrown by updater.update;
     * the negative codes above arrive as successes instead.
     */
    private fun onUpdateFailure(throwable: Throwable) {
        Logger.debug(TAG, "[V3MSDK_DETECTING] MSDK Update Fail $throwable")
        FirebaseManager.sendNonFatalException(throwable)
    }

    /**
     * Does nothing when initMsdk has stored no client. Otherwise it logs and sends the reason with
     * the client's user key, app version and device id from an IO-dispatcher coroutine, and
     * returns before the send finishes.
     */
    fun sendSlog(reason: String) {

        client?.let {
            Logger.debug(
                TAG,
                "[V3MSDK_DETECTING] send SLOG [$reason, ${it.userKey()}, ${it.deviceId()}, ${it.appVersion()}]"
            )

            // A new scope is made per call and tied to no lifecycle, so the send outlives the
            // caller; runCatching discards any failure.
            val coroutineScope = CoroutineScope(Dispatchers.IO)

            coroutineScope.launch {
                runCatching {
                    sendFdsMessageUseCase.send(reason, it.userKey(), it.appVersion(), it.deviceId())
                }
            }
        }
    }

    /**
     * Both entry points return whether the check started; results arrive through
     * rootCheckCallback. They differ only in the scope, option and default-scope values passed to
     * scanRootWithOptions.
     */
    fun startRootCheck(application: Application, rootCheckCallback: RootCheckCallback): Boolean {
        return engine.scanRootFull(application, rootCheckCallback)
    }

    fun startRootCheckRemote(application: Application, rootCheckCallback: RootCheckCallback): Boolean {
        return engine.scanRootRemote(application, rootCheckCallback)
    }

    /**
     * Public, and called by UnloadObserver while it holds the detector's lock.
     */
    fun setUnloading(flag: Boolean) {
        unloading = flag
    }

    /**
     * State here is shared by all MsdkDetector instances: one manager and one client provider.
     * getSdkManager and setSdkManager read and write the manager without taking the detector's
     * lock.
     */
    companion object Holder {
        private const val TAG = "V3MsdkDetector"
        private var sdkManager : SDKManager? = null
        fun getSdkManager() = sdkManager
        fun setSdkManager(sdkManager: SDKManager?) {
            this.sdkManager = sdkManager
        }
        private var client: ClientInfoProvider? = null
    }

    /**
     * As an inner class it calls the outer detector's restoreSdk and unloadSdk and uses the
     * companion's sdkManager directly.
     */
    inner class EngineController {
        private val licenseKeys = arrayOf("<MSDK_LICENSE_KEY>")
        private var updating: Boolean = false

        private val logTag = "TelsaRixMsdk"

        fun scanRootFull(application: Application, rootCheckCallback: RootCheckCallback): Boolean {
            return scanRootWithOptions(
                application,
                rootCheckCallback,
                39,
                114688,
                true
            )
        }

        fun scanRootRemote(
            application: Application,
            rootCheckCallback: RootCheckCallback
        ): Boolean {
            return scanRootWithOptions(
                application, rootCheckCallback,
                32,
                65536,
                false
            )
        }

        /**
         * Returns true only when startCheck returns 0. It returns false when sdkManager is null,
         * when startCheck returns any other code, or on any Throwable, including the one the !!
         * raises when the checker is still null after restore.
         */
        fun scanRootWithOptions(
            application: Application,
            rootCheckCallback: RootCheckCallback,
            scopes: Int,
            options: Int,
            defaultScope: Boolean
        ): Boolean {
            sdkManager?.run {
                try {
                    // A null engine triggers one restoreSdk attempt before the lookup is tried
                    // again.
                    var rootChecker = getEngine(2) as RootChecker?
                    if (rootChecker == null) {
                        restoreSdk(application)
                        rootChecker = getEngine(2) as RootChecker?
                    }

                    // Both check properties are passed as strings: default-scope carries the
                    // caller's flag, and detect-remoteapp is "true" for every call.
                    val param = RootCheckElement.Builder(application)
                        .setCheckScope(scopes)
                        .setOptions(options)
                        .setCheckProperty("default-scope", defaultScope.toString())
                        .setCheckProperty("detect-remoteapp", "true")
                        .build()

                    val ret = rootChecker!!.startCheck(param, rootCheckCallback)
                    return if (ret == 0) {
                        true
                    } else {
                        Logger.warn(
                            "$logTag:Root Checker One-Shot",
                            "[V3MSDK_DETECTING] fail rootChecker's startCheck task, resultCode :$ret"
                        )
                        FirebaseManager.sendNonFatalException(
                            Exception("fail rootChecker's startCheck task, resultCode :$ret")
                        )

                        false
                    }
                } catch (e: Throwable) {
                    Logger.warn(
                        "$logTag:Root Checker One-Shot",
                        "[V3MSDK_DETECTING] scanHookingRootingRemoteOneShot :: Exception"
                    )
                    FirebaseManager.sendNonFatalException(e)

                    return false
                }
            }

            Logger.warn(
                "$logTag:Root Checker One-Shot",
                "[V3MSDK_DETECTING] scanHookingRootingRemoteOneShot :  MsdkManager is null!"
            )

            return false
        }

        @Throws(
            SDKVerify.IntegrityException::class,
            SDKVerify.InvalidDataException::class,
            AccessDeniedException::class,
            PatchRequiredException::class,
            IOException::class,
            InstantiationException::class,
            JSONException::class
        )
        /**
         * Initializes the SDK's singleton with the license keys and options, then returns
         * SDKManager.getInstance(). The exceptions declared above propagate to initMsdk or
         * restoreSdk, which sort them by type.
         */
        fun createSdkManager(context: Context): SDKManager? {
            Logger.debug(logTag, "[V3MSDK_DETECTING] createSdkManager")

            // Error reporting is on; memory checks and hooking checks are off.
            val optionElement = OptionElement.Builder().apply {
                setUseErrorReport(true)
                setUseMemCheck(false)
                setHookingCheck(false)
                setTDSAvailabilityForHooking(false)
            }.build()

            SDKManager.initialize(context, licenseKeys, optionElement)
            return SDKManager.getInstance()
        }

        fun requestUnload(msgHandler: Handler) {
            // Delegates to the outer detector so the unload runs under its lock.
            unloadSdk(msgHandler)
        }

        /**
         * Bridges the SDK's update callback to the Single from checkForUpdate: completion emits 0,
         * error emits -2 and cancel emits -1, while progress is only logged. After the first
         * emission the emitter ignores further ones.
         */
        inner class UpdateListener(
            private val controller: EngineController,
            private val emitter: SingleEmitter<Int>,
            private val detector: MsdkDetector,
            private val application: Application
        ) : UpdateCallback {
            private val callbackTag = ": updateCallback"

            override fun onUpdateProgress(
                progress: Int,
                currentStep: Int,
                currentDownCount: Int,
                totalDownCount: Int,
                currentCopyCount: Int,
                totalCopyCount: Int
            ) {
                Logger.debug(controller.logTag + callbackTag, "[V3MSDK_DETECTING] progress: $progress%, currentStep: $currentStep, currentDownCount: $currentDownCount, currentCopyCount: $currentCopyCount, totalDownCount: $totalDownCount")
            }

            override fun onComplete(status: Int, updateResult: UpdateResult) {
                Logger.debug(controller.logTag + callbackTag, "[V3MSDK_DETECTING] Update done.")

                // Status 2 is logged as already up to date; any other completion status first logs
                // patch availability through checkEnginePatch.
                when (status) {
                    2 -> {
                        Logger.debug(controller.logTag + callbackTag, "[V3MSDK_DETECTING] Update already done.")
                        emitter.onSuccess(0)
                    }
                    else -> {
                        controller.checkEnginePatch()
                        emitter.onSuccess(0)
                    }
                }
            }

            override fun onError(status: Int, updateResult: UpdateResult) {
                // Error에 대한 대응을 한다.
                Logger.warn(controller.logTag + callbackTag, "[V3MSDK_DETECTING] Update error ($status)")

                // Only these two statuses also trigger restoreSdk; the Single emits -2 for every
                // error status.
                when (status) {
                    -3017, -401 -> {
                        detector.restoreSdk(application)
                    }
                }

                emitter.onSuccess(-2)
            }

            override fun onCancel(status: Int, updateResult: UpdateResult) {
                Logger.debug(controller.logTag + callbackTag, "[V3MSDK_DETECTING] Update canceled.")
                emitter.onSuccess(-1)
            }
        }

        /**
         * Returns a Single that emits -3 when there is no manager, no updater even after
         * restoreSdk, or an exception during lookup. Otherwise the update starts only when the
         * Single is subscribed, and UpdateListener supplies its value.
         */
        fun checkForUpdate(application: Application): Single<Int> {
            sdkManager?.run {
                try {
                    // When the first lookup is null, restoreSdk runs and the lookup is retried; a
                    // second null leads to -3.
                    val updater: Updater? = (getEngine(3) as Updater?) ?: run {
                        restoreSdk(application)
                        getEngine(3) as Updater?
                    }

                    if(updater != null) {
                        return Single.create {
                            val updaterElement = UpdateElement.Builder(application)
                                .setCountryCode(82) // KR
                                .setNetworkOpt(0)
                                .setStableEngineUpdate(true)
                                .build()

                            // The listener gets this subscription's emitter, so its callbacks
                            // decide the value the subscriber sees.
                            val ret = updater.update(updaterElement, UpdateListener(this@EngineController, it, this@MsdkDetector, application))
                            if(ret == 0) {
                                updating = false
                            }
                        }
                    }
                    else {
                        return Single.create {
                            it.onSuccess(-3)
                        }
                    }
                } catch(e: IllegalStateException) {
                    Logger.warn(logTag, "[V3MSDK_DETECTING] update IllegalStateException: $e")
                } catch(e: Exception) {
                    Logger.warn(logTag, "[V3MSDK_DETECTING] update Exception: $e")
                    FirebaseManager.sendNonFatalException(e)
                }
                return Single.create {
                    it.onSuccess(-3)
                }
            }
            return Single.create {
                it.onSuccess(-3)
            }
        }

        /**
         * Only logs whether a patch is available for the manager, the root checker engine and the
         * updater engine. Any Throwable, such as a cast failing on a null engine, is swallowed
         * with one debug line. It does nothing while sdkManager is null.
         */
        fun checkEnginePatch() {
            sdkManager?.run {
                try {
                    val msdk = this
                    val restartChecker = msdk.getEngine(2) as RootChecker
                    val updater = msdk.getEngine(3) as Updater

                    if(msdk.isEnginePatchable) {
                        Logger.debug(logTag + ":PATCH", "[V3MSDK_DETECTING] MSDK Patch exists.")
                    } else {
                        Logger.debug(logTag + ":PATCH", "[V3MSDK_DETECTING] MSDK Already the latest.")
                    }

                    if(restartChecker.isEnginePatchable) {
                        Logger.debug(logTag + ":PATCH", "[V3MSDK_DETECTING] RootChecker Patch exists.")
                    } else {
                        Logger.debug(logTag + ":PATCH", "[V3MSDK_DETECTING] RootChecker Already the latest.")
                    }

                    if(updater.isEnginePatchable) {
                        Logger.debug(logTag + ":PATCH", "[V3MSDK_DETECTING] Updater Patch exists.")
                    } else {
                        Logger.debug(logTag + ":PATCH", "[V3MSDK_DETECTING] Updater Already the latest.")
                    }
                } catch(e: Throwable) {
                    Logger.debug(logTag + ":PATCH", "[V3MSDK_DETECTING] mSdkManager is null.")
                }
            }
        }
    }
}
