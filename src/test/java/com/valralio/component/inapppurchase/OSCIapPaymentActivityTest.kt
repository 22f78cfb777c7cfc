package com.valralio.component.inapppurchase

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * OSC in-app payment, its entry rule: a request whose billing info cannot be read or that names no calling uid ends the
 * screen (declared in the manifest) before any step of the flow, with responseCode 9.
 */
@RunWith(RobolectricTestRunner::class)
class OSCIapPaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aRequestWithNoCallingUidEndsWithCode9() {
        val intent = Intent().setComponent(ComponentName(app, OSCIapPaymentActivity::class.java))
            .putExtra(OSCIapPaymentActivity.KEY_BILLING_INFO, "{\"packageName\":\"com.example.game\"}")
        assertEquals(OSCIapPaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(OSCIapPaymentActivity::class.java, intent).setup().get()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(9, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }
}
