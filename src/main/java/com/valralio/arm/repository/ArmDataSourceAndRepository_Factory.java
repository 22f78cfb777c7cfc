package com.valralio.arm.repository;

import ce.Factory;
import ce.Provider;
import ce.Providers;

import nonce.NonceManager;
import com.valralio.arm.network.CcsRetrofit;
import com.valralio.arm.network.header.RequestHeaderManager;

/**
 * Builds an ArmDataSourceAndRepository from the Retrofit wrapper, the nonce manager and the header
 * manager. Each get() creates a new instance.
 */
public final class ArmDataSourceAndRepository_Factory implements Factory {
  private final Provider ccsRetrofitProvider;

  private final Provider nonceManagerProvider;

  private final Provider requestHeaderManagerProvider;

  public ArmDataSourceAndRepository_Factory(Provider ccsRetrofitProvider,
      Provider nonceManagerProvider, Provider requestHeaderManagerProvider) {
    this.ccsRetrofitProvider = ccsRetrofitProvider;
    this.nonceManagerProvider = nonceManagerProvider;
    this.requestHeaderManagerProvider = requestHeaderManagerProvider;
  }

  /**
   * This overload adapts de.Provider arguments through Providers.asDaggerProvider before storing
   * them.
   */
  public static ArmDataSourceAndRepository_Factory create(
      de.Provider ccsRetrofitProvider, de.Provider nonceManagerProvider,
      de.Provider requestHeaderManagerProvider) {
    return new ArmDataSourceAndRepository_Factory(Providers.asDaggerProvider(ccsRetrofitProvider), Providers.asDaggerProvider(nonceManagerProvider), Providers.asDaggerProvider(requestHeaderManagerProvider));
  }

  public static ArmDataSourceAndRepository newInstance(CcsRetrofit ccsRetrofit, NonceManager nonceManager,
      RequestHeaderManager requestHeaderManager) {
    return new ArmDataSourceAndRepository(ccsRetrofit, nonceManager, requestHeaderManager);
  }

  public static ArmDataSourceAndRepository_Factory create(Provider ccsRetrofitProvider,
      Provider nonceManagerProvider, Provider requestHeaderManagerProvider) {
    return new ArmDataSourceAndRepository_Factory(ccsRetrofitProvider, nonceManagerProvider, requestHeaderManagerProvider);
  }

  @Override
  public ArmDataSourceAndRepository get() {
    // The dependencies are resolved in constructor order. Whether they are shared depends on how
    // their providers are scoped, not on this factory.
    return newInstance((CcsRetrofit) ccsRetrofitProvider.get(), (NonceManager) nonceManagerProvider.get(), (RequestHeaderManager) requestHeaderManagerProvider.get());
  }
}
