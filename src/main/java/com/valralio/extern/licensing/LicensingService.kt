package com.valralio.extern.licensing

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import log.Logger

@AndroidEntryPoint
internal class LicensingService : Hilt_LicensingService() {

    companion object {
        private const val TAG = "LicensingService"
    }

    @Inject lateinit var binder: LicensingServiceStub

    override fun onBind(intent: Intent?): IBinder {
        Logger.debug(TAG, "========== SERVICE ON-BIND ==========")
        return binder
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
