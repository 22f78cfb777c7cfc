// A plain stand-in of the vendor scan engine's native wrapper (com.telsarix.enginesdk.up.EngineManagerWrapper), which is
// not available (native engine): only the ABI the engine would load, the device's first supported ABI.
package com.telsarix.enginesdk.up;

import android.os.Build;

public final class EngineManagerWrapper {
    private EngineManagerWrapper() {
    }

    public static String getCurrentABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
