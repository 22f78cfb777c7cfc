package com.valralio.api.ccs;

import com.valralio.arm.usecase.ArmVerifiedTokenUseCase;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt entry point for the ARM callbacks reached from native code, which cannot be injected.
 * The singleton component (ArmEntryPointComponent) implements it.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ArmHilt {
    ArmVerifiedTokenUseCase getArmVerifiedTokenUseCase();

    provider.TelephonyProvider getTelephonyProvider();

    provider.SettingsProvider getSettingsProvider();
}
