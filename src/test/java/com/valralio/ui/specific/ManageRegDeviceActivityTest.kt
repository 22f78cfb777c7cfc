package com.valralio.ui.specific

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.ListView
import com.skplanet.model.bean.store.MemberCertificate
import com.skt.skaf.OA00018282.R
import com.valralio.api.common.RequestInfo
import com.valralio.api.manager.StoreApiManager
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Registered devices and purchase migration (job 3): the login screens hand ManageRegDeviceActivity and
 * NaverPurchaseActivity the request info of a sign-in at the store API; the screens call the legacy store API, which
 * ServiceManager sets up at app start on the app's host setting (AppEnvironment.SERVER_DATA's HOSTCCS / HOSTBMS), which
 * the test plugin (StandInHosts) points at the server stand-in's TLS front.
 */
@RunWith(RobolectricTestRunner::class)
class ManageRegDeviceActivityTest {

    @Test
    fun devicesOfTheSignInAreListedAndOneIsRemoved() {
        val signIn = signIn("tester@example.com")
        val intent = ManageRegDeviceActivity.getIntent(RuntimeEnvironment.getApplication(), signIn, "google", "tester@example.com", false)
        val activity = Robolectric.buildActivity(ManageRegDeviceActivity::class.java, intent).setup().get()

        val list = activity.findViewById<ListView>(R.id.deviceList)!!
        StoreAccount.awaitAnswer { list.adapter.count.takeIf { it > 0 } }
        assertEquals(1, list.adapter.count)
        val device = list.adapter.getItem(0) as com.valralio.storeapi.common.dto.DeviceDto
        assertEquals(android.os.Build.MODEL, device.deviceName)
        // the day the device first signed in (today), as the row shows it
        assertEquals(SimpleDateFormat("''yy년 MM월 dd일").format(Date()), device.registerDate)

        list.adapter.getView(0, null, list).findViewById<Button>(R.id.button)!!.performClick()
        confirm()
        StoreAccount.awaitAnswer { list.adapter.count.takeIf { it == 0 } }
        confirm()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun naverPurchasesAreCountedAndMovedToTheSignedInUser() {
        val signIn = signIn("naver-user")
        StandInHosts.server().state().naverPurchases["naver-id"] = 3
        val intent = NaverPurchaseActivity.getIntent(RuntimeEnvironment.getApplication(), signIn, "naver-id", "naver-token")
        val activity = Robolectric.buildActivity(NaverPurchaseActivity::class.java, intent).setup().get()

        confirm()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(null, StandInHosts.server().state().naverPurchases["naver-id"])
    }

    @Test
    fun noNaverPurchaseRecordFailsTheMigration() {
        val signIn = signIn("naver-user")
        val intent = NaverPurchaseActivity.getIntent(RuntimeEnvironment.getApplication(), signIn, "other-naver-id", "naver-token")
        val activity = Robolectric.buildActivity(NaverPurchaseActivity::class.java, intent).setup().get()

        // the ID-change flow fails at once, without a dialog
        StoreAccount.awaitAnswer { activity.isFinishing.takeIf { it } }
        assertEquals(-202, shadowOf(activity).resultIntent.getIntExtra("return_code", 0))
    }

    /** A sign-in at the store API, as the login screens make it (a Google member with the token Google gave it), and the request info they hand on. */
    private fun signIn(id: String): RequestInfo {
        StandInHosts.server().state().socialAccounts["google/$id"] = "auth-token"
        StandInHosts.server().state().socialMembers += "google/$id"
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE)
        val manager = StoreApiManager.getInstance()
        val cipher = JSONObject(URL(StandInHosts.server().url() + "/miscellaneous/auth/nonce/v3").readText()).getJSONObject("cipher")
        val current = manager.getRequestInfoHeaderBuilder(false).requestInfo
        manager.updateDefaultHeader(manager.getRequestInfoHeaderBuilder(true).appendNonceInfo(current,
            cipher.getString("nonce"), cipher.getString("iv"), cipher.getString("algorithm"), null, null))
        val certificate: MemberCertificate = manager.getLoginV5Api(null)
            .loginID(5000, "google", id, "auth-token", null, "SKT", null, null, true, null, null)
        return manager.getRequestInfoHeaderBuilder(true)
            .updateRequestInfo(manager.getRequestInfoHeaderBuilder(false).requestInfo, null, certificate, null, null).requestInfo
    }

    private fun confirm() {
        val dialog: Dialog = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<Button>(R.id.buttonConfirm)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
