package com.valralio.component.iap

import com.valralio.component.StoreAccount
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.valralio.component.PermissionSettingActivity
import com.valralio.extern.licensing.ILicensingService
import com.valralio.extern.licensing.LicensingService
import com.valralio.ui.specific.OssStartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 4, the login intent a calling app gets from the store's services (here LicensingService's getLoginIntent, action
 * com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN with the caller's uid and package): the manifest resolves it to the IAP
 * login screen, which checks the phone-state permission and the caller (its uid must own the package it names, signed with a
 * key the store lists for it: the legacy store API's apkSignedHash/v1 on the server stand-in) before the member login, and
 * answers the caller with responseCode.
 */
@RunWith(RobolectricTestRunner::class)
class IapLoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theServicesLoginIntentOpensTheLoginScreenAndARefusedPermissionAnswers1() {
        val screen = open(loginIntentFor("com.example.game"))

        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PermissionSettingActivity::class.java.name, request.intent.component!!.className)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aCallerWhoseUidDoesNotOwnTheNamedPackageIsRefusedWith12() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)

        val screen = open(loginIntentFor("com.example.game"))

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(12, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aCallerSignedWithAKeyTheStoreListsGoesOnToTheLoginAndAnswers0AndAnUnlistedOneIsRefusedWith12() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET)
        StoreAccount.installListedCaller("com.example.signed", 10124)
        val screen = open(loginIntentFor("com.example.signed"))

        val login = StoreAccount.awaitAnswer { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(OssStartActivity::class.java.name, login.intent.component!!.className)
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))

        StoreAccount.installCaller("com.example.unsigned", 10125)
        val refused = open(loginIntentFor("com.example.unsigned"))

        StoreAccount.awaitAnswer { refused.isFinishing.takeIf { it } }
        assertEquals(null, shadowOf(refused).nextStartedActivityForResult)
        assertEquals(12, shadowOf(refused).resultIntent.getIntExtra("responseCode", -1))
    }

    /** The calling app binds LicensingService and asks it for the login intent (transaction 1, its package name). */
    private fun loginIntentFor(callerPackage: String): Intent {
        val bind = Intent().setComponent(ComponentName(app, LicensingService::class.java))
        val binder = Robolectric.buildService(LicensingService::class.java, bind).create().get().onBind(bind)!!
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken(ILicensingService.DESCRIPTOR)
        data.writeString(callerPackage)
        binder.transact(1, data, reply, 0)
        reply.readException()
        reply.readInt()
        val answer = Bundle.CREATOR.createFromParcel(reply)
        answer.classLoader = Intent::class.java.classLoader
        assertEquals(0, answer.getInt("responseCode"))
        @Suppress("DEPRECATION")
        return answer.getParcelable("loginIntent")!!
    }

    /** Starts the intent as Android does: the activity the manifest declares for it. */
    private fun open(intent: Intent): IapLoginActivity {
        val declared = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(declared.packageName, declared.name)
        return Robolectric.buildActivity(IapLoginActivity::class.java, intent).setup().get()
    }
}
