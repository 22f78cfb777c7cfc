package com.valralio.component.inapppurchase

import android.app.Application
import android.os.Looper
import com.valralio.component.StandInHosts
import com.valralio.service.data.dto.member.LoginInfo
import dagger.hilt.EntryPoints
import org.robolectric.Shadows.shadowOf

/**
 * What an earlier sign-in leaves on the device for the payment screens' tests: the account the app's own AccountProvider
 * keeps (it writes on Dispatchers.IO), holding a login token the shared server stand-in issued.
 */
internal fun signIn(app: Application, token: String) {
    StandInHosts.server().state().loginTokens[token] = "user1"
    val accounts = EntryPoints.get(app, cc.AppEntryPoint::class.java).accountProvider()
    accounts.createOrUpdateAccount(LoginInfo(accountType = "mobile", accountId = "01012345678", loginToken = token))
    waitFor { accounts.getLoginInfo2().loginToken == token }
}

/** The scan, the account store, the server and the page answer on their own threads: run the main looper until [done]. */
internal fun waitFor(done: () -> Boolean) {
    for (i in 0 until 250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("no answer")
}
