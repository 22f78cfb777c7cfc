package com.valralio.account

import account3.OneStoreAuthenticator
import android.content.Intent
import android.os.IBinder

/**
 * The service AccountManager binds for the store's account type: it hands out the binder of the
 * injected OneStoreAuthenticator (AppComponent sets it through AuthenticationServiceInjector).
 */
class AuthenticationService : InjectableService() {

    lateinit var authenticator: OneStoreAuthenticator

    override fun onBind(intent: Intent?): IBinder? = authenticator.iBinder
}
