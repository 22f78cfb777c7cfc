// A plain stand-in of the vendor scan engine's manager (com.telsarix.enginesdk.SDKManager), which is not available
// (native engine). initialize cannot verify the licence keys it is given without the vendor's engine, so it refuses
// them, as the engine does for a key it does not accept (SDKVerify.InvalidDataException); the detectors then take
// their own "not initialized" branch. restoreAll finds no engine files to restore (-1). Once initialized, the manager
// hands out the root checker (engine 2) and the updater (engine 3), and unloadAll reports done on the main thread.
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SDKManager {
    private static SDKManager instance;

    private final RootChecker rootChecker = new RootChecker();
    private final Updater updater = new Updater();

    private SDKManager() {
    }

    public static synchronized void initialize(Context context, String[] licenseKeys, OptionElement options)
            throws SDKVerify.InvalidDataException {
        if (context == null || options == null) {
            throw new IllegalArgumentException("context and options are required");
        }
        throw new SDKVerify.InvalidDataException("licence key not accepted");
    }

    public static synchronized SDKManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SDKManager is not initialized");
        }
        return instance;
    }

    public static int restoreAll(Context context) {
        return -1;
    }

    public Object getEngine(int type) {
        if (type == 2) {
            return rootChecker;
        }
        if (type == 3) {
            return updater;
        }
        return null;
    }

    public boolean isEnginePatchable() {
        return false;
    }

    public int unloadAll(TaskObserver observer) {
        synchronized (SDKManager.class) {
            instance = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> observer.done(0));
        return 1;
    }
}
