package com.valralio.setupwizard

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.android.setupcompat.template.FooterBarMixin
import com.google.android.setupdesign.GlifLayout
import com.skt.skaf.OA00018282.R
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Job 8, the setup-wizard login: the setup wizard opens SetupLoginActivity, which asks SetupWizardLoginViewModel (from
 * the activity's Hilt view model factory, as OneStoreApp's AppComponent builds it) whether
 * the device can run the store's wizard login (DeviceInfoUseCase: Korean language, READ_PRIVILEGED_PHONE_STATE and a
 * cellular network). A device that cannot ends the screen with result 1010; one that can shows the start page with its
 * next button, and the wizard's cancel ends it with result 7. The screen is the manifest's declaration (MEMBER section).
 */
@RunWith(RobolectricTestRunner::class)
class SetupLoginActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    @After
    fun tearDown() = Locale.setDefault(locale)

    /** A device that grants READ_PRIVILEGED_PHONE_STATE and is on a cellular network, as the wizard runs on a phone. */
    private fun start(): SetupLoginActivity {
        shadowOf(app).grantPermissions("android.permission.READ_PRIVILEGED_PHONE_STATE")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
        val intent = Intent().setComponent(ComponentName(app, SetupLoginActivity::class.java))
        val screen = Robolectric.buildActivity(SetupLoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun aDeviceThatCannotRunTheWizardLoginEndsWith1010() {
        Locale.setDefault(Locale.US)

        val screen = start()

        assertTrue(screen.isFinishing)
        assertEquals(1010, shadowOf(screen).resultCode)
    }

    @Test
    fun aSupportedDeviceShowsTheStartPageAndCancelEndsWith7() {
        Locale.setDefault(Locale.KOREA)

        val screen = start()

        assertTrue(!screen.isFinishing)
        val wizard = screen.findViewById<GlifLayout>(R.id.view_root)!!
        val footer = wizard.getMixin(FooterBarMixin::class.java)
        assertEquals(screen.getString(R.string.start_next_button), footer.primaryButton.text.toString())
        footer.secondaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(7, shadowOf(screen).resultCode)
    }
}
