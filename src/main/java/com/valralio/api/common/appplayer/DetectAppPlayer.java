package com.valralio.api.common.appplayer;

import android.content.Context;
import android.os.Build;

import com.cysanix.tstore.v4.bean.AppPlayerV1;

import java.util.Collections;
import java.util.List;

/**
 * Checks the device's build information against the server's app-player rule (the same checks as
 * device3.EmulatorDetector, read from the cysanix rule bean) and reports the verdict to a listener.
 */
public class DetectAppPlayer {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isDetected);

        void onException();
    }

    private final Context mContext;
    private final AppPlayerV1 mAppPlayer;

    public DetectAppPlayer(Context context, AppPlayerV1 appPlayer) {
        mContext = context;
        mAppPlayer = appPlayer;
    }

    public void detect(OnEmulatorDetectorListener listener) {
        boolean detected;
        try {
            detected = matchesBuildInfo(mAppPlayer.build_info) || isGenericBrandDevice() || isGoogleSdkProduct();
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onException();
            }
            return;
        }
        if (listener != null) {
            listener.onResult(detected);
        }
    }

    private static boolean matchesBuildInfo(AppPlayerV1.BuildInfo info) {
        if (info == null) {
            return false;
        }
        // Fingerprint matches by prefix, hardware and product exactly, the other fields by substring.
        return startsWith(Build.FINGERPRINT, info.fingerprint)
                || contains(Build.MODEL, info.model)
                || contains(Build.MANUFACTURER, info.manufacturer)
                || contains(Build.BOARD, info.board)
                || contains(Build.BOOTLOADER, info.bootloader)
                || contains(Build.SERIAL, info.serial)
                || equalsAny(Build.HARDWARE, info.hardware)
                || equalsAny(Build.PRODUCT, info.product);
    }

    private static boolean isGenericBrandDevice() {
        // Both brand and device must start with "generic"; either alone is not enough.
        return startsWith(Build.BRAND, Collections.singletonList("generic"))
                && startsWith(Build.DEVICE, Collections.singletonList("generic"));
    }

    private static boolean isGoogleSdkProduct() {
        return equalsAny(Build.PRODUCT, Collections.singletonList("google_sdk"));
    }

    private static boolean startsWith(String value, List<String> rules) {
        if (value == null || rules == null) {
            return false;
        }
        for (String rule : rules) {
            if (rule != null && !rule.isEmpty() && value.startsWith(rule)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, List<String> rules) {
        if (value == null || rules == null) {
            return false;
        }
        for (String rule : rules) {
            if (rule != null && !rule.isEmpty() && value.contains(rule)) {
                return true;
            }
        }
        return false;
    }

    private static boolean equalsAny(String value, List<String> rules) {
        if (value == null || rules == null) {
            return false;
        }
        return rules.contains(value);
    }
}
