/*
 * Dagger members injector that sets SecuredService's inhouseRequestStub field from a provider. It
 * asks the provider for a new instance on each injectMembers call.
 */
package com.valralio.ipc.inhouse;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class SecuredService_MembersInjector implements MembersInjector {
    private final Provider inhouseRequestStubProvider;

    public SecuredService_MembersInjector(Provider provider) {
        this.inhouseRequestStubProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new SecuredService_MembersInjector(provider);
    }

    public void injectMembers(SecuredService securedService) {
        // Casts the raw provider result, so a provider that yields another type makes this throw
        // ClassCastException.
        injectInhouseRequestStub(securedService, (InhouseRequestStub) this.inhouseRequestStubProvider.get());
    }

    public static void injectInhouseRequestStub(SecuredService securedService, InhouseRequestStub inhouseRequestStub) {
        securedService.inhouseRequestStub = inhouseRequestStub;
    }

    @Override
    public void injectMembers(Object obj) {
        // Untyped entry point required by MembersInjector; passing an object that is not a
        // SecuredService throws ClassCastException.
        injectMembers((SecuredService) obj);
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        // Wraps a javax.inject provider so it can back the same constructor.
        return new SecuredService_MembersInjector(Providers.asDaggerProvider(provider));
    }
}
