/*
 * Builds InAppPurchaseV16SelfTestUseCase objects from an Android Context, a TelephonyProvider and
 * a WebUrlGenerator. get() asks the three providers in that order and forwards the values to
 * newInstance, which calls the constructor. The javax.inject create overload wraps each provider
 * before building the factory, and the other overload stores the providers as given.
 */
package com.valralio.ipc.iap.usecase.iap;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import web.WebUrlGenerator;
import provider.TelephonyProvider;

public final class InAppPurchaseV16SelfTestUseCase_Factory implements Factory<InAppPurchaseV16SelfTestUseCase> {
  /**
   * The Context comes from a provider like the other dependencies, so which Context is supplied is
   * decided by the component that builds this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TelephonyProvider> telephonyProvider;

  private final Provider<WebUrlGenerator> urlGeneratorProvider;

  public InAppPurchaseV16SelfTestUseCase_Factory(Provider<Context> contextProvider,
      Provider<TelephonyProvider> telephonyProvider,
      Provider<WebUrlGenerator> urlGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.telephonyProvider = telephonyProvider;
    this.urlGeneratorProvider = urlGeneratorProvider;
  }

  @Override
  public InAppPurchaseV16SelfTestUseCase get() {
    // Arguments are evaluated left to right, so Context is resolved first and the URL generator
    // last. Any provider failure aborts construction.
    return newInstance(contextProvider.get(), telephonyProvider.get(), urlGeneratorProvider.get());
  }

  public static InAppPurchaseV16SelfTestUseCase_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TelephonyProvider> telephonyProvider,
      javax.inject.Provider<WebUrlGenerator> urlGeneratorProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider to match the field
    // types. The resulting factory behaves like one built with Dagger providers.
    return new InAppPurchaseV16SelfTestUseCase_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(telephonyProvider), Providers.asDaggerProvider(urlGeneratorProvider));
  }

  public static InAppPurchaseV16SelfTestUseCase_Factory create(Provider<Context> contextProvider,
      Provider<TelephonyProvider> telephonyProvider,
      Provider<WebUrlGenerator> urlGeneratorProvider) {
    return new InAppPurchaseV16SelfTestUseCase_Factory(contextProvider, telephonyProvider, urlGeneratorProvider);
  }

  /**
   * The values are passed straight through to the constructor in the order context, telephony, URL
   * generator.
   */
  public static InAppPurchaseV16SelfTestUseCase newInstance(Context context,
      TelephonyProvider telephonyProvider, WebUrlGenerator urlGenerator) {
    return new InAppPurchaseV16SelfTestUseCase(context, telephonyProvider, urlGenerator);
  }
}
