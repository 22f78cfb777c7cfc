package log

import android.util.Log
import app.config.AppEnvironment

/** exposes helper method for logging. */
object Logger {

    // chunk size used when splitting long log messages
    private const val MAX_LOG_LENGTH = 2000

    @JvmStatic
    fun logDebug(msg: String) {
        logDebugWithTag(AppEnvironment.getLogTag(), msg)
    }

    @JvmStatic
    fun logDebugWithTag(tag: String, msg: String) {
        if (AppEnvironment.isDebugLogging) Log.d(tag, msg)
    }

    @JvmStatic
    fun logDebugThrowable(tag: String, s: String?, e: Throwable?) {
        if (AppEnvironment.isDebugLogging) Log.d(tag, s, e)
    }

    @JvmStatic
    fun logDebugWithCaller(tag: String, message: String) {
        if (AppEnvironment.isDebugLogging) Log.d(tag, "${buildCallerTag()}>> $message")
    }

    @JvmStatic
    fun logWarningWithCaller(tag: String, message: String) {
        if (AppEnvironment.isDebugLogging) Log.w(tag, "${buildCallerTag()}>> $message")
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (AppEnvironment.isDebugLogging) Log.e(tag, msg)
    }

    @JvmStatic
    fun logErrorThrowable(tag: String, s: String?, e: Throwable?) {
        if (AppEnvironment.isDebugLogging) Log.e(tag, s, e)
    }

    @JvmStatic
    fun logErrorDefault(s: String?, e: Throwable?) {
        logErrorThrowable(AppEnvironment.getLogTag(), s, e)
    }

    private fun buildCallerTag(): String {
        val element = Throwable().stackTrace[4]
        val className: String? = element.className
        val start = if (className != null) className.lastIndexOf(".") + 1 else -1
        val callerClassName =
            if (className != null && start >= 0 && start <= className.length) className.substring(start) else ""
        return "[$callerClassName] ${element.methodName}() [${element.lineNumber}]"
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        if (AppEnvironment.isDebugLogging) Log.i(tag, msg)
    }

    @JvmStatic
    fun logLongDebug(msg: String) {
        if (msg.length > MAX_LOG_LENGTH) {
            val cnt = msg.length / MAX_LOG_LENGTH
            for (i in 0..cnt) {
                if (MAX_LOG_LENGTH * (i + 1) >= msg.length) {
                    Log.d(AppEnvironment.getServerLogTag(), msg.substring(MAX_LOG_LENGTH * i))
                } else {
                    Log.d(AppEnvironment.getServerLogTag(), msg.substring(MAX_LOG_LENGTH * i, MAX_LOG_LENGTH * (i + 1)))
                }
            }
        } else {
            Log.d(AppEnvironment.getServerLogTag(), msg)
        }
    }

    @JvmStatic
    fun logVerbose(tag: String, msg: String) {
        if (AppEnvironment.isDebugLogging) Log.v(tag, msg)
    }

    @JvmStatic
    fun logWarning(msg: String) {
        logWarningWithTag(AppEnvironment.getLogTag(), msg)
    }

    @JvmStatic
    fun logWarningWithTag(tag: String, msg: String) {
        if (AppEnvironment.isDebugLogging) Log.w(tag, msg)
    }

    @JvmStatic
    fun logWarningThrowable(tag: String, s: String?, e: Throwable?) {
        if (AppEnvironment.isDebugLogging) Log.w(tag, s, e)
    }
}
