/*
 * Bound service that returns the injected InAppGlobalPurchaseStub as its binder. On bind the stub
 * is given the incoming intent to log, and on unbind it is told through logUnbind before the base
 * class runs. Rebind only logs and delegates.
 */
package com.valralio.extern.iap

import android.content.Intent
import android.os.IBinder
import iap.stub.InAppGlobalPurchaseServiceBase
import iap.stub.InAppGlobalPurchaseStub
import javax.inject.Inject
import log.Logger

class InAppGlobalPurchaseService: InAppGlobalPurchaseServiceBase() {
    @Inject
    lateinit var inAppGlobalPurchaseStub: InAppGlobalPurchaseStub

    companion object {
        private const val TAG = "InAppGlobalPurchaseService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger.i(TAG, "========== SERVICE ON-BIND ==========")
        inAppGlobalPurchaseStub.logBind(intent)
        return inAppGlobalPurchaseStub
    }

    override fun onRebind(intent: Intent) {
        Logger.i(TAG, "========== SERVICE RE-BIND ==========")
        super.onRebind(intent)
    }

    /**
     * The base class's return value decides whether onRebind is called when clients bind again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        Logger.i(TAG, "========== SERVICE UN-BIND ==========")
        inAppGlobalPurchaseStub.logUnbind()
        return super.onUnbind(intent)
    }
}
