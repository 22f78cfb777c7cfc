package com.valralio.ipc.inhouse

import android.os.IInterface
import log.Logger

inline fun <reified T : IInterface> T?.invokeIfAlive(block: (T) -> Unit) {
    val clazzName = T::class.java.simpleName
    runCatching {
        if (this?.asBinder()?.isBinderAlive == true) block(this)
        else Unit
    }.onFailure {
        Logger.error(clazzName, "invokeIfAlive failed: ${it.message}")
    }
}

/** Runs [block] on this callback; a failed call (the caller's process gone) is logged, not thrown. */
inline fun <reified T : IInterface> T.runSafe(block: T.() -> Unit) {
    runCatching { block() }.onFailure {
        Logger.error(T::class.java.simpleName, "runSafe failed: ${it.message}")
    }
}
