package com.valralio.component.apimanager

import component.AppComponent
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The shared service manager (job 7) other parts call for the in-app request header: the header of a service key
 * carries the caller names first registered under that key and the device UUID (the app component's settings), and is
 * kept under the key.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceManagerTest {

    @Test
    fun inAppHeaderCarriesTheFirstRegisteredCallerAndTheDeviceUuid() {
        // The manager is one per process; an earlier test's OneStoreApp made it over its own component.
        ServiceManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val manager = ServiceManager.createManager(RuntimeEnvironment.getApplication())

        val header = manager.createRequestInfoForIap("key-1", "GameService", "com.game.app")
        val again = manager.createRequestInfoForIap("key-1", "OtherService", "com.other.app")

        assertEquals("com.game.app", again.callerPackageName)
        assertEquals("GameService", again.callerServiceName)
        assertEquals(EntryPoints.get(RuntimeEnvironment.getApplication(), AppComponent::class.java).getSettingsProvider().getUuid(), header.uuid)
        assertSame(again, manager.getRequestInfo("key-1"))
    }
}
