/*
 * Routes logging to android.util.Log behind the AppEnvironment.isDebugLogging switch, so with the
 * switch off nearly every method writes nothing. logLongDebug is the one exception: it always
 * writes. The long-form methods take non-null Strings. The short-form group (d, v, i, w, e and
 * their aliases) accepts a nullable tag and message, normalised through tagOf and textOf before
 * the switch check. The default tag comes from AppEnvironment.getLogTag(), except in logHttp and
 * logLongDebug, which use getServerLogTag().
 */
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

    /**
     * Builds the caller label from a freshly created Throwable's stack trace, so each call pays
     * for a stack capture.
     */
    private fun buildCallerTag(): String {
        // Index 4 counts frames upward from this method, so the label names whatever sits that
        // many calls above. Adding or removing a wrapper between the logging site and here changes
        // which caller is reported.
        val element = Throwable().stackTrace[4]
        val className: String? = element.className
        // Keeps the simple name after the last dot: "a.b.Foo" gives lastIndexOf 3, start 4 and
        // "Foo". A name with no dot gives start 0 and is kept whole.
        val start = if (className != null) className.lastIndexOf(".") + 1 else -1
        val callerClassName =
            if (className != null && start >= 0 && start <= className.length) className.substring(start) else ""
        return "[$callerClassName] ${element.methodName}() [${element.lineNumber}]"
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        if (AppEnvironment.isDebugLogging) Log.i(tag, msg)
    }

    /**
     * Not gated by isDebugLogging. Longer messages go out in 2000-character slices. A
     * 4500-character message gives cnt 2 and logs 0–2000, then 2000–4000, then the tail from 4000,
     * because 6000 ≥ 4500 on the last pass.
     */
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

    // The names below are the ones callers across the tree use (they imported this logger under several
    // package names); each writes through the same debug switch as the members above.

    private fun tagOf(tag: String?): String = tag ?: AppEnvironment.getLogTag()

    /**
     * A null msg becomes the text "null" through Kotlin's Any?.toString(), so the short-form
     * methods accept null messages.
     */
    private fun textOf(msg: Any?): String = msg.toString()

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        // A null tag falls back to AppEnvironment.getLogTag() through tagOf; the single-argument
        // d(msg) passes that same tag directly.
        if (AppEnvironment.isDebugLogging) Log.d(tagOf(tag), textOf(msg))
    }

    @JvmStatic
    fun d(msg: Any?) {
        d(AppEnvironment.getLogTag(), msg)
    }

    @JvmStatic
    fun d(tag: String?, msg: Any?, t: Throwable?) {
        if (AppEnvironment.isDebugLogging) Log.d(tagOf(tag), textOf(msg), t)
    }

    @JvmStatic
    fun debug(tag: String?, msg: Any?) = d(tag, msg)

    @JvmStatic
    fun debug(msg: Any?) = d(msg)

    @JvmStatic
    fun log(tag: String?, msg: Any?) = d(tag, msg)

    @JvmStatic
    fun log(msg: Any?) = d(msg)

    @JvmStatic
    fun logWithTag(tag: String?, msg: Any?) = d(tag, msg)

    @JvmStatic
    fun logTagged(tag: String?, msg: Any?) = d(tag, msg)

    @JvmStatic
    fun print(msg: Any?) = d(msg)

    @JvmStatic
    fun logHttp(msg: Any?) {
        // Uses the server tag like logLongDebug, but it stays behind the debug switch and writes
        // the text in one piece.
        if (AppEnvironment.isDebugLogging) Log.d(AppEnvironment.getServerLogTag(), textOf(msg))
    }

    @JvmStatic
    fun v(tag: String?, msg: Any?) {
        if (AppEnvironment.isDebugLogging) Log.v(tagOf(tag), textOf(msg))
    }

    @JvmStatic
    fun v(msg: Any?) = v(AppEnvironment.getLogTag(), msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) {
        if (AppEnvironment.isDebugLogging) Log.i(tagOf(tag), textOf(msg))
    }

    @JvmStatic
    fun i(msg: Any?) = i(AppEnvironment.getLogTag(), msg)

    @JvmStatic
    fun info(tag: String?, msg: Any?) = i(tag, msg)

    @JvmStatic
    fun info(msg: Any?) = i(msg)

    @JvmStatic
    fun logInfoWithTag(tag: String?, msg: Any?) = i(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?) {
        if (AppEnvironment.isDebugLogging) Log.w(tagOf(tag), textOf(msg))
    }

    @JvmStatic
    fun w(msg: Any?) = w(AppEnvironment.getLogTag(), msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?, t: Throwable?) {
        if (AppEnvironment.isDebugLogging) Log.w(tagOf(tag), textOf(msg), t)
    }

    @JvmStatic
    fun warn(tag: String?, msg: Any?) = w(tag, msg)

    @JvmStatic
    fun warn(msg: Any?) = w(msg)

    @JvmStatic
    fun warning(tag: String?, msg: Any?) = w(tag, msg)

    @JvmStatic
    fun logWarningWithException(tag: String?, msg: Any?, t: Throwable?) = w(tag, msg, t)

    @JvmStatic
    fun e(tag: String?, msg: Any?) {
        if (AppEnvironment.isDebugLogging) Log.e(tagOf(tag), textOf(msg))
    }

    @JvmStatic
    fun e(msg: Any?) = e(AppEnvironment.getLogTag(), msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?, t: Throwable?) {
        if (AppEnvironment.isDebugLogging) Log.e(tagOf(tag), textOf(msg), t)
    }

    @JvmStatic
    fun error(tag: String?, msg: Any?) = e(tag, msg)

    @JvmStatic
    fun error(msg: Any?) = e(msg)

    @JvmStatic
    fun error(tag: String?, msg: Any?, t: Throwable?) = e(tag, msg, t)

    @JvmStatic
    fun errorWithException(tag: String?, msg: Any?, t: Throwable?) = e(tag, msg, t)

    @JvmStatic
    fun logException(tag: String?, msg: Any?, t: Throwable?) = e(tag, msg, t)

    /**
     * Uses the throwable's own message as the text. A null t logs "null" with no stack trace
     * attached.
     */
    @JvmStatic
    fun logException(tag: String?, t: Throwable?) = e(tag, t?.message, t)

    // Short names of the same logger as some callers knew it (n7.a_2): c = debug, h = info, b = debug without a
    // tag, g = error with the default tag.
    @JvmStatic
    fun c(tag: String?, msg: Any?) = d(tag, msg)

    @JvmStatic
    fun h(tag: String?, msg: Any?) = i(tag, msg)

    @JvmStatic
    fun b(msg: Any?) = d(msg)

    /**
     * Forwards to logErrorDefault rather than e, so the message must be a String? and the default
     * tag comes through logErrorThrowable.
     */
    @JvmStatic
    fun g(msg: String?, t: Throwable?) = logErrorDefault(msg, t)
}

/** Top-level form of Logger.logDebugWithTag (login/DialogHolder, login/AutoUpdateUseCase, MemberLoginFragment import it as log.logDebugWithTag). */
fun logDebugWithTag(tag: String, msg: String) = Logger.logDebugWithTag(tag, msg)
