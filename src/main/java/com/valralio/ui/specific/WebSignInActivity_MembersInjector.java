/*
 * Supplies a WebSignInActivity with eight dependencies from providers kept since construction.
 * Seven of them, from the permission checker through the URL parser, are written by passing the
 * activity and the fetched value to WebActivityInjector's static methods. Only the NonceManager is
 * assigned by a helper in this class, injectNonceManager. The constructor and both create
 * overloads take the providers in the same order, and injectMembers fetches them in that order
 * too.
 */
package com.valralio.ui.specific;

import account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.valralio.service.ui.common.activity.WebActivityInjector;

import nonce.NonceManager;

import provider.AppAssistProvider;
import provider.DeviceProvider;


import app.urlparse.OneStoreUrlFinder;
import app.urlparse.UrlParser;

import app.util.PermissionChecker;

import web.WebUrlGenerator;

public final class WebSignInActivity_MembersInjector implements MembersInjector<WebSignInActivity> {
  /**
   * Read on every injectMembers call and passed to WebActivityInjector.injectPermissionUtil, not
   * to a helper in this class.
   */
  private final Provider<PermissionChecker> permissionUtilHiltProvider;

  /**
   * Its WebUrlGenerator reaches the activity through
   * WebActivityInjector.injectOneStoreWebUrlGenerator.
   */
  private final Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider;

  private final Provider<AppAssistProvider> assistProvider;

  private final Provider<DeviceProvider> deviceProvider;

  /**
   * AccountProvider is also injected into other activities by their own injectors, but here it
   * goes through WebActivityInjector.injectAccountProvider.
   */
  private final Provider<AccountProvider> accountProvider;

  /**
   * Its OneStoreUrlFinder is handed to WebActivityInjector.injectUrlFinder.
   */
  private final Provider<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider;

  /**
   * Its UrlParser is handed to WebActivityInjector.injectUrlParser.
   */
  private final Provider<UrlParser> urlParseUseCaseProvider;

  /**
   * The only provider whose value this class writes itself, through injectNonceManager.
   */
  private final Provider<NonceManager> nonceManagerProvider;

  public WebSignInActivity_MembersInjector(
      Provider<PermissionChecker> permissionUtilHiltProvider,
      Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider,
      Provider<AppAssistProvider> assistProvider,
      Provider<DeviceProvider> deviceProvider,
      Provider<AccountProvider> accountProvider,
      Provider<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider,
      Provider<UrlParser> urlParseUseCaseProvider,
      Provider<NonceManager> nonceManagerProvider) {
    this.permissionUtilHiltProvider = permissionUtilHiltProvider;
    this.oneStoreWebUrlGeneratorProvider = oneStoreWebUrlGeneratorProvider;
    this.assistProvider = assistProvider;
    this.deviceProvider = deviceProvider;
    this.accountProvider = accountProvider;
    this.urlFindInOneStoreUseCaseProvider = urlFindInOneStoreUseCaseProvider;
    this.urlParseUseCaseProvider = urlParseUseCaseProvider;
    this.nonceManagerProvider = nonceManagerProvider;
  }

  public static MembersInjector<WebSignInActivity> create(
      Provider<PermissionChecker> permissionUtilHiltProvider,
      Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider,
      Provider<AppAssistProvider> assistProvider,
      Provider<DeviceProvider> deviceProvider,
      Provider<AccountProvider> accountProvider,
      Provider<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider,
      Provider<UrlParser> urlParseUseCaseProvider,
      Provider<NonceManager> nonceManagerProvider) {
    return new WebSignInActivity_MembersInjector(permissionUtilHiltProvider, oneStoreWebUrlGeneratorProvider, assistProvider, deviceProvider, accountProvider, urlFindInOneStoreUseCaseProvider, urlParseUseCaseProvider, nonceManagerProvider);
  }

  /**
   * Assigns nonceManager directly, so a caller can set that field without any provider.
   */
  public static void injectNonceManager(WebSignInActivity instance,
      NonceManager nonceManager) {
    instance.nonceManager = nonceManager;
  }

  /**
   * Overload for javax.inject.Providers; each is adapted through Providers.asDaggerProvider, in the same order as the
   * constructor parameters.
   */
  public static MembersInjector<WebSignInActivity> create(
      javax.inject.Provider<PermissionChecker> permissionUtilHiltProvider,
      javax.inject.Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider,
      javax.inject.Provider<AppAssistProvider> assistProvider,
      javax.inject.Provider<DeviceProvider> deviceProvider,
      javax.inject.Provider<AccountProvider> accountProvider,
      javax.inject.Provider<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider,
      javax.inject.Provider<UrlParser> urlParseUseCaseProvider,
      javax.inject.Provider<NonceManager> nonceManagerProvider) {
    return new WebSignInActivity_MembersInjector(Providers.asDaggerProvider(permissionUtilHiltProvider), Providers.asDaggerProvider(oneStoreWebUrlGeneratorProvider), Providers.asDaggerProvider(assistProvider), Providers.asDaggerProvider(deviceProvider), Providers.asDaggerProvider(accountProvider),
        Providers.asDaggerProvider(urlFindInOneStoreUseCaseProvider), Providers.asDaggerProvider(urlParseUseCaseProvider), Providers.asDaggerProvider(nonceManagerProvider));
  }

  /**
   * Every call fetches all eight values again and overwrites them; a get that throws stops the
   * sequence before the remaining dependencies are set.
   */
  @Override
  public void injectMembers(WebSignInActivity instance) {
    WebActivityInjector.injectPermissionUtil(instance, permissionUtilHiltProvider.get());
    WebActivityInjector.injectOneStoreWebUrlGenerator(instance, oneStoreWebUrlGeneratorProvider.get());
    WebActivityInjector.injectAssistProvider(instance, assistProvider.get());
    WebActivityInjector.injectDeviceProvider(instance, deviceProvider.get());
    WebActivityInjector.injectAccountProvider(instance, accountProvider.get());
    WebActivityInjector.injectUrlFinder(instance, urlFindInOneStoreUseCaseProvider.get());
    WebActivityInjector.injectUrlParser(instance, urlParseUseCaseProvider.get());
    // nonceManager is set last, after every WebActivityInjector call has run.
    injectNonceManager(instance, nonceManagerProvider.get());
  }
}
