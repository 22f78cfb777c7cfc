package com.valralio.component.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import dagger.hilt.EntryPoints;


/**
 * The analytics service other parts report to (ServiceManager.sendGA, the payment and sign-in screens): error codes go
 * to the service tracker under the device UUID, screens of the store client to the store tracker, and screens of
 * callers it does not know are dropped. The UUID comes from the application component's SettingsProvider (OneStoreApp's
 * AppComponent), as UUIDProvider reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    @Test
    public void errorsGoToTheServiceTrackerUnderTheDeviceUuid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is one per process; an earlier test's OneStoreApp made it over its own component.
        java.lang.reflect.Field instance = AnalyticsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AnalyticsManager analytics = AnalyticsManager.initInstance(app);

        analytics.sendErrorCode(true, "entity/user/billing/v1 | timeout");

        Map<String, String> hit = last(tracker(app, "UA-00000000-4"));
        assertEquals("exception", hit.get("&t"));
        assertEquals("entity/user/billing/v1 | timeout", hit.get("&exd"));
        assertEquals("1", hit.get("&exf"));
        assertEquals(EntryPoints.get(app, component.AppComponent.class).getSettingsProvider().getUuid(), hit.get("&cid"));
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
}
