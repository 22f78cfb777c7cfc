package com.valralio.ui.specific

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.solvalor.sa.service.RequestService
import com.valralio.auth.accountmanager.LastLoginInfo
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import com.valralio.component.iap.IapLoginActivity
import com.valralio.component.inapppurchase.IapPaymentActivityTest
import com.valralio.storeapi.common.datamanager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sub-account login, under OneStoreApp: an app the Samsung store installed asks for the IAP login
 * (IapLoginActivity with issamsunginstaller, declared in the manifest), which checks the caller's signature at the stand-in
 * and opens OneStoreMemberActivity; that signs in at the legacy store API's stand-in with the Samsung account signed in on
 * the device (the Samsung account app's request service, a plain stand-in) or the kept Samsung login, and IapLoginActivity
 * answers the caller with responseCode.
 */
@RunWith(RobolectricTestRunner::class)
class OneStoreMemberActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val state = StandInHosts.server().state()
    private lateinit var samsungAccount: RequestService

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET)
        StoreAccount.installListedCaller(GAME, GAME_UID)
        samsungAccount = installSamsungAccount()
        // the store API's loaders keep the context of the process's first app (ServiceManager.createManager): this test's app
        UserManager.getInstance().initContext(app)
    }

    @Test
    fun theSamsungAccountSignedInOnTheDeviceSignsInAndIsKept() {
        samsungAccount.signIn("sa-token-1", "https://api.samsung.example")
        state.socialAccounts["samsung/sa-user-1"] = "sa-token-1"

        assertEquals(0, login())

        assertTrue(OneStoreAccountManager.existsSamsungLogInHistory(app))
        assertEquals("sa-user-1", state.loginTokens[OneStoreAccountManager.getLastSamsungLoginInfo(app).loginToken])
    }

    @Test
    fun withoutASamsungSignInOnlyAKeptSamsungLoginSignsInByItsToken() {
        assertEquals(1, login())
        assertFalse(OneStoreAccountManager.existsSamsungLogInHistory(app))

        state.loginTokens["kept-samsung-token"] = "sa-user-2"
        OneStoreAccountManager.createOrUpdateSamsungAccountManager(app,
            LastLoginInfo(accountType = "samsung", accountId = "Samsung", loginToken = "kept-samsung-token"))

        assertEquals(0, login())
        val renewed = OneStoreAccountManager.getLastSamsungLoginInfo(app).loginToken
        assertNotEquals("kept-samsung-token", renewed)
        assertEquals("sa-user-2", state.loginTokens[renewed])
    }

    /** The IAP login as the app asks for it, the member screen it opens run as Android runs it: the answer's responseCode. */
    private fun login(): Int {
        val intent = IapLoginActivity.getIntent(true, GAME_UID, GAME, true)
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(IapLoginActivity::class.java, intent).setup().get()
        IapPaymentActivityTest.runNext(screen)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent.getIntExtra("responseCode", -1)
    }

    /** The Samsung store app (a version the Samsung account SDK supports) and the Samsung account app with its request service. */
    private fun installSamsungAccount(): RequestService {
        for ((name, version) in listOf("com.sec.android.app.samsungapps" to "4.5.01.7", "com.osp.app.signin" to "1.0")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                versionName = version
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        val service = ComponentName("com.osp.app.signin", "com.solvalor.sa.service.RequestService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        return RequestService().also { shadowOf(app).setComponentNameAndServiceForBindService(service, it) }
    }

    private companion object {
        const val GAME = "com.example.samsunggame"
        const val GAME_UID = 10131
    }
}
