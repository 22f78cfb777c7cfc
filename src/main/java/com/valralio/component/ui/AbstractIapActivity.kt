/*
 * Base class for purchase screens launched by another app. loadLaunchIntent fills the caller
 * fields, ticket, param and identifier from the launch extras. onCreate then pops the stored
 * ResultIap for the ticket and hands control to the subclass through either onMissingArguments or
 * startPurchase. loadLaunchIntent has to have run before onCreate's body, because
 * callerServiceName and ticket are lateinit and are read there. onDestroy clears this per-launch
 * state, and subclasses may override the error-reporting and login-token hooks.
 */
package com.valralio.component.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import account.AccountProvider
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.iap.ResultIap
import com.valralio.ipc.iap.TicketDepository
import log.Logger

abstract class AbstractIapActivity : BaseActivity() {

    private var callingUid: Int = 0
    private lateinit var ticket: String
    private var param: String = ""

    lateinit var callerPackageName: String
    lateinit var callerServiceName: String
    lateinit var accountProvider: AccountProvider
    var identifier: String = ""
        private set
    /**
     * Stays null when nothing was stored under the ticket; subclasses can read it but only
     * onCreate and onDestroy set it.
     */
    protected var purchaseResult: ResultIap? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.i("IapActivity", "onCreate()")
        Logger.i("IapActivity", "Service Name : $callerServiceName")

        // take the purchase result stored under the launch ticket
        this.purchaseResult = TicketDepository.pop(ticket)

        // A missing extra becomes an empty string in loadLaunchIntent, so an intent built only by
        // createIntent, which adds neither param nor identifier, always takes the
        // onMissingArguments path.
        if (param.isEmpty() || identifier.isEmpty()) {
            onMissingArguments()
        } else {
            startPurchase(param)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        ticket = ""
        param = ""
        identifier = ""
        purchaseResult = null
    }

    override fun loadLaunchIntent(intent: Intent) {
        if (intent == null) {
            return
        }
        this.callingUid = intent.getIntExtra("callingUid", 0)
        // Absent string extras fall back to empty strings, so every lateinit field is assigned
        // once this method runs.
        this.callerPackageName = intent.getStringExtra("package_name") ?: ""
        this.callerServiceName = intent.getStringExtra("service_name") ?: ""

        this.ticket = intent.getStringExtra("ticket") ?: ""

        this.param = intent.getStringExtra("param") ?: ""
        this.identifier = intent.getStringExtra("identifier") ?: ""
    }

    abstract fun onMissingArguments()

    abstract fun startPurchase(param: String)

    protected open fun reportException(e: Exception) {
        FirebaseManager.sendNonFatalException(e)
    }

    /**
     * accountProvider must be assigned before the first call, or the lateinit access throws.
     */
    protected open fun fetchLoginToken(): String {
        return accountProvider.authInfo().loginToken
    }

    companion object IntentFactory {
        fun createIntent(
            componentName: ComponentName,
            callingUid: Int,
            packageName: String,
            serviceName: String,
            ticket: String?
        ): Intent {
            val intent = Intent()
                .setComponent(componentName)
                .putExtra("callingUid", callingUid)
                .putExtra("package_name", packageName)
                .putExtra("service_name", serviceName)
                .putExtra("ticket", ticket)

            return intent;
        }
    }
}
