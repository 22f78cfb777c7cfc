package com.valralio.ipc.iap

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import log.Logger

@AndroidEntryPoint
internal class FreePassService : Hilt_FreePassService() {

    @Inject
    lateinit var freeRequestStub: FreeRequestStub

    companion object {
        private const val TAG = "FreePassService"
    }

    override fun onBind(intent: Intent): IBinder {
        Logger.debug(TAG, "========== SERVICE ON-BIND ==========")
        return freeRequestStub
    }

    override fun onRebind(intent: Intent) {
        Logger.debug(TAG, "========== SERVICE RE-BIND ==========")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.debug(TAG, "========== SERVICE UN-BIND ==========")
        return super.onUnbind(intent)
    }
}
