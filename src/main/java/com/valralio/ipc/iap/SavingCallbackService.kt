/*
 * Runs an Android bound service whose binder forwards each ResultIap sent through saveCallback to
 * TicketForPermissionDepository.reserve.
 */
package com.valralio.ipc.iap

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException

internal class SavingCallbackService : Service() {
    /**
     * Set in onCreate and cleared in onDestroy, so onBind returns null outside that span.
     */
    private var mBinder: MySavingCallbackRequestBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        mBinder = MySavingCallbackRequestBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinder = null
    }

    // Binder 구현
    private class MySavingCallbackRequestBinder : SavingCallbackRequestBinder.Stub() {
        @Throws(RemoteException::class)
        override fun saveCallback(callback: ResultIap) {
            // Passes the callback on unchanged, and nothing is returned to the caller.
            TicketForPermissionDepository.reserve(callback)
        }
    }
}
