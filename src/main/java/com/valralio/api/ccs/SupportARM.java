package com.valralio.api.ccs;

import android.content.Context;

import com.valralio.arm.usecase.ArmVerifiedTokenUseCase;

import dagger.hilt.EntryPoints;

/**
 * Gives the ARM code, which is not injected, the singletons of the application component.
 */
public class SupportARM {

    private static ArmHilt entryPoint(Context context) {
        return EntryPoints.get(context.getApplicationContext(), ArmHilt.class);
    }

    public ArmVerifiedTokenUseCase getArm(Context context) {
        return entryPoint(context).getArmVerifiedTokenUseCase();
    }

    public provider.TelephonyProvider getTelephonyProvider(Context context) {
        return entryPoint(context).getTelephonyProvider();
    }

    public provider.SettingsProvider getSettingsProvider(Context context) {
        return entryPoint(context).getSettingsProvider();
    }
}
