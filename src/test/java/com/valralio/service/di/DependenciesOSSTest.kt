package com.valralio.service.di

import android.os.Looper
import com.valralio.ccs.host.HostManager
import com.valralio.component.OneStoreApp
import com.valralio.component.apimanager.ServiceManager
import com.valralio.database.DBManager
import dagger.hilt.EntryPoints
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppPlayerHandlers
import stubs.server.StubServer
import java.util.concurrent.atomic.AtomicReference

/**
 * Job 7, DependenciesOSS's initialisation as Android runs it: Robolectric creates OneStoreApp from the manifest, and its
 * onCreate hands AppStartTask the start-up work. The older provider layer takes the application component's providers,
 * ServiceManager and DBManager are made, and the app-player detection asks the CCS platform lookup of the app's CCS host
 * (pointed at the server stand-in before the app starts): a device the platform names as an affiliated player is that player.
 */
@RunWith(RobolectricTestRunner::class)
class DependenciesOSSTest {
    companion object {
        private lateinit var server: StubServer
        private val hosts = listOf(HostManager.baseUrl, HostManager.purchaseUrl, HostManager.sgcUrl)

        /** Runs before Robolectric creates the application: the app starts as a new process would, its CCS host on the stand-in. */
        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheServerStandIn() {
            server = StubServer.start()
            AppPlayerHandlers.platform(server, "com.skt.skaf.OA00018282", "PK1", "ETC/07", "")
            HostManager.updateUrl(server.url() + "/", server.url() + "/", server.url() + "/")
            // DependenciesOSS is process-wide; an application of an earlier test in this JVM would have set it up already
            (DependenciesOSS::class.java.getDeclaredField("initialized").apply { isAccessible = true }
                .get(DependenciesOSS) as AtomicReference<*>).set(null)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            HostManager.updateUrl(hosts[0], hosts[1], hosts[2])
            server.stop()
        }
    }

    @Test
    fun oneStoreAppStartsTheProviderLayerOverItsComponentAndDetectsThePlatformsPlayer() {
        val app = RuntimeEnvironment.getApplication() as OneStoreApp
        val component = EntryPoints.get(app, cc.AppEntryPoint::class.java)

        assertSame(component.deviceProvider(), DependenciesOSS.deviceProvider)
        assertSame(component.appPlayerProvider(), DependenciesOSS.appPlayerProvider)
        assertSame(ServiceManager.getInstance(), DependenciesOSS.serviceManager)
        DBManager.getInstance()
        val deadline = System.currentTimeMillis() + 5000
        while (DependenciesOSS.appPlayerProvider.getPlayerName() != "ETC/07" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("ETC/07", DependenciesOSS.appPlayerProvider.getPlayerName())
        assertTrue(DependenciesOSS.appPlayerProvider.isAppPlayer())
        assertEquals(listOf(app.packageName), AppPlayerHandlers.asked(server))
    }
}
