/*
 * Wraps the security SDK's SDKManager in one process-wide object that sets it up, runs root,
 * hooking and remote-app checks, updates and unloads its engines, and reports failures. initMsdk
 * must run first: it checks device conditions through assertDetectableCondition and stores the
 * manager in mSdkManager. runAllMSdk, runMSdkRemoteSecond, startUpdate and stop all read that
 * shared field and only log or report while it is null. restoreMSDK is the recovery path when
 * creation fails or an engine is missing, and it creates a new manager. isOnUnloadEngineSDK is set
 * while an unload runs and makes later init or restore refuse work.
 */
package com.valralio.telsarix

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Message

import com.telsarix.enginesdk.OptionElement
import com.telsarix.enginesdk.RootChecker
import com.telsarix.enginesdk.SDKManager
import com.telsarix.enginesdk.SDKVerify
import com.telsarix.enginesdk.TaskObserver
import com.telsarix.enginesdk.Updater
import com.telsarix.enginesdk.rc.RootCheckCallback
import com.telsarix.enginesdk.rc.RootCheckElement
import com.telsarix.enginesdk.up.UpdateCallback
import com.telsarix.enginesdk.up.UpdateElement
import com.telsarix.enginesdk.up.UpdateResult
import com.valralio.component.analytics.FirebaseManager

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.PrintWriter
import java.io.StringWriter

import log.Logger as a_2

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

import app.identity.ExceptionsInfoStore
import com.valralio.ccs.host.HostManager
import network.OkHttpClientFactory
import network.RetrofitProvider

object V3MsdkDetector {

    private const val TAG = "V3MsdkDetector"
    /**
     * Each entry is compared for exact string equality with Build.SUPPORTED_ABIS by
     * isSupportedArmAbis, and one match is enough.
     */
    val ARM_ABIS = arrayOf("armeabi-v7a", "arm64-v8a", "armeabi")
    /**
     * Intent extra key read by isDetecting; an Intent without this key counts as false.
     */
    private const val EXTRA_RESULT_FAIL = "v3rooteddevice"

    /**
     * Package looked up by isSamsungQAndBadTeamViewer; the three version strings below are
     * compared for exact equality with its versionName.
     */
    private const val TEAMVIEWER_PACKAGE_NAME = "com.teamviewer.quicksupport.market"
    private const val TEAMVIEWER_BADVERSION_NAME_15_1_22 = "15.1.22"
    private const val TEAMVIEWER_BADVERSION_NAME_15_1_24 = "15.1.24"
    private const val TEAMVIEWER_BADVERSION_NAME_15_2_37 = "15.2.37"

    /**
     * Message.what codes that unloadMSDK sends to its Handler: START when unloadAll accepts the
     * task, END from the completion callback, NOT_LOADED when no manager exists.
     */
    const val MSG_ENGINE_UNLOADED_START = 0
    const val MSG_ENGINE_UNLOADED_END = 1
    const val MSG_ENGINE_NOT_LOADED = 2
    /**
     * Set by initMsdk even when init fails; restoreMSDK and postFdsSlogFailResult skip reporting
     * while it is null.
     */
    var mDClient: DClient? = null
    /**
     * Shared manager, null until initMsdk or restoreMSDK creates it; set back to null after a
     * successful unload and on some failures, so every entry point checks it first.
     */
    var mSdkManager: SDKManager? = null

    const val MSDK_TAG = "[V3MSDK_DETECTING]"
    /**
     * True from the moment unloadAll reports a started task until the TaskObserver's done callback
     * runs; it is written under the object's lock.
     */
    var isOnUnloadEngineSDK = false


    /**
     * Thrown only by assertDetectableCondition; callers match its type to return false without
     * treating it as an SDK failure.
     */
    class UndetectableConditionException(val reason: String) : Exception()

    /**
     * The when branches run in order and the first match wins, so a device with an unsupported ABI
     * reports that reason even when the context is also null. The ExceptionsInfoStore branch runs
     * only after the null branch, so its !! cannot throw.
     */
    @Throws(UndetectableConditionException::class)
    private fun assertDetectableCondition(applicationContext: Context?) {
        //수행 불가능한 상황 체크
        val reason = when {
            //지원하지 않는 아키텍쳐
            isSupportedArmAbis().not() -> "Device is not support arm."

            //컨텍스트 이슈
            applicationContext == null -> "application is null!"

            //MSDK 비활성화 여부
            ExceptionsInfoStore(applicationContext!!).containsV3() -> "Msdk is off"

            //엔진 언로딩 중
            isOnUnloadEngineSDK -> "MSDK Manager is on unloading"

            else -> ""
        }

        /**
         * The else branch yields an empty string, so any non-blank reason means the SDK must not
         * be used now.
         */
        if (reason.isNotBlank()) {
            val msg = "Init Fail!, $reason"
            a_2.c(TAG, "$MSDK_TAG$msg")
            throw UndetectableConditionException(msg)
        }
    }

    /**
     * Returns true at the first device ABI that equals any ARM_ABIS entry. For example, ["x86_64",
     * "arm64-v8a"] returns true on the second entry, while ["x86"] ends both loops and returns
     * false. Every ABI visited up to the match is logged.
     */
    private fun isSupportedArmAbis(): Boolean {
        var isSupportArmAbis = false
        val supportedABIs = Build.SUPPORTED_ABIS
        for (abi in supportedABIs) {
            a_2.c(TAG, "$MSDK_TAG SUPPORTED_ABIS : $abi")
            var found = false
            for (arm in ARM_ABIS) {
                if (abi == arm) {
                    found = true
                    break
                }
            }
            if (found) {
                isSupportArmAbis = true
                break
            }
        }
        a_2.h(TAG, "$MSDK_TAG Device support arm abis : $isSupportArmAbis")
        return isSupportArmAbis
    }

    /**
     * Holds the object's lock, the same lock that initMsdk and unloadMSDK take. A restoreAll
     * result of zero or more counts as restored; for example, 0 leads on to recreating the
     * manager, while -1 returns false at once.
     */
    @Synchronized
    private fun restoreMSDK(applicationContext: Context): Boolean {
        var isRestored = false
        try {
            val result = SDKManager.restoreAll(applicationContext)
            a_2.e("$TAG:restoreMSDK", "$MSDK_TAG SDK Restore result: $result")
            isRestored = result >= 0
        } catch (throwable: Throwable) {
            // A throw from restoreAll leaves isRestored false; its stack trace text is also posted
            // through postFdsSlogFailResult when a DClient is stored.
            FirebaseManager.sendNonFatalException(throwable)
            val sw = StringWriter()
            throwable.printStackTrace(PrintWriter(sw))
            mDClient?.run {
                postFdsSlogFailResult(sw.toString())
            }
        }
        if (isRestored) {
            a_2.c("$TAG:restoreMSDK", "$MSDK_TAG SDK Restore succeeded.")
            try {
                // The conditions are checked again because an opt-out or a running unload may now
                // apply, and creating a manager then would go against isOnUnloadEngineSDK.
                assertDetectableCondition(applicationContext)
                mSdkManager = TelsaRixMsdk.createSdkManager(applicationContext)
                return true
            } catch (t: Throwable) {
                FirebaseManager.sendNonFatalException(t)
                when {
                    // Only the final branch clears mSdkManager; InvalidDataException and
                    // UnsatisfiedLinkError keep any earlier manager. Every branch ends with false.
                    t is UndetectableConditionException -> return false
                    t is SDKVerify.InvalidDataException -> a_2.e(
                            "$TAG:restoreMSDK",
                            "$MSDK_TAG MSDK Error : Application must be reinstalled"
                    )
                    t is UnsatisfiedLinkError -> a_2.e(
                            "$TAG:restoreMSDK",
                            "$MSDK_TAG MSDK Error : Need to restart or reinstall"
                    )
                    else -> {
                        a_2.c("$TAG:restoreMSDK", "$MSDK_TAG MSDK Creation Failed")
                        mSdkManager = null
                    }
                }
                return false
            }
        } else {
            a_2.c("$TAG:restoreMSDK", "$MSDK_TAG SDK Restore failed.")
            return false
        }
    }

    /**
     * Runs under the object's lock. unloadAll returns at once: 1 means the task has started, and
     * the observer's done reports the end later, where 0 clears mSdkManager. Any other start code
     * is only logged, with no START message and the flag left unchanged.
     */
    private fun unloadMSDK(
            handler: Handler
    ) = synchronized(this) {
        mSdkManager?.run {
            try {
                val ret =
                        unloadAll(object : TaskObserver {
                            override fun done(ret: Int) {
                                if (ret == 0) {
                                    a_2.c("$TAG:unloadMSDK", "$MSDK_TAG SDK Unload done.")
                                    mSdkManager = null
                                } else {
                                    a_2.e(
                                            "$TAG:unloadMSDK",
                                            "$MSDK_TAG SDK cannot unload, ret: $ret"
                                    )
                                }
                                // Inside the anonymous TaskObserver, this lock is taken on
                                // V3MsdkDetector, not on the observer object; the flag is only cleared
                                // here, after the SDK reports completion, so
                                // assertDetectableCondition keeps refusing work until then.
                                synchronized(this@V3MsdkDetector) {
                                    isOnUnloadEngineSDK = false
                                }
                                handler.sendEmptyMessage(MSG_ENGINE_UNLOADED_END)
                            }
                        })
                // The flag is set only when unloadAll reports a started task, so a refused unload
                // never blocks later init or restore.
                if (ret != 1) {
                    a_2.e(
                            "$TAG:unloadMSDK",
                            "$MSDK_TAG SDK Unload start failed, ret: $ret"
                    )
                } else {
                    synchronized(this@V3MsdkDetector) {
                        isOnUnloadEngineSDK = true
                    }
                    handler.sendEmptyMessage(MSG_ENGINE_UNLOADED_START)
                }
            } catch (ex: Exception) {
                // If unloadAll throws, the manager reference is dropped and no Handler message is
                // sent.
                mSdkManager = null
                a_2.e(
                        "$TAG:unloadMSDK",
                        "$MSDK_TAG [unloadMSDK] ${ex.message}"
                )
            }
        } ?: run {
            // With no manager, only NOT_LOADED is sent, and UnloadMsgHandler also reports it as a
            // non-fatal exception.
            a_2.e(
                    "$TAG:unloadMSDK",
                    "$MSDK_TAG SDK not loaded."
            )
            handler.sendEmptyMessage(MSG_ENGINE_NOT_LOADED)
        }
    }


    /**
     * Holds the calls that talk to the SDK; it reads and replaces the outer mSdkManager rather
     * than keeping its own manager.
     */
    private object TelsaRixMsdk {
        private const val TAG = "TelsaRixMsdk"
        private val LICENSE_KEYS = arrayOf(
                "YOUR_LICENSE_KEY"
        )

        /**
         * Builds options with error reporting on and the memory and hooking checks off,
         * initializes the SDK with LICENSE_KEYS and returns its singleton. Any throw reaches the
         * caller, which sorts it by type.
         */
        fun createSdkManager(context: Context): SDKManager {
            a_2.c(TAG, "$MSDK_TAG createSdkManager")
            val options: OptionElement = OptionElement.Builder().apply {
                setUseErrorReport(true)
                setUseMemCheck(false)
                setHookingCheck(false)
                setTDSAvailabilityForHooking(false)
            }.build()

            SDKManager.initialize(context, LICENSE_KEYS, options)
            return SDKManager.getInstance()
        }

        /**
         * The result is exactly what scanHookingRootingRemoteOneShot returns; this path passes
         * true, so the default-scope property is "true".
         */
        fun runAllEngineSDK(application: Application, rootCheckCallback: RootCheckCallback): Boolean {
            var result = false
            val scope = 39 /* check scope flags */
            val option = 114688 /* check option flags */
            if (scanHookingRootingRemoteOneShot(
                            application,
                            rootCheckCallback,
                            scope,
                            option,
                            true
                    )
            ) {
                result = true
            }
            return result
        }

        /**
         * Same scan path with other scope and option values, and false for the default-scope
         * property.
         */
        fun runEngineSDKRemote(application: Application, rootCheckCallback: RootCheckCallback): Boolean {
            val scope = 32 /* check scope flags */
            val option = 65536 /* check option flags */
            return scanHookingRootingRemoteOneShot(application, rootCheckCallback, scope, option,false)
        }

        /**
         * Returns true only when startCheck returns 0, which means the check was accepted.
         * Findings reach the caller through rootCheckCallback, not through this return value. A
         * null manager or any throwable gives false.
         */
        fun scanHookingRootingRemoteOneShot(
                application: Application,
                rootCheckCallback: RootCheckCallback,
                checkScope: Int,
                option: Int,
                isRootingHooking: Boolean): Boolean {

            var result = false
            // A local copy, so an unload that clears the field during this call does not change
            // the manager used here.
            val manager = mSdkManager

            if (manager == null) {
                a_2.e(
                        "$TAG:Root Checker One-Shot",
                        "$MSDK_TAG scanHookingRootingRemoteOneShot :  MsdkManager is null!"
                )
            } else {
                try {
                    // When engine 2 is missing, restoreMSDK runs and the engine is read again from
                    // the manager captured above. If it is still null, the cast throws and the
                    // catch below returns false.
                    val engine = manager.getEngine(2)
                    val rc = if (engine == null) {
                        restoreMSDK(application)
                        manager.getEngine(2) as RootChecker
                    } else {
                        engine as RootChecker
                    }

                    // default-scope takes "true" or "false" from isRootingHooking, while
                    // detect-remoteapp is always "true".
                    val checkScopebuild =
                            RootCheckElement.Builder(application)
                                    .setCheckScope(checkScope)
                                    .setOptions(option)
                                    .setCheckProperty("default-scope", isRootingHooking.toString())
                                    .setCheckProperty("detect-remoteapp", "true")
                                    .build()
                    val rootCheckResult = rc.startCheck(checkScopebuild, rootCheckCallback)
                    if (rootCheckResult == 0) {
                        result = true
                    } else {
                        a_2.e(
                                "$TAG:Root Checker One-Shot",
                                "$MSDK_TAG fail rootChecker's startCheck task, resultCode :$rootCheckResult"
                        )
                        FirebaseManager.sendNonFatalException(
                                Exception("fail rootChecker's startCheck task, resultCode :$rootCheckResult")
                        )
                    }
                } catch (t: Throwable) {
                    a_2.e(
                            "$TAG:Root Checker One-Shot",
                            "$MSDK_TAG scanHookingRootingRemoteOneShot :: Exception"
                    )
                    FirebaseManager.sendNonFatalException(t)
                }
            }
            return result
        }

        /**
         * Only logs whether the manager, engine 2 and engine 3 report a patch. Any throwable, such
         * as a failed cast of a null engine, is logged and swallowed, so callers get no result.
         */
        fun checkPatchExist() {
            val mm = mSdkManager
            if (mm != null) {
                try {
                    //RootChecker, Updater engines
                    val mCheckerManager =
                            mm.getEngine(2)
                                    as RootChecker
                    val mUpdateManager =
                            mm.getEngine(3) as Updater
                    //BooleanExpression to check if patch is required
                    val hasPatchableManager = mm.isEnginePatchable
                    if (hasPatchableManager) {
                        a_2.c("$TAG:PATCH", "$MSDK_TAG MSDK Patch exists.")
                    } else {
                        a_2.c("$TAG:PATCH", "$MSDK_TAG MSDK Already the latest.")
                    }
                    val hasPatchableChecker = mCheckerManager.isEnginePatchable
                    if (hasPatchableChecker) {
                        a_2.c("$TAG:PATCH", "$MSDK_TAG RootChecker Patch exists.")
                    } else {
                        a_2.c(
                                "$TAG:PATCH",
                                "$MSDK_TAG RootChecker Already the latest."
                        )
                    }
                    val hasPatchableUpdater = mUpdateManager.isEnginePatchable

                    if (hasPatchableUpdater) {
                        a_2.c("$TAG:PATCH", "$MSDK_TAG Updater Patch exists.")

                    } else {
                        a_2.c("$TAG:PATCH", "$MSDK_TAG Updater Already the latest.")

                    }
                } catch (e: Throwable) {
                    a_2.c(
                            "$TAG:PATCH",
                            "$MSDK_TAG mSdkManager is null."
                    )
                }
            }
        }

        fun stopEngineSDK(handler: Handler) {
            unloadMSDK(handler)
        }

        private var mShowedDialog = false

        /**
         * Emits -3 when there is no manager or no Updater, 0 on completion, -2 on error and -1 on
         * cancel. The SDK update starts inside Single.create, so nothing happens until someone
         * subscribes.
         */
        fun update(application: Application): Single<Int> {
            val updater = mSdkManager?.run {
                try {
                    // If engine 3 is missing, one restore is tried before the updater is read
                    // again from this same manager.
                    var tempUpdater = getEngine(3) as Updater?
                    if(tempUpdater == null){
                        restoreMSDK(application)
                        tempUpdater = getEngine(3) as Updater?
                    }
                    tempUpdater
                } catch (e: IllegalStateException) {
                    a_2.e(
                            TAG,
                            "$MSDK_TAG update IllegalStateException: $e"
                    )
                    null
                } catch(t : Exception){
                    a_2.e(TAG,"$MSDK_TAG update Exception: $t")
                    FirebaseManager.sendNonFatalException(t)
                    null
                }
            }
            // A null mSdkManager also ends here, because run is skipped and updater is null.
            if (updater == null) {
                return Single.create { emitter -> emitter.onSuccess(-3) }
            }
            return Single.create { subscriber ->
                val updateOptBuilder =
                        UpdateElement.Builder(application).setCountryCode(82) /* 대한민국(KOREA) */
                                .setNetworkOpt(0)
                                .setStableEngineUpdate(true)
                val updateCallback = object : UpdateCallback {
                    val subTag = ": updateCallback"
                    override fun onComplete(
                            ret: Int,
                            updateResult: UpdateResult
                    ) {
                        a_2.c(
                                "$TAG$subTag",
                                "$MSDK_TAG Update done."
                        )
                        // Both branches emit 0; ret 2 only skips the patch logging done by
                        // checkPatchExist.
                        if (ret == 2) {
                            a_2.c(
                                    "$TAG$subTag",
                                    "$MSDK_TAG Update already done."
                            )
                            subscriber.onSuccess(0)
                        } else {
                            checkPatchExist()
                            subscriber.onSuccess(0)
                        }
                    }

                    override fun onUpdateProgress(
                            progress: Int,
                            currentStep: Int,
                            currentDownCount: Int,
                            totalDownCount: Int,
                            currentCopyCount: Int,
                            totalCopyCount: Int
                    ) {
                        a_2.c(
                                "$TAG$subTag",
                                "$MSDK_TAG progress: $progress%, currentStep: $currentStep, currentDownCount: $currentDownCount, currentCopyCount: $currentCopyCount, totalDownCount: $totalDownCount"
                        )
                    }

                    override fun onError(ret: Int, updateResult: UpdateResult) {
                        a_2.e(
                                "$TAG$subTag",
                                "$MSDK_TAG Update error ($ret)"
                        )
                        // For these two error codes the SDK is restored before -2 is emitted; the
                        // restore result does not change the emitted value.
                        if (ret == -3017 || ret == -401) {
                            restoreMSDK(application)
                        }
                        subscriber.onSuccess(-2)
                    }

                    override fun onCancel(ret: Int, updateResult: UpdateResult) {
                        a_2.c(
                                "$TAG$subTag",
                                "$MSDK_TAG Update canceled."
                        )
                        subscriber.onSuccess(-1)
                    }
                }
                // A return of 0 means the update started and the callbacks above will emit the
                // result.
                if (updater.update(updateOptBuilder.build(), updateCallback) == 0) {
                    mShowedDialog = false
                }
            }
        }
    }

    /**
     * Holds the object's lock. A manager is created only when none exists, so repeated calls keep
     * the current one and return true. Condition failures, InvalidDataException and
     * UnsatisfiedLinkError return false. Any other throwable falls back to restoreMSDK, and its
     * result is returned.
     */
    @Synchronized
    fun initMsdk(applicationContext: Context?, dClient: DClient): Boolean {
        a_2.c(TAG, "$MSDK_TAG start initMsdk.")
        mDClient = dClient
        try {
            assertDetectableCondition(applicationContext)
            if (mSdkManager == null) {
                // The !! holds because assertDetectableCondition has already thrown for a null
                // context.
                mSdkManager = TelsaRixMsdk.createSdkManager(applicationContext!!)
                a_2.c(TAG, "$MSDK_TAG SDK Initialized.")
            }
            return true
        } catch (t: Throwable) {
            FirebaseManager.sendNonFatalException(t)
            when {
                t is UndetectableConditionException -> return false
                t is SDKVerify.InvalidDataException -> a_2.e(
                        TAG,
                        "$MSDK_TAG MSDK SDK Error : Application must be reinstalled"
                )
                t is UnsatisfiedLinkError -> a_2.e(
                        TAG,
                        "$MSDK_TAG MSDK Error : Need to restart or reinstall"
                )
                else -> {
                    a_2.c(TAG, "$MSDK_TAG MSDK Creation Failed")
                    // A null context never reaches this branch, because the condition check throws
                    // UndetectableConditionException for it first.
                    return restoreMSDK(applicationContext!!)
                }
            }
        }
        return false
    }

    /**
     * True only for a non-null Intent whose extra is present and set to true.
     */
    fun isDetecting(i: Intent?): Boolean {
        return if (i != null) {
            i.getBooleanExtra(EXTRA_RESULT_FAIL, false)
        } else {
            false
        }
    }

    /**
     * True only when all of these hold: API level Q or higher, a manufacturer equal to the checked
     * string ignoring case, the package installed, and its versionName equal to one of the three
     * constants. A missing package throws NameNotFoundException, which is logged and gives false.
     */
    fun isSamsungQAndBadTeamViewer(packageManager: PackageManager): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (android.os.Build.MANUFACTURER.equals("samsung", true)) {
                try {
                    val packageInfo = packageManager.getPackageInfo(TEAMVIEWER_PACKAGE_NAME, 0)
                    if (packageInfo.versionName == TEAMVIEWER_BADVERSION_NAME_15_1_22 ||
                            packageInfo.versionName == TEAMVIEWER_BADVERSION_NAME_15_1_24 ||
                            packageInfo.versionName == TEAMVIEWER_BADVERSION_NAME_15_2_37) {
                        val msg = "TeamViewer is found, Version is "+packageInfo?.versionName
                        a_2.e(TAG,"$MSDK_TAG$msg")
                        return true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    a_2.c(TAG, "$MSDK_TAG TeamViewer not found.")
                }
            }
        }
        return false
    }

    /**
     * Does nothing without a DClient. Otherwise it posts the reason with the DClient's path,
     * loginToken and productId as the request body to fdsV1ReportPath on HostManager.iapLog. The
     * post runs on the io scheduler, and the caller does not wait for it.
     */
    fun postFdsSlogFailResult(reason: String) {
        mDClient?.run {
            // The log line includes path and productId but leaves out loginToken.
            a_2.c(TAG, "$MSDK_TAG send SLOG [$reason, $path," +
                    " $productId]")
            Single.create<Any> {
                try {
                    // Any HTTP status, including non-2xx codes, reaches the success log; only a
                    // thrown exception takes the failure branch.
                    val elementCode = v3LogRetrofitManager().getRetrofit(
                        HostManager.iapLog,
                        SlogRetrofitApi::class.java
                    ).postFdsSlog(FdsSlogPropert(reason, path, loginToken, productId)).execute().code()

                    a_2.c(TAG, "$MSDK_TAG Success notify slog server about vulnerable result : $elementCode")
                } catch (e: Exception) {
                    a_2.e(TAG, "$MSDK_TAG Fail notify slog server about vulnerable result : $e")
                }
                a_2.c(TAG, "$MSDK_TAG end ------------------------------------------------------------------------------")
            }.subscribeOn(Schedulers.io()).subscribe()
        }
    }

    /**
     * ************************************************************** V3MsdkDetector Util Class ***************************************************************
     */

    class v3LogRetrofitManager() {
        /**
         * Builds a new Retrofit instance from a new OkHttpClientFactory on every call.
         */
        fun <T> getRetrofit(baseUrl: String, service: Class<T>): T =
            RetrofitProvider(OkHttpClientFactory()).createRetrofit(baseUrl).create(service)
    }

    /**
     * Returns whether the full check started, not whether the device passed it.
     */
    fun runAllMSdk(application: Application, rootCheckCallback: RootCheckCallback) = TelsaRixMsdk.runAllEngineSDK(application, rootCheckCallback)

    fun runMSdkRemoteSecond(application: Application, rootCheckCallback: RootCheckCallback) = TelsaRixMsdk.runEngineSDKRemote(application, rootCheckCallback)

    /**
     * Does nothing without a manager. The emitted code is logged as success even when it is -1, -2
     * or -3; only a thrown error reaches the failure handler. The returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    fun startUpdate(application: Application) {
        mSdkManager?.run {
            TelsaRixMsdk.update(application).subscribeOn(
                Schedulers.io()
            ).subscribe(
                { a_2.c(TAG,"$MSDK_TAG MSDK Update Success code is $it") },
                {
                    a_2.c(TAG,"$MSDK_TAG MSDK Update Fail $it")
                    FirebaseManager.sendNonFatalException(it)
                }
            )
        }
    }
    /**
     * Handler() binds to the calling thread's Looper, so stop must be called on a thread that has
     * one, or the constructor throws.
     */
    fun stop() = TelsaRixMsdk.stopEngineSDK(UnloadMsgHandler())


    /**
     * Its fields are sent by postFdsSlogFailResult together with each failure reason.
     */
    class DClient(val path: String, val loginToken: String, val productId: String)

    /**
     * Only logs each unload message; NOT_LOADED is also reported as a non-fatal exception.
     */
    private class UnloadMsgHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_ENGINE_UNLOADED_START -> a_2.c(TAG,"$MSDK_TAG UnloadMsgHandler : Telsarix msdk Engine Unloaded Start.")
                MSG_ENGINE_UNLOADED_END -> a_2.c(TAG,"$MSDK_TAG UnloadMsgHandler : Telsarix msdk Engine Unloaded.")
                MSG_ENGINE_NOT_LOADED -> {
                    val errorMsg = "Telsarix msdk Engine Not loaded."
                    a_2.c(TAG,"$MSDK_TAG UnloadMsgHandler : $errorMsg")
                    FirebaseManager.sendNonFatalException(Exception(errorMsg))
                }
            }
        }
    }


    /**
     * Request body for postFdsSlog, built from the reason and the stored DClient fields.
     */
    private data class FdsSlogPropert(
        val reason: String,
        val path: String,
        val loginToken: String,
        val productId: String
    )


    /**
     * The relative POST path is resolved against the base URL given to getRetrofit; the Call<Void>
     * result exposes only the status code.
     */
    private interface SlogRetrofitApi {
        companion object {
            const val fdsV1ReportPath = "/fds/v1/report"
        }
        @POST(fdsV1ReportPath)
        fun postFdsSlog(
            @Body fdsSlogPropert: FdsSlogPropert
        ) : Call<Void>
    }
}
