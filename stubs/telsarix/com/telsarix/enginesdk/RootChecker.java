// A plain stand-in of the vendor scan engine's root checker (com.telsarix.enginesdk.RootChecker), whose own class
// (src/main/java/com/telsarix/enginesdk/RootChecker.java) needs the native engine and stays out of the build.
// startCheck does the checks it can on the device itself, once, and hands the finding to the callback on the main
// thread: rooting (an su binary in the usual places), hooking (a hooking framework mapped into this process).
// Remote-control apps are found by the vendor's server-side policy, which cannot be had: none is reported.
package com.telsarix.enginesdk;

import android.os.Handler;
import android.os.Looper;

import com.telsarix.enginesdk.rc.RootCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class RootChecker {
    private static final int SCOPE_ROOTING = 1;
    private static final int SCOPE_HOOKING = 6;
    private static final int DETECTED_ROOTING = 0x00000001;
    private static final int DETECTED_HOOKING = 0x00000002;
    private static final int REASON_FILE = 1;
    private static final int REASON_MMAP = 1 << 9;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su", "/vendor/bin/su"
    };
    private static final String[] HOOKING_MARKS = {"frida", "XposedBridge", "libsubstrate", "libriru"};

    public boolean isEnginePatchable() {
        return false;
    }

    public int startCheck(RootCheckElement element, RootCheckCallback callback) {
        if (element == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckElement.class.getSimpleName());
        }
        if (callback == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckCallback.class.getSimpleName());
        }
        final RootCheckInfo info = check(element.getCheckScopes());
        new Handler(Looper.getMainLooper()).post(() -> callback.onCheck(0, element, info));
        return 0;
    }

    private RootCheckInfo check(int scopes) {
        if ((scopes & SCOPE_ROOTING) != 0) {
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    return new RootCheckInfo(1, path, DETECTED_ROOTING, REASON_FILE, "");
                }
            }
        }
        if ((scopes & SCOPE_HOOKING) != 0) {
            String mark = findMappedHookingLibrary();
            if (mark != null) {
                return new RootCheckInfo(2, mark, DETECTED_HOOKING, REASON_MMAP, "");
            }
        }
        return new RootCheckInfo(0, "", 0, 0, "");
    }

    private static String findMappedHookingLibrary() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String mark : HOOKING_MARKS) {
                    if (line.contains(mark)) {
                        return mark;
                    }
                }
            }
        } catch (IOException e) {
            // no maps to read: nothing found
        }
        return null;
    }
}
