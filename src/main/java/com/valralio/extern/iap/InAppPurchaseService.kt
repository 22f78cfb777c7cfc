/*
 * Bound service that returns the injected InAppPurchaseStub as its binder. The stub logs each bind
 * intent and runs its handleUnbind step before the base class processes an unbind. Rebind only
 * logs and delegates to InAppPurchaseServiceBase.
 */
package com.valralio.extern.iap

import android.content.Intent
import android.os.IBinder
import iap.stub.InAppPurchaseServiceBase
import javax.inject.Inject
import log.Logger

class InAppPurchaseService : InAppPurchaseServiceBase() {
    @Inject
    lateinit var inAppPurchaseStub: InAppPurchaseStub

    companion object {
        private const val TAG = "InAppPurchaseService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger.i(TAG, "========== SERVICE ON-BIND ==========")
        inAppPurchaseStub.logOnBind(intent)
        return inAppPurchaseStub
    }

    override fun onRebind(intent: Intent) {
        Logger.i(TAG, "========== SERVICE RE-BIND ==========")
        super.onRebind(intent)
    }

    /**
     * handleUnbind runs before the base class decides, through its return value, whether later
     * binds reach onRebind.
     */
    override fun onUnbind(intent: Intent): Boolean {
        Logger.i(TAG, "========== SERVICE UN-BIND ==========")
        inAppPurchaseStub.handleUnbind()
        return super.onUnbind(intent)
    }
}
