package com.valralio.component.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.valralio.api.ccs.ArmHilt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import provider.SettingsProvider;

/**
 * The analytics service other parts report to (ServiceManager.sendGA, the payment and sign-in screens): error codes go
 * to the service tracker under the device UUID, screens of the store client to the store tracker, and screens of
 * callers it does not know are dropped. The UUID comes from the application component's SettingsProvider, as
 * UUIDProvider reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsManagerTest.UuidApp.class)
public class AnalyticsManagerTest {
    private static final String UUID = "3f1c1c2a-0000-4000-8000-000000000001";

    @Test
    public void errorsGoToTheServiceTrackerUnderTheDeviceUuid() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager analytics = AnalyticsManager.initInstance(app);

        analytics.sendErrorCode(true, "entity/user/billing/v1 | timeout");

        Map<String, String> hit = last(tracker(app, "UA-00000000-4"));
        assertEquals("exception", hit.get("&t"));
        assertEquals("entity/user/billing/v1 | timeout", hit.get("&exd"));
        assertEquals("1", hit.get("&exf"));
        assertEquals(UUID, hit.get("&cid"));
    }

    @Test
    public void screensAreSentByCallerAndUnknownCallersAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager analytics = AnalyticsManager.initInstance(app);
        int storeHits = tracker(app, "UA-00000000-1").getSentHits().size();
        int serviceHits = tracker(app, "UA-00000000-4").getSentHits().size();

        analytics.sendScreenCode(GaScreenCode.getScreenCode(AnalyticsManagerTest.class), "com.skt.skaf.A000Z00040");
        analytics.sendScreenCode(GaScreenCode.getScreenCode(AnalyticsManagerTest.class), "com.example.unknown");

        List<Map<String, String>> storeSent = tracker(app, "UA-00000000-1").getSentHits();
        assertEquals(storeHits + 1, storeSent.size());
        assertEquals("screenview", last(tracker(app, "UA-00000000-1")).get("&t"));
        assertTrue(last(tracker(app, "UA-00000000-1")).get("&cd").startsWith("AnalyticsManagerTest"));
        assertEquals(serviceHits, tracker(app, "UA-00000000-4").getSentHits().size());
    }

    private static Tracker tracker(Application app, String trackingId) {
        return GoogleAnalytics.getInstance(app).newTracker(trackingId);
    }

    private static Map<String, String> last(Tracker tracker) {
        List<Map<String, String>> hits = tracker.getSentHits();
        return hits.get(hits.size() - 1);
    }

    /** Test application: its component hands out the settings (the device UUID) as AppComponent does. */
    public static class UuidApp extends Application implements GeneratedComponentManager<Object> {
        private final Object component = Proxy.newProxyInstance(UuidApp.class.getClassLoader(),
                new Class<?>[]{ArmHilt.class, GeneratedComponent.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getSettingsProvider")) {
                        return Proxy.newProxyInstance(SettingsProvider.class.getClassLoader(), new Class<?>[]{SettingsProvider.class},
                                (p, m, a) -> {
                                    if (m.getName().equals("getUuid")) return UUID;
                                    throw new UnsupportedOperationException(m.getName());
                                });
                    }
                    throw new UnsupportedOperationException(method.getName());
                });

        @Override
        public Object generatedComponent() {
            return component;
        }
    }
}
