// A plain stand-in of the vendor scan engine's helpers (com.telsarix.enginesdk.SDKUtils), which are not available:
// equals compares two strings, null-safe.
package com.telsarix.enginesdk;

public final class SDKUtils {
    private SDKUtils() {
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
