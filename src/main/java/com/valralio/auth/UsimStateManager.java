/*
 * Reports SIM removal to one registered listener by watching SIM_STATE_CHANGED broadcasts.
 * Registering the first listener records the current SIM state and registers the receiver.
 * Removing that same listener unregisters it and resets the saved state. The receiver compares
 * each new state with the saved one, so a removal is reported once rather than on every broadcast.
 */
package com.valralio.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.valralio.utils.OssLog;

public class UsimStateManager {

    private static final String LOG_TAG = "UsimStateManager";

    /**
     * -1 means no receiver is registered. TelephonyManager SIM states are non-negative, so the
     * marker cannot clash with a real state.
     */
    private static int mSavedSimState = -1;

    private static BroadcastReceiver simStateBroadcastReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String simStateString = intent.getStringExtra("ss");
            final int newSimState = getSimState(context);

            OssLog.d("simStateBroadcastReciever oldState: " + mSavedSimState + " newState: " + newSimState + " mOnSimStateChangeListener: " + mOnSimStateChangeListener);

            // The listener fires only when all three hold: the broadcast's "ss" extra says ABSENT,
            // the saved state was not ABSENT, and a fresh query also returns ABSENT. For example,
            // saved READY followed by an ABSENT broadcast fires once; a second ABSENT broadcast
            // then finds saved ABSENT and stays quiet.
            if ("ABSENT".equals(simStateString)) {
                if((mOnSimStateChangeListener != null) && (mSavedSimState != TelephonyManager.SIM_STATE_ABSENT) && (TelephonyManager.SIM_STATE_ABSENT == newSimState)) {
                    mOnSimStateChangeListener.onSimStateChanged();
                }
            }
            // Updated on every broadcast, even when no listener fired, so the next comparison uses
            // the latest state.
            mSavedSimState = newSimState;
        }
    };

    private static OnSimStateChangeListener mOnSimStateChangeListener;

    public static int getSimState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState();
    }

    public static void setOnSimStateChangeListener(Context context, OnSimStateChangeListener listener) {
        OssLog.d(LOG_TAG, "setOnSimStateChangeListener");
        // Registers the receiver only while none is active; later calls just replace the single
        // listener.
        if(mSavedSimState == -1) {
            mSavedSimState = getSimState(context);
            registerSimStateBroadcastReceiver(context);
        }
        mOnSimStateChangeListener = listener;
    }

    public static void removeOnSimStateChangeListener(Context context, OnSimStateChangeListener listener) {
        OssLog.d(LOG_TAG, "removeOnSimStateChangeListener");
        if(mOnSimStateChangeListener == null) {
            return;
        }
        // Only the current listener can undo registration; resetting to -1 lets the next set call
        // register again.
        if(mOnSimStateChangeListener.equals(listener)) {
            OssLog.d(LOG_TAG, "removeOnSimStateChangeListener");
            mOnSimStateChangeListener = null;
            mSavedSimState = -1;
            if (simStateBroadcastReciever != null) {
                context.unregisterReceiver(simStateBroadcastReciever);
            }
        }
    }

    /**
     * Forwards to the listener without using either state argument.
     */
    public static void onSimStateChanged(int oldState, int newState) {
        OssLog.d(LOG_TAG, "onSimStateChanged oldState: " + oldState + " newState: " + newState + " mOnSimStateChangeListener: " + mOnSimStateChangeListener);
        if(mOnSimStateChangeListener == null) {
            return;
        }
        mOnSimStateChangeListener.onSimStateChanged();
    }

    private static void registerSimStateBroadcastReceiver(Context context) {
        OssLog.d("registerSimStateBroadcastReceiver");
        IntentFilter filter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
        context.registerReceiver(simStateBroadcastReciever, filter);
    }

    public interface OnSimStateChangeListener {
        void onSimStateChanged();
    }
}
