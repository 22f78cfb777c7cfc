/*
 * Bound service that returns the injected AuthBinder from every onBind call, whatever the intent.
 * Rebind and unbind only log and defer to AuthServiceBase. The binder must be injected before the
 * first bind, since reading the lateinit field earlier throws.
 */
package com.valralio.extern.auth

import android.content.Intent
import android.os.IBinder
import auth.AuthBinder
import authservice.AuthServiceBase
import javax.inject.Inject
import log.Logger

class GlobalAuthService: AuthServiceBase() {
    @Inject
    lateinit var binder: AuthBinder

    companion object {
        private const val TAG: String = "GlobalAuthService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger.i(TAG, "========== SERVICE ON-BIND ==========")
        return binder
    }

    override fun onRebind(intent: Intent) {
        Logger.i(TAG, "========== SERVICE RE-BIND ==========")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        Logger.i(TAG, "========== SERVICE UN-BIND ==========")
        return super.onUnbind(intent)
    }
}
