/*
 * Builds WorkIapCommandUseCase objects from a Context, a TelephonyProvider, a UserAuthUseCase, an
 * InAppQueryV16UseCase and a SettingsProvider. get() asks each provider once, in that order, and
 * passes the results to newInstance, which calls the constructor positionally. UserAuthUseCase and
 * InAppQueryV16UseCase each have factories of their own, so building one WorkIapCommandUseCase can
 * construct those first. The resulting object is in turn fed to CommandUseCase_Factory.
 */
package com.valralio.ipc.iap.usecase.iap;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.valralio.ipc.iap.usecase.auth.UserAuthUseCase;

import provider.SettingsProvider;
import provider.TelephonyProvider;

public final class WorkIapCommandUseCase_Factory implements Factory<WorkIapCommandUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<TelephonyProvider> telephonyProvider;

  /**
   * Asking this provider can build a UserAuthUseCase with its own five dependencies. Any failure
   * there surfaces from this factory's get().
   */
  private final Provider<UserAuthUseCase> userAuthUseCaseProvider;

  /**
   * Asking this provider can build an InAppQueryV16UseCase around a WebUrlGenerator.
   */
  private final Provider<InAppQueryV16UseCase> inAppQueryV16UseCaseProvider;

  private final Provider<SettingsProvider> settingsProvider;

  public WorkIapCommandUseCase_Factory(Provider<Context> contextProvider,
      Provider<TelephonyProvider> telephonyProvider,
      Provider<UserAuthUseCase> userAuthUseCaseProvider,
      Provider<InAppQueryV16UseCase> inAppQueryV16UseCaseProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.contextProvider = contextProvider;
    this.telephonyProvider = telephonyProvider;
    this.userAuthUseCaseProvider = userAuthUseCaseProvider;
    this.inAppQueryV16UseCaseProvider = inAppQueryV16UseCaseProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public WorkIapCommandUseCase get() {
    // Arguments are resolved left to right: context, telephony, user auth, in-app query, settings.
    // If any provider throws, the later ones are not asked and nothing is built.
    return newInstance(contextProvider.get(), telephonyProvider.get(), userAuthUseCaseProvider.get(), inAppQueryV16UseCaseProvider.get(), settingsProvider.get());
  }

  public static WorkIapCommandUseCase_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TelephonyProvider> telephonyProvider,
      javax.inject.Provider<UserAuthUseCase> userAuthUseCaseProvider,
      javax.inject.Provider<InAppQueryV16UseCase> inAppQueryV16UseCaseProvider,
      javax.inject.Provider<SettingsProvider> settingsProvider) {
    // Each of the five javax.inject providers is wrapped with Providers.asDaggerProvider so it
    // fits the fields. The resulting factory behaves like the Dagger-provider overload below.
    return new WorkIapCommandUseCase_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(telephonyProvider), Providers.asDaggerProvider(userAuthUseCaseProvider), Providers.asDaggerProvider(inAppQueryV16UseCaseProvider), Providers.asDaggerProvider(settingsProvider));
  }

  public static WorkIapCommandUseCase_Factory create(Provider<Context> contextProvider,
      Provider<TelephonyProvider> telephonyProvider,
      Provider<UserAuthUseCase> userAuthUseCaseProvider,
      Provider<InAppQueryV16UseCase> inAppQueryV16UseCaseProvider,
      Provider<SettingsProvider> settingsProvider) {
    return new WorkIapCommandUseCase_Factory(contextProvider, telephonyProvider, userAuthUseCaseProvider, inAppQueryV16UseCaseProvider, settingsProvider);
  }

  /**
   * The argument order must match the WorkIapCommandUseCase constructor. Context comes first and
   * SettingsProvider last, with the two use cases in between.
   */
  public static WorkIapCommandUseCase newInstance(Context context,
      TelephonyProvider telephonyProvider, UserAuthUseCase userAuthUseCase,
      InAppQueryV16UseCase inAppQueryV16UseCase, SettingsProvider settingsProvider) {
    return new WorkIapCommandUseCase(context, telephonyProvider, userAuthUseCase, inAppQueryV16UseCase, settingsProvider);
  }
}
