package com.valralio.component;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valralio.ccs.host.HostManager;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.data.Statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric creates the manifest's Application, OneStoreApp, whose base builds AppComponent and injects it;
 * onCreate then starts the SIM state, the emulate checker, the ad id, analytics and statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class OneStoreAppStartTest {

    @Test
    public void theManifestsApplicationStartsOverItsComponent() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof OneStoreApp);
        OneStoreApp oneStore = (OneStoreApp) app;

        assertTrue(oneStore.generatedComponent() instanceof OneStoreAppInjector);
        assertNotNull(oneStore.getTraceManager());
        assertNotNull(oneStore.getMultiSimUseCase());
        assertNotNull(oneStore.getGoogleAdIdUseCase());
        assertNotNull(oneStore.getWorkManagerConfiguration().getWorkerFactory());
        assertNotNull(AnalyticsManager.getInstance());
        assertNotNull(Statistics.getInstance());
        // the tests' plugin (StandInHosts) pointed the app's CCS host at the server stand-in before the app started
        assertTrue(HostManager.INSTANCE.getBaseUrl(), HostManager.INSTANCE.getBaseUrl().startsWith("http://127.0.0.1:"));
    }
}
