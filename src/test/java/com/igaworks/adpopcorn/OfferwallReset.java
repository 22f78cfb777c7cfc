package com.igaworks.adpopcorn;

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

    /** Waits until the manager's ad-id lookup has ended (it resets the user id when it finds none). */
    public static void awaitAdIdLookup(OfferwallManager manager) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (manager != null && manager.getState() != null && !manager.getState().isRequested()
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
