/*
 * Forwards log entries as a broadcast Intent, using a Context held only weakly so this object does
 * not keep it alive; without a prior initContext call, sends are dropped.
 */
package com.valralio.component.analytics

import android.content.Context
import android.content.Intent
import billing.BuildFlags
import java.lang.ref.WeakReference

object ToTracerBroadcast {

    private var mCcontext: WeakReference<Context>? = null

    fun initContext(context: Context) {
        mCcontext = WeakReference(context)
    }

    // 디버그 플래그와 관계없이 Tracer 전송은 꺼져 있음
    private val IS_PRINT_STACTRACE = BuildFlags.DEBUG && false

    fun sendBroadcast2Tracer(logType: String, logData: String, logExtra: String) {
        if (IS_PRINT_STACTRACE) {
            val intent = Intent("com.skplanet.tstore.shopclienttracer.ANALYTICS")
            intent.putExtra("LOG_TYPE", logType)
            intent.putExtra("LOG_DATA", logData)
            // An empty logExtra leaves the LOG_EXTRA key out rather than sending it blank.
            if (logExtra.isNotEmpty()) {
                intent.putExtra("LOG_EXTRA", logExtra)
            }
            // Skips the send without error when initContext was never called or the Context has
            // been collected.
            mCcontext?.get()?.sendBroadcast(intent)
        }
    }
}
