/*
 * Exposes the injected FreePassRequestStub as this service's binder; the rebind and unbind
 * callbacks only log and keep the default behavior.
 */
package com.valralio.ipc.inhouse

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import log.Logger

@AndroidEntryPoint
class FreePassService : Hilt_FreePassService() {
    @Inject
    lateinit var inhouseRequestStub: FreePassRequestStub

    companion object {
        private const val TAG = "SecuredService"
    }


    override fun onRebind(intent: Intent) {
        Logger.info(TAG, "========== SERVICE RE-BIND ==========")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.info(TAG, "========== SERVICE UN-BIND ==========")
        return super.onUnbind(intent)
    }

    override fun onBind(intent: Intent): IBinder {
        Logger.info(TAG, "========== SERVICE ON-BIND ==========")
        // Every bind to this service instance gets the same injected stub object, so any state it
        // keeps is shared by all bound clients.
        return inhouseRequestStub
    }
}
