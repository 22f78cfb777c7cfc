package app.appplayer

import android.app.Application
import app.device.info.AppPlayerInfo
import app.provider.ProviderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import provider.AppPlayerProvider

/**
 * Job 6, app-player detection as the request headers use it (HeaderBuilder sends AppPlayerProvider.getPlayerName()):
 * with no known player and nothing stored, the platform lookup's detecting rule is checked on the device
 * (here its build fingerprint), a match makes the device an "ETC/00" player, and that verdict is stored, so the next
 * start reports it without asking the platform again.
 */
@RunWith(RobolectricTestRunner::class)
class AppPlayerManagerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun newProvider(): AppPlayerProvider {
        val appInfo = app.info.StoreBuildInfo(context)
        val telephony = ProviderFactory().createDeviceInfoProvider(context, appInfo)
        val device = device2.DeviceProviderImpl(context, appInfo, app.device.DeviceInfoHelper(context))
        return ProviderFactory().createNonceProvider(context, device, telephony, appInfo)
    }

    private fun waitForName(provider: AppPlayerProvider, name: String) {
        val deadline = System.currentTimeMillis() + 5000
        while (provider.getPlayerName() != name && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun aMatchingDetectingRuleMakesTheDeviceAnEtcPlayerAndTheVerdictIsStored() {
        ShadowBuild.setFingerprint("acmeplayer/vm_x86/vm:15/AP1/1:user/release-keys")
        val rule = """{"build_info":{"fingerprint":["acmeplayer/"]}}"""
        var asked = 0

        val first = newProvider()
        assertFalse(first.isAppPlayer())
        first.setNetworkProvider { asked++; AppPlayerInfo("PK1", "", rule) }
        waitForName(first, "ETC/00")
        assertEquals("ETC/00", first.getPlayerName())
        assertTrue(first.isAppPlayer())
        assertEquals(1, asked)

        val next = newProvider()
        next.setNetworkProvider { asked++; AppPlayerInfo("", "", "") }
        assertEquals("ETC/00", next.getPlayerName())
        assertEquals(1, asked)
    }
}
