/*
 * Builds UserAuthUseCase objects from five dependencies: two login use cases, an account provider,
 * a SocialLoginRetry and a resource provider. get() asks each provider once, in field order, and
 * passes the results to newInstance, which calls the constructor positionally. The two create
 * overloads accept either Dagger or javax.inject providers, and the latter wraps each one first.
 * WorkIapCommandUseCase_Factory takes a UserAuthUseCase provider, so this factory can supply that
 * dependency.
 */
package com.valralio.ipc.iap.usecase.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import account.AccountProvider;
import login.CpTokenLoginUseCase;
import login.SocialLoginRetry;
import login.TokenLoginUseCase;
import provider.ResourceProvider;

public final class UserAuthUseCase_Factory implements Factory<UserAuthUseCase> {
  private final Provider<CpTokenLoginUseCase> cpTokenLoginUseCaseProvider;

  private final Provider<TokenLoginUseCase> tokenLoginUseCaseProvider;

  private final Provider<AccountProvider> accountProvider;

  /**
   * This field holds the SocialLoginRetry dependency even though its name says retryLoginUseCase.
   * It is passed to the constructor parameter of the same name.
   */
  private final Provider<SocialLoginRetry> retryLoginUseCaseProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public UserAuthUseCase_Factory(Provider<CpTokenLoginUseCase> cpTokenLoginUseCaseProvider,
      Provider<TokenLoginUseCase> tokenLoginUseCaseProvider,
      Provider<AccountProvider> accountProvider,
      Provider<SocialLoginRetry> retryLoginUseCaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.cpTokenLoginUseCaseProvider = cpTokenLoginUseCaseProvider;
    this.tokenLoginUseCaseProvider = tokenLoginUseCaseProvider;
    this.accountProvider = accountProvider;
    this.retryLoginUseCaseProvider = retryLoginUseCaseProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public UserAuthUseCase get() {
    // Arguments are evaluated left to right, so the CpTokenLoginUseCase provider is asked first
    // and the ResourceProvider last. An exception from any provider means no UserAuthUseCase is
    // built.
    return newInstance(cpTokenLoginUseCaseProvider.get(), tokenLoginUseCaseProvider.get(), accountProvider.get(), retryLoginUseCaseProvider.get(), resourceProvider.get());
  }

  public static UserAuthUseCase_Factory create(
      javax.inject.Provider<CpTokenLoginUseCase> cpTokenLoginUseCaseProvider,
      javax.inject.Provider<TokenLoginUseCase> tokenLoginUseCaseProvider,
      javax.inject.Provider<AccountProvider> accountProvider,
      javax.inject.Provider<SocialLoginRetry> retryLoginUseCaseProvider,
      javax.inject.Provider<ResourceProvider> resourceProvider) {
    // Each of the five javax.inject providers is wrapped with Providers.asDaggerProvider so it
    // fits the fields. The resulting factory is identical to one made with Dagger providers.
    return new UserAuthUseCase_Factory(Providers.asDaggerProvider(cpTokenLoginUseCaseProvider), Providers.asDaggerProvider(tokenLoginUseCaseProvider), Providers.asDaggerProvider(accountProvider), Providers.asDaggerProvider(retryLoginUseCaseProvider), Providers.asDaggerProvider(resourceProvider));
  }

  public static UserAuthUseCase_Factory create(
      Provider<CpTokenLoginUseCase> cpTokenLoginUseCaseProvider,
      Provider<TokenLoginUseCase> tokenLoginUseCaseProvider,
      Provider<AccountProvider> accountProvider,
      Provider<SocialLoginRetry> retryLoginUseCaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new UserAuthUseCase_Factory(cpTokenLoginUseCaseProvider, tokenLoginUseCaseProvider, accountProvider, retryLoginUseCaseProvider, resourceProvider);
  }

  /**
   * The argument order must match the UserAuthUseCase constructor. For example, the
   * SocialLoginRetry value goes in fourth position, between AccountProvider and ResourceProvider.
   */
  public static UserAuthUseCase newInstance(CpTokenLoginUseCase cpTokenLoginUseCase,
      TokenLoginUseCase tokenLoginUseCase, AccountProvider accountProvider,
      SocialLoginRetry retryLoginUseCase, ResourceProvider resourceProvider) {
    return new UserAuthUseCase(cpTokenLoginUseCase, tokenLoginUseCase, accountProvider, retryLoginUseCase, resourceProvider);
  }
}
