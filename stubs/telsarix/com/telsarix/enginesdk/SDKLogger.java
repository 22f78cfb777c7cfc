// A plain stand-in of the vendor scan engine's logger (com.telsarix.enginesdk.SDKLogger, "V3 MSDK"), which is not
// available: normalLog writes to the Android log.
package com.telsarix.enginesdk;

import android.util.Log;

public final class SDKLogger {
    private SDKLogger() {
    }

    public static void normalLog(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
