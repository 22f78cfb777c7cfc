package nonce;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the NonceManager of a NonceModule. get() asks the module each time; the component keeps the one instance.
 */
public final class ProvideNonceHolderFactory implements Factory<NonceManager> {
    private final NonceModule module;

    public ProvideNonceHolderFactory(NonceModule module) {
        this.module = module;
    }

    @Override
    public NonceManager get() {
        return provide(module);
    }

    public static ProvideNonceHolderFactory create(NonceModule module) {
        return new ProvideNonceHolderFactory(module);
    }

    public static NonceManager provide(NonceModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideNonceHolder());
    }
}
