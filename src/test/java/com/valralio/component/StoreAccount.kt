package com.valralio.component

import account.AccountProvider
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.pkginfo.getSha1Fingerprint
import app.endpoints.UrlConfig
import cc.AppEntryPoint
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.data.dto.member.LoginInfo
import dagger.hilt.EntryPoints
import od.b_2
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowBinder
import org.robolectric.util.ReflectionHelpers
import stubs.server.SignedHashHandlers
import urlmanager.UrlManager

/**
 * Test helper for the tests under OneStoreApp: puts on the device what an earlier store sign-in leaves there
 * (the app's own account provider, from AppComponent, keeps a login token the shared server stand-in issued), and points
 * the IAP API hosts (the API center's and its sandbox) at the stand-in through the component's own UrlManager. The
 * component hands its UrlManager out only inside the web page settings (od.b_2.a_2's serverConfig): read from there.
 */
object StoreAccount {
    /** The store user the stand-in issues this helper's tokens to. */
    const val USER = "iap-user"

    @JvmStatic
    fun accounts(): AccountProvider =
        EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java).accountProvider()

    /** Saves a sign-in with a token the stand-in issued to [user], and waits for its write (it runs on Dispatchers.IO). */
    @JvmStatic
    @JvmOverloads
    fun signIn(token: String, user: String = USER, accountType: String = "mobile", accountId: String = "01012345678") {
        StandInHosts.server().state().loginTokens[token] = user
        accounts().createOrUpdateAccount(LoginInfo(accountType = accountType, accountId = accountId, loginToken = token))
        waitFor { accounts().getLoginInfo2().loginToken == token }
    }

    /** The account store, the server and the pages answer on their own threads: runs the main looper until [done]. */
    @JvmStatic
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    /**
     * WorkManager as OneStoreApp, its Configuration.Provider, initialises it (its instance is static: once per test). The process
     * and application process names are the package name, as on a device (Robolectric leaves them unset), so the work runs here.
     */
    @JvmStatic
    fun startWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val configuration = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    /** Runs the main looper (WorkManager hands results back there) until the work's [state] is finished, or 10 s pass. */
    @JvmStatic
    fun awaitWork(state: () -> WorkInfo.State): WorkInfo.State {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = state()
            if (now.isFinished || System.currentTimeMillis() > deadline) return now
            Thread.sleep(20)
        }
    }

    /**
     * What a phone with its SIM has: the telephony feature, the line's number (without it the account name is empty and the
     * account write fails), its operator (SKT) and the phone-state permissions, with the [permissions] the screen asks for granted.
     */
    @JvmStatic
    fun phoneWithSim(number: String, vararg permissions: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*permissions, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val telephony = app.getSystemService(TelephonyManager::class.java)!!
        shadowOf(telephony).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setLine1Number(number)
            setNetworkOperator("45005")
            setSimOperator("45005")
        }
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setPhoneNumber(telephony.subscriptionId, number)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
    }

    /** A caller's intent for the member start flow: the manifest's OSS_START action, resolved to the declared screen. */
    @JvmStatic
    fun ossStartIntent(processType: String? = null): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.valralio.service.action.login.OSS_START").setPackage(app.packageName)
            .putExtra("api_config", ApiConfigData("com.example.caller", "caller")).putExtra("process_type", processType)
        val declared = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return intent.setClassName(declared.packageName, declared.name)
    }

    /** Runs the main looper until [value] gives an answer, and gives it. */
    @JvmStatic
    fun <T> awaitAnswer(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    /** Points the IAP hosts (the API center's, its sandbox, PayPlanet's and the IAP v4 host of the query and pay pages) at [server]. */
    @JvmStatic
    @JvmOverloads
    fun pointBillingAtStandIn(server: String = StandInHosts.server().url()) {
        val config = EntryPoints.get(RuntimeEnvironment.getApplication(), b_2.a_2::class.java).serverConfig()
        val urls = ReflectionHelpers.getField<UrlManager>(config, "urlManager")
        urls.updateUrls(urls.getUrls<UrlConfig.IdcKoreaUrl>().copy(sdkApi = "$server/", sandboxApi = "$server/", ppApi = "$server/", iapV4 = server))
    }

    /** Installs the calling app under its own uid, signed with a key the store lists for it, as the binder's caller. */
    @JvmStatic
    fun installListedCaller(packageName: String, uid: Int) {
        SignedHashHandlers.list(StandInHosts.server(), packageName, installCaller(packageName, uid))
    }

    /** Installs the calling app under its own uid, signed with its own key, as the binder's caller; gives its signing hash. */
    @JvmStatic
    fun installCaller(packageName: String, uid: Int): String {
        val context = RuntimeEnvironment.getApplication()
        val signature = Signature("0a1b2c3d4e5f")
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.uid = uid }
            signatures = arrayOf(signature)
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(signature)) }
        })
        shadowOf(context.packageManager).setPackagesForUid(uid, packageName)
        ShadowBinder.setCallingUid(uid)
        return signature.getSha1Fingerprint()
    }

    /** Forgets the tokens the stand-in issued to this helper's user (a token login issues new ones). */
    @JvmStatic
    fun forgetTokens() {
        StandInHosts.server().state().loginTokens.values.removeIf { it == USER }
    }

    /** After a caller's test: its binder calls, this helper's tokens and the purchases, products and app ids the stand-in kept for it. */
    @JvmStatic
    fun forgetCaller(packageName: String) {
        ShadowBinder.reset()
        forgetTokens()
        StandInHosts.server().state().purchases.keys.removeIf { it.split("/")[1] == packageName }
        StandInHosts.server().state().products.keys.removeIf { it.startsWith("$packageName/") }
        StandInHosts.server().state().appIds.values.removeIf { it == packageName }
    }
}
