package com.solvalor.sa

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.solvalor.sa.service.RequestService
import com.valralio.auth.AuthManager
import com.valralio.auth.accountmanager.LastLoginInfo
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.component.StoreAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 7 (a), under OneStoreApp: a Samsung login's access token asked of the Samsung account app (its request service, a
 * plain stand-in) as the app asks it, through AuthManager and SAServiceManager; the Samsung sign-out broadcast removes the
 * kept Samsung login (SamsungLogoutReceiver, declared in the manifest).
 */
@RunWith(RobolectricTestRunner::class)
class SamsungAccountTest {
    private val app = RuntimeEnvironment.getApplication()
    private val samsungLogin = LastLoginInfo(accountType = "samsung", accountId = "sa-user@example.com", loginToken = "t1")

    /** The Samsung store app of the given version and the Samsung account app with its request service. */
    private fun installSamsungApps(storeVersion: String): RequestService {
        val packages = shadowOf(app.packageManager)
        for ((name, version) in listOf("com.sec.android.app.samsungapps" to storeVersion, "com.osp.app.signin" to "1.0")) {
            packages.installPackage(PackageInfo().apply {
                packageName = name
                versionName = version
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        val service = ComponentName("com.osp.app.signin", "com.solvalor.sa.service.RequestService")
        packages.addServiceIfNotPresent(service)
        return RequestService().also { shadowOf(app).setComponentNameAndServiceForBindService(service, it) }
    }

    private fun askToken(info: LastLoginInfo): AuthManager.AccessTokenResult {
        var answer: AuthManager.AccessTokenResult? = null
        AuthManager.getSamsungAccessTokenAsync(app, info) { answer = it }
        return StoreAccount.awaitAnswer { answer }
    }

    @Test
    fun samsungLoginGetsTheTokenOfTheAccountSignedInOnTheDevice() {
        val accountApp = installSamsungApps("4.5.01.7")

        assertEquals(1, askToken(samsungLogin).resultCode)

        accountApp.signIn("sa-token", "https://api.samsung.example")
        val answer = askToken(samsungLogin)
        assertEquals(0, answer.resultCode)
        assertEquals("sa-token", answer.token)
        assertEquals("https://api.samsung.example", answer.apiServerUrl)
    }

    @Test
    fun otherLoginsAndDevicesWithoutASupportedSamsungStoreGetCode2() {
        assertEquals(2, askToken(samsungLogin).resultCode)
        installSamsungApps("2.1.0100").signIn("sa-token", "https://api.samsung.example")
        assertEquals(2, askToken(samsungLogin).resultCode)
        installSamsungApps("2.1.0195").signIn("sa-token", "https://api.samsung.example")
        assertEquals(2, askToken(samsungLogin.copy(accountType = "tstore")).resultCode)
    }

    @Test
    fun samsungSignOutRemovesTheKeptSamsungLoginOnly() {
        StoreAccount.signIn("token-1")
        assertTrue(OneStoreAccountManager.createOrUpdateSamsungAccountManager(app, samsungLogin))
        assertEquals("sa-user@example.com", OneStoreAccountManager.getLastSamsungLoginInfo(app).accountId)

        app.sendBroadcast(Intent("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED"))

        StoreAccount.waitFor { OneStoreAccountManager.getLastSamsungLoginInfo(app).accountId.isEmpty() }
        assertEquals("token-1", StoreAccount.accounts().getLoginInfo2().loginToken)
    }
}
