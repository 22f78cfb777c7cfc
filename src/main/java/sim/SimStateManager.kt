/*
 * Watches SIM state broadcasts and calls one registered SimStateListener when the state read from
 * TelephonyProvider moves to 1 alongside an ABSENT extra. setOnSimStateChangeListener must run
 * first: it fills the lateinit telephonyProvider and registers the receiver. A simState of -1
 * marks "not registered", so the receiver is attached only once. removeOnSimStateChangeListener2
 * resets that marker and detaches the receiver, which lets a later set register it again.
 */
package sim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import component.AppComponent
import dagger.hilt.EntryPoints
import log.Logger
import simstate.SimStateListener
import provider.TelephonyProvider

object SimStateManager {
    /**
     * Assigned on every setOnSimStateChangeListener call; the receiver reads it, so it must be set
     * before the receiver is registered.
     */
    private lateinit var telephonyProvider: TelephonyProvider

    private var simStateListener: SimStateListener? = null
    private var simState = -1

    private const val TAG = "UsimStateManager"

    private const val SIM_CHANGED = "SIM_REMOVED"
    private const val ABSENT = "ABSENT"

    private val simStateReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                if (intent == null) return
                val iccState = intent.getStringExtra("ss")
                val newSimState = telephonyProvider.getSimState()
                Logger.logDebug(
                    "simStateBroadcastReciever " +
                        "oldState: $simState newState: $newSimState " +
                        "OnSimStateChangeListener: $simStateListener",
                )

                // An extra of SIM_REMOVED returns early without recording the new state, so
                // simState keeps its older value for the next comparison.
                if (SIM_CHANGED == iccState) {
                    return
                }

                if (ABSENT == iccState && simStateListener != null) {
                    // Fires only on a transition: if simState was already 1, repeated broadcasts
                    // do not notify again.
                    if (simState != 1 && newSimState == 1) {
                        simStateListener?.onSimStateChanged()
                    }
                }
                simState = newSimState
            }
        }

    fun registerSimStateBroadcastReceiver(context: Context) {
        val release = Build.VERSION.SDK_INT
        Logger.logDebug("registerSimStateBroadcastReceiver :: $release")
        val filter =
            IntentFilter().apply {
                addAction("android.intent.action.SIM_STATE_CHANGED")
            }
        // RECEIVER_EXPORTED exists only from API 33, so older devices use the two-argument
        // overload.
        if (release >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(simStateReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(simStateReceiver, filter)
        }
    }

    /**
     * Does nothing unless the given listener is the current one. unregisterReceiver throws
     * IllegalArgumentException when the receiver is not registered, and that exception is logged
     * rather than propagated.
     */
    fun removeOnSimStateChangeListener2(context: Context, listener: SimStateListener) {
        Logger.logDebugWithTag(TAG, "removeOnSimStateChangeListener")
        simStateListener?.let {
            if (it == listener) {
                Logger.logDebugWithTag(TAG, "removeOnSimStateChangeListener")
                simStateListener = null
                simState = -1
                try {
                    context.unregisterReceiver(simStateReceiver)
                } catch (exception: IllegalArgumentException) {
                    Logger.logWarningWithTag(TAG, "removeOnSimStateChangeListener() - ${exception.message}")
                }
            }
        }
    }

    fun setOnSimStateChangeListener(context: Context, listener: SimStateListener) {
        Logger.logDebugWithTag(TAG, "setOnSimStateChangeListener")
        telephonyProvider = EntryPoints.get(
            context.applicationContext,
            AppComponent::class.java
        ).telephonyProvider()
        // A later call with a new listener only replaces simStateListener; it does not re-register
        // the receiver or re-read the state.
        if (simState == -1) {
            simState = telephonyProvider.getSimState()
            registerSimStateBroadcastReceiver(context)
        }
        simStateListener = listener
    }
}
