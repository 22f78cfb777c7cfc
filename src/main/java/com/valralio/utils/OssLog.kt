package com.valralio.utils

import log.Logger
import log.TimeLogger

/** The app's log calls under the OssLog name: they write through log.Logger and its debug switch. */
object OssLog {

    @JvmStatic
    fun d(tag: String?, msg: Any?) = Logger.d(tag, msg)

    @JvmStatic
    fun d(msg: Any?) = Logger.d(msg)

    @JvmStatic
    fun c(tag: String?, msg: Any?) = Logger.d(tag, msg)

    @JvmStatic
    fun b(msg: Any?) = Logger.d(msg)

    @JvmStatic
    fun log(tag: String?, msg: Any?) = Logger.log(tag, msg)

    @JvmStatic
    fun v(tag: String?, msg: Any?) = Logger.v(tag, msg)

    @JvmStatic
    fun v(msg: Any?) = Logger.v(msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) = Logger.i(tag, msg)

    @JvmStatic
    fun h(tag: String?, msg: Any?) = Logger.i(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?) = Logger.w(tag, msg)

    @JvmStatic
    fun w(msg: Any?) = Logger.w(msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?) = Logger.e(tag, msg)

    @JvmStatic
    fun e(msg: Any?) = Logger.e(msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?, t: Throwable?) = Logger.e(tag, msg, t)

    @JvmStatic
    fun g(msg: String?, t: Throwable?) = Logger.logErrorDefault(msg, t)

    /** OssBaseWebActivity logs a caught exception under this name: the error level. */
    @JvmStatic
    fun n(tag: String?, msg: Any?) = Logger.e(tag, msg)

    /** Marks a point in time: logs the label with the time since the previous mark. */
    @JvmStatic
    fun time(label: String) = TimeLogger.logElapsed(label)
}
