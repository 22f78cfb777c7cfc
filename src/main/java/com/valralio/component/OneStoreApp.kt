/*
 * Sets up the application process: it supplies WorkManager's configuration and, in onCreate, runs
 * start-up steps in a fixed order before installing a global RxJava error handler. onCreate first
 * initializes AppEnvironment and stops early when HuntingToolDetector reports a hit; otherwise it
 * calls super.onCreate, and only after that are the injected fields used by multiSimUseCase,
 * traceManager and serviceInit. serviceInit waits on the main thread for up to one second to set
 * the Firebase user id from the advertising id, then initializes tracer broadcasting, analytics
 * and statistics. On API 24 to 28 it also changes the data directory's mode through reflection,
 * while the remaining lifecycle callbacks only forward to super and log.
 */
package com.valralio.component

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.work.Configuration as WorkConfiguration
import com.valralio.component.analytics.AnalyticsManager
import com.valralio.component.analytics.FirebaseManager
import com.valralio.component.analytics.ToTracerBroadcast
import com.valralio.data.Statistics
import dagger.hilt.android.HiltAndroidApp
import log.Logger
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.SocketException
import javax.inject.Inject
import sim.MultiSimUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import od.AppStartTask
import p9.EmulateListener
import app.usecase.GoogleAdIdUseCase
import app.config.AppEnvironment
import androidx.work.WorkerFactory
import app.errors2.TracerException
import app.v3check.HuntingToolDetector

@HiltAndroidApp
class OneStoreApp : HiltApplicationBase(), WorkConfiguration.Provider {

    private val TAG = "OneStoreApp"

    @Inject
    lateinit var traceManager: EmulateListener

    @Inject
    lateinit var multiSimUseCase: MultiSimUseCase

    @Inject
    lateinit var workerFactory: WorkerFactory

    @Inject
    lateinit var googleAdIdUseCase : GoogleAdIdUseCase

    /**
     * workerFactory is an injected lateinit field, so it must already be set when WorkManager
     * first asks for this configuration; only ERROR-level WorkManager logging is kept.
     */
    override fun getWorkManagerConfiguration(): WorkConfiguration =
        WorkConfiguration.Builder()
            .setMinimumLoggingLevel(android.util.Log.ERROR)
            .setWorkerFactory(workerFactory)
            .setDefaultProcessName(packageName)
            .build()

    override fun onCreate() {
        AppEnvironment.initialize(false, false)
        // Returning here skips super.onCreate and every later step, so none of the services below
        // start in this process.
        if (HuntingToolDetector.isHuntingRunning()) {
            return
        }

        Logger.debug(TAG, "onCreate")

        // The injected lateinit fields are first read after this call.
        super.onCreate()

        multiSimUseCase.initialize()

        traceManager.initEmulateChecker()
        serviceInit(this)

        AppStartTask(this).run()

        // UndeliverableException wraps an error that had no subscriber left, so its cause is
        // examined. I/O, socket, TracerException and interruption errors are dropped, the three
        // programming-error types go to the current thread's uncaught handler, and anything else
        // is sent to Firebase as non-fatal and logged.
        RxJavaPlugins.setErrorHandler { e: Throwable? ->
            Logger.warn(TAG, "RxJavaPlugins e: $e")
            val t = if (e is UndeliverableException) e.cause else e
            Logger.warn(TAG, "RxJavaPlugins error: $t")
            when (t) {
                is IOException,
                is SocketException,
                is TracerException -> {
                    // 무시
                }
                is InterruptedException -> {
                    // 무시
                }
                is NullPointerException,
                is IllegalArgumentException,
                is IllegalStateException -> {
                    // Signal the current thread's uncaught exception handler
                    val currentThread = Thread.currentThread()
                    // Java returns the thread's own handler or, if none is set, its ThreadGroup,
                    // so the error reaches the process's crash handling.
                    currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, t)
                }

                else -> {
                    // Firebase 로 예외 전달 후 로깅
                    FirebaseManager.sendNonFatalException(t)
                    Logger.error("RxJavaPlugins ErrorHandler $t")
                }
            }
        }
    }

    private fun serviceInit(context: Context) {
        // 광고 ID 로 사용자 ID 설정 (최대 1초 대기, 실패는 무시)
        runCatching {
            // runBlocking holds the calling thread for at most 1000 ms; the timeout exception and
            // any other failure are absorbed by runCatching, so start-up continues.
            runBlocking {
                withTimeout(1000L) {
                    setUserId()
                }
            }
        }

        ToTracerBroadcast.initContext(context)
        AnalyticsManager.initInstance(context)

        // Init Statistic module
        try {
            // A repeated initialization surfaces as AlreadyInitializeException, which is only
            // logged.
            Statistics.initClientService(context, Statistics.Sender.OSC)
        } catch (e: Statistics.AlreadyInitializeException) {
            Logger.warn("OneStoreApp", e.toString())
        }

        // The range covers API 24 through 28 inclusive; cacheDir's parent is the app's data
        // directory, and 493 is decimal for octal 0755.
        if (Build.VERSION.SDK_INT in 24..28) {
            // 0755
            changePermissions(cacheDir.parentFile, 493)
        }
    }

    private suspend fun setUserId() {
        // The job runs in a new scope on the IO pool and join waits for it; a timeout in the
        // caller cancels only the join, because this scope is not a child of the caller's job.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                FirebaseManager.initUserId(googleAdIdUseCase())
            } catch (e : Exception){
                // Fallback when the first call throws; googleAdIdUseCase is invoked again, and a
                // second failure is only logged.
                runCatching {
                    FirebaseManager.initUserIdForARM(this@OneStoreApp, googleAdIdUseCase())
                }.onFailure { Logger.warn(TAG, "initUserIdForARM failed: $it") }
            }
        }.join()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Logger.debug(TAG, "onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger.debug(TAG, "onTrimMemory. level : $level")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug(TAG, "onConfigurationChanged. newConfig : $newConfig")
    }

    override fun onTerminate() {
        super.onTerminate()
        Logger.debug(TAG, "onTerminate")
    }

    private fun changePermissions(path: File, mode: Int) {
        try {
            // FileUtils.setPermissions(String path, int mode, int uid, int gid)
            val fileUtils = Class.forName("android.os.FileUtils")
            val setPermissions =
                fileUtils.getMethod("setPermissions", String::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE)
            // setPermissions is static, so the receiver is null; -1 for uid and gid leaves
            // ownership as it is, and each of the four reflective failures below is only logged.
            setPermissions.invoke(null, path.absolutePath, mode, -1, -1)
        } catch (e: ClassNotFoundException) {
            Logger.warn(TAG, "Can't change file permission ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Logger.warn(TAG, "Can't change file permission NoSuchMethodException")
        } catch (e: IllegalAccessException) {
            Logger.warn(TAG, "Can't change file permission IllegalAccessException")
        } catch (e: InvocationTargetException) {
            Logger.warn(TAG, "Can't change file permission InvocationTargetException")
        }
    }
}
