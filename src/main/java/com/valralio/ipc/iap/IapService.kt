/*
 * Bound Android service that hands each binding client its injected IapRequestStub from onBind, so
 * that stub answers all IAP calls. Hilt injects the stub before onBind runs, and onDestroy
 * releases it when the service stops. The rebind and unbind hooks only log and defer to the base
 * class.
 */
package com.valralio.ipc.iap

import android.annotation.SuppressLint
import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import log.Logger
import javax.inject.Inject

@SuppressLint("LongLogTag")
@AndroidEntryPoint
class IapService : Hilt_IapService() {
    @Inject
    lateinit var iapRequestStub: IapRequestStub

    override fun onBind(intent: Intent): IBinder {
        Logger.d(TAG, "========== SERVICE ON-BIND ==========")
        return iapRequestStub
    }

    override fun onDestroy() {
        super.onDestroy()
        iapRequestStub.release()
    }

    override fun onRebind(intent: Intent) {
        Logger.d(TAG, "========== SERVICE RE-BIND ==========")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.d(TAG, "========== SERVICE UN-BIND ==========")
        return super.onUnbind(intent)
    }

    companion object {
        private const val TAG = "IapService"
    }
}
