package com.valralio.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.valralio.api.ccs.SupportARM;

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
}
