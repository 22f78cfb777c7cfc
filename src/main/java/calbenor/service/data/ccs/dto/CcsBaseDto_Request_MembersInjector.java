/*
 * Dagger members injector that fills the nonceManager field of a CcsBaseDto.Request. injectMembers
 * takes a value from the stored provider on every call and hands it to the static
 * injectNonceManager. injectNonceManager does the field assignment and can also be called directly
 * with a ready NonceManager.
 */
package calbenor.service.data.ccs.dto;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import nonce.NonceManager;

public final class CcsBaseDto_Request_MembersInjector implements MembersInjector<CcsBaseDto.Request> {

    private final Provider nonceManagerProvider;

    public CcsBaseDto_Request_MembersInjector(Provider nonceManagerProvider) {
        this.nonceManagerProvider = nonceManagerProvider;
    }

    public static MembersInjector<CcsBaseDto.Request> create(Provider nonceManagerProvider) {
        return new CcsBaseDto_Request_MembersInjector(nonceManagerProvider);
    }

    @Override
    public void injectMembers(CcsBaseDto.Request instance) {
        injectNonceManager(instance, (NonceManager) this.nonceManagerProvider.get());
    }

    public static void injectNonceManager(CcsBaseDto.Request instance, NonceManager nonceManager) {
        instance.nonceManager = nonceManager;
    }

    /**
     * Accepts a javax.inject.Provider and wraps it with Providers.asDaggerProvider, so both
     * provider kinds reach the same constructor.
     */
    public static MembersInjector<CcsBaseDto.Request> create(javax.inject.Provider nonceManagerProvider) {
        return new CcsBaseDto_Request_MembersInjector(Providers.asDaggerProvider(nonceManagerProvider));
    }
}
