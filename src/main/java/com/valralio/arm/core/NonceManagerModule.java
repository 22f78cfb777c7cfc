package com.valralio.arm.core;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import nonce.NonceManager;

/**
 * Gives the application component its one NonceManager (the cipher nonce of the CCS calls), which the ARM repository
 * and its request headers share.
 */
@Module
@InstallIn(SingletonComponent.class)
public class NonceManagerModule {

    @Provides
    @Singleton
    public NonceManager provideNonceManager() {
        return new NonceManager();
    }
}
