package com.valralio.ui.specific

import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout
import com.skt.skaf.OA00018282.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign in with Apple (job 6): AppleLoginActivity, opened with its getIntent, loads the store's Apple bridge page and
 * hands back what the page's "android" bridge gives it: the auth code and email on success (RESULT_OK), nothing on a
 * user cancel (RESULT_CANCELED), the code and message on any other failure (RESULT_FIRST_USER). Apple's sign-in itself
 * is an outside service: here the page's answer is the bridge call the page makes.
 */
@RunWith(RobolectricTestRunner::class)
class AppleLoginActivityTest {

    private fun open(): Pair<Activity, Any> {
        val intent = AppleLoginActivity.getIntent(RuntimeEnvironment.getApplication(), false)
        val activity = Robolectric.buildActivity(AppleLoginActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<FrameLayout>(R.id.webViewContainer)!!.getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/mobilepoc/member/apple/signIn.omp"))
        return activity to shadowOf(webView).getJavascriptInterface("android")
    }

    private fun Any.call(name: String, vararg args: Any) {
        javaClass.methods.first { it.name == name }.apply { isAccessible = true }.invoke(this, *args)
    }

    @Test
    fun theBridgePageSignInIsHandedBack() {
        val (activity, bridge) = open()
        bridge.call("on_complete_appleid_login", "auth-code-1", "user@privaterelay.example")

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("auth-code-1", AppleLoginActivity.getExtraAppleToken(shadowOf(activity).resultIntent))
        assertEquals("user@privaterelay.example", AppleLoginActivity.getExtraAppleEmail(shadowOf(activity).resultIntent))
    }

    @Test
    fun aUserCancelGivesNoDataAndOtherFailuresTheirCode() {
        val (cancelled, cancelBridge) = open()
        cancelBridge.call("on_fail_appleid_login", 0, "User Canceled")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertNull(shadowOf(cancelled).resultIntent)

        val (failed, failBridge) = open()
        failBridge.call("on_fail_appleid_login", 1001, "invalid_grant")
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(failed).resultCode)
        assertEquals(1001, shadowOf(failed).resultIntent.getIntExtra("appleid_errorCode", 0))
        assertEquals("invalid_grant", shadowOf(failed).resultIntent.getStringExtra("appleid_errorMsg"))
    }
}
