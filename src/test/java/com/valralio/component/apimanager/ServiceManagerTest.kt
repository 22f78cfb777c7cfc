package com.valralio.component.apimanager

import android.app.Application
import com.valralio.api.ccs.ArmHilt
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import provider.SettingsProvider
import java.lang.reflect.Proxy

/**
 * The shared service manager (job 7) other parts call for the in-app request header: the header of a service key
 * carries the caller names first registered under that key and the device UUID, and is kept under the key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceManagerTest.UuidApp::class)
class ServiceManagerTest {

    @Test
    fun inAppHeaderCarriesTheFirstRegisteredCallerAndTheDeviceUuid() {
        val manager = ServiceManager.createManager(RuntimeEnvironment.getApplication())

        val header = manager.createRequestInfoForIap("key-1", "GameService", "com.game.app")
        val again = manager.createRequestInfoForIap("key-1", "OtherService", "com.other.app")

        assertEquals("com.game.app", again.callerPackageName)
        assertEquals("GameService", again.callerServiceName)
        assertEquals(UUID, header.uuid)
        assertSame(again, manager.getRequestInfo("key-1"))
    }

    /** The application's singleton graph as far as the header reaches it: the settings provider's device UUID. */
    class UuidApp : Application(), GeneratedComponentManager<Any> {
        private val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsProvider::class.java)) { _, method, _ ->
            if (method.name == "getUuid") UUID else throw UnsupportedOperationException(method.name)
        }
        private val component = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(ArmHilt::class.java, GeneratedComponent::class.java)) { _, method, _ ->
            if (method.name == "getSettingsProvider") settings else throw UnsupportedOperationException(method.name)
        }

        override fun generatedComponent(): Any = component
    }

    companion object {
        const val UUID = "0f8fad5b-d9cb-469f-a165-70867728950e"
    }
}
