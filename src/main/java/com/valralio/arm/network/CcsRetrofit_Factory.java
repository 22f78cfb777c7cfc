/*
 * Builds CcsRetrofit objects for Dagger. The factory keeps one provider for the UrlManager and one
 * for the HttpClient, and get() reads both and hands them to newInstance, which calls the
 * CcsRetrofit constructor. The two create overloads differ only in which provider type they
 * accept.
 */
package com.valralio.arm.network;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import urlmanager.UrlManager;

import http.HttpClient;

public final class CcsRetrofit_Factory implements Factory {
  private final Provider urlManagerProvider;

  private final Provider clientProvider;

  public CcsRetrofit_Factory(Provider urlManagerProvider,
      Provider clientProvider) {
    this.urlManagerProvider = urlManagerProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * This overload accepts javax.inject.Provider instances and wraps them with Providers.asDaggerProvider, so
   * callers using either provider type share one factory.
   */
  public static CcsRetrofit_Factory create(
      javax.inject.Provider urlManagerProvider, javax.inject.Provider clientProvider) {
    return new CcsRetrofit_Factory(Providers.asDaggerProvider(urlManagerProvider), Providers.asDaggerProvider(clientProvider));
  }

  public static CcsRetrofit newInstance(UrlManager urlManager, HttpClient client) {
    return new CcsRetrofit(urlManager, client);
  }

  public static CcsRetrofit_Factory create(Provider urlManagerProvider,
      Provider clientProvider) {
    return new CcsRetrofit_Factory(urlManagerProvider, clientProvider);
  }

  @Override
  public CcsRetrofit get() {
    // Both providers are read on every call, so each get() builds a new CcsRetrofit; whether the
    // URL manager and client are shared depends on how those providers are scoped.
    return newInstance((UrlManager) urlManagerProvider.get(), (HttpClient) clientProvider.get());
  }
}
