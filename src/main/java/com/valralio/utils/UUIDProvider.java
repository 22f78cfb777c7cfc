package com.valralio.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;

import com.valralio.api.ccs.SupportARM;

import java.util.UUID;

@Keep
public class UUIDProvider {

    /**
     * One shared instance serves every call, so settings are always read through the same
     * SupportARM object.
     */
    private static final SupportARM supportArm = new SupportARM();

    public static final String get(final Context ctx) {
        return supportArm.getSettingsProvider(ctx).getUuid();
    }

    /**
     * The UUID made from the device id of one SIM slot (name-based, as the device UUID is); the default UUID when that
     * slot's id cannot be read.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static final String get(final Context ctx, final int simSlotIndex) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getImei(simSlotIndex);
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            deviceId = null;
        }
        if (deviceId == null || deviceId.isEmpty()) {
            return get(ctx);
        }
        return UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
    }
}
