package com.valralio.component.inapppurchase

import com.valralio.component.HiltTestChain
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.telephony.TelephonyManager
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * OSC in-app payment, its entry rule: a request whose billing info cannot be read or that names no calling uid ends the
 * screen (declared in the manifest) before any step of the flow, with responseCode 9.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSCIapPaymentActivityTest.OscApp::class)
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

    /** Test application: the Hilt component chain down to the screen's component (it injects no members). */
    class OscApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(component.AppComponent::class.java,
            GeneratedComponent::class.java, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java)) { _, m, _ ->
            when (m.name) {
                "retainedComponentBuilder" -> HiltTestChain.retainedComponentBuilder { ScreenComponent() }
                "telephonyProvider" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.TelephonyProvider::class.java)) { _, _, _ ->
                    TelephonyManager.SIM_STATE_READY
                }
                else -> throw UnsupportedOperationException(m.name)
            }
        }

        override fun generatedComponent(): Any = singleton
    }

    class ScreenComponent : ActivityComponent, GeneratedComponent, iap.OSCIapPaymentComponent {
        override fun injectOSCIapPaymentActivity(activity: OSCIapPaymentActivity) {}
    }
}
