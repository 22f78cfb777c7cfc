package com.igaworks.adpopcorn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Field;

/**
 * Drops the SDK's process-wide OfferwallManager between tests, once the previous one's ad-id lookup has ended: that lookup
 * runs on a background thread with a 3-second fallback timer and writes the user id into whichever manager is current,
 * so left running it would reach into the next test.
 */
public final class OfferwallReset {
    private OfferwallReset() {
    }

    public static void freshManager() throws Exception {
        Field instance = OfferwallManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        awaitAdIdLookup((OfferwallManager) instance.get(null));
        instance.set(null, null);
    }

    /**
     * A fresh manager on the test's application, on a device without Google Play services (its advertising id service cannot
     * be bound), returned once its own ad-id lookup has ended: that lookup resets the user id and the settings it finds empty.
     * The process-wide style an earlier test's open call set is dropped too.
     */
    public static OfferwallManager freshManager(Application app) throws Exception {
        Field style = com.igaworks.adpopcorn.style.StyleConfig.class.getDeclaredField("instance");
        style.setAccessible(true);
        style.set(null, null);
        Field instance = OfferwallManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        OfferwallManager manager;
        int attempts = 0;
        do {
            // A lookup left over from an earlier test may build its own manager at the same moment (getInstance is not
            // synchronised): the test's manager must be the one the SDK holds, so it is made again until it is.
            awaitLookupThreads();
            freshManager();
            shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
            manager = OfferwallManager.getInstance(app);
            awaitAdIdLookup(manager);
            awaitLookupThreads();
        } while (instance.get(null) != manager && ++attempts < 5);
        return manager;
    }

    /** Waits until no ad-id lookup thread of any manager is still running. */
    private static void awaitLookupThreads() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.isAlive() && thread.getClass().getName().endsWith("$AdIdThread"))) {
            Thread.sleep(50);
        }
    }

    /** Waits until the manager's ad-id lookup has ended (it resets the user id when it finds none). */
    public static void awaitAdIdLookup(OfferwallManager manager) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (manager != null && manager.getState() != null && !manager.getState().isRequested()
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
