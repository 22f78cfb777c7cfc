package nonce;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Gives the application component the NonceManager that the CCS member calls and their headers share (the
 * "nonce holder"; the ARM calls hold their own, from com.valralio.arm.core.NonceManagerModule).
 */
@Module
@InstallIn(SingletonComponent.class)
public class NonceModule {

    @Provides
    @Singleton
    public NonceManager provideNonceHolder() {
        return new NonceManager();
    }
}
