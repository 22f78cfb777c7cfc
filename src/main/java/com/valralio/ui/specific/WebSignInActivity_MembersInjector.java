package com.valralio.ui.specific;

import account.AccountProvider;

import ce.f_2;
import ce.g_2;

import com.valralio.service.ui.common.activity.WebActivityInjector;

import app.nonce.NonceManager2;

import provider.AppAssistProvider;
import provider.DeviceProvider;

import sd.a_2;

import app.urlparse.OneStoreUrlFinder;
import app.urlparse.UrlParser;

import app.util.PermissionChecker;

import weburl.OneStoreWebUrlGenerator;

/**
 * Fills the fields of WebSignInActivity; seven go through WebActivityInjector and only the nonce
 * manager is set here.
 */
public final class WebSignInActivity_MembersInjector implements a_2<WebSignInActivity> {
  private final f_2<PermissionChecker> permissionUtilHiltProvider;

  private final f_2<OneStoreWebUrlGenerator> oneStoreWebUrlGeneratorProvider;

  private final f_2<AppAssistProvider> assistProvider;

  private final f_2<DeviceProvider> deviceProvider;

  private final f_2<AccountProvider> accountProvider;

  private final f_2<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider;

  private final f_2<UrlParser> urlParseUseCaseProvider;

  private final f_2<NonceManager2> nonceManagerProvider;

  /**
   * Parameter order must match both create methods, since all eight providers are passed by
   * position.
   */
  public WebSignInActivity_MembersInjector(
      f_2<PermissionChecker> permissionUtilHiltProvider,
      f_2<OneStoreWebUrlGenerator> oneStoreWebUrlGeneratorProvider,
      f_2<AppAssistProvider> assistProvider,
      f_2<DeviceProvider> deviceProvider,
      f_2<AccountProvider> accountProvider,
      f_2<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider,
      f_2<UrlParser> urlParseUseCaseProvider,
      f_2<NonceManager2> nonceManagerProvider) {
    this.permissionUtilHiltProvider = permissionUtilHiltProvider;
    this.oneStoreWebUrlGeneratorProvider = oneStoreWebUrlGeneratorProvider;
    this.assistProvider = assistProvider;
    this.deviceProvider = deviceProvider;
    this.accountProvider = accountProvider;
    this.urlFindInOneStoreUseCaseProvider = urlFindInOneStoreUseCaseProvider;
    this.urlParseUseCaseProvider = urlParseUseCaseProvider;
    this.nonceManagerProvider = nonceManagerProvider;
  }

  public static a_2<WebSignInActivity> create(
      f_2<PermissionChecker> permissionUtilHiltProvider,
      f_2<OneStoreWebUrlGenerator> oneStoreWebUrlGeneratorProvider,
      f_2<AppAssistProvider> assistProvider,
      f_2<DeviceProvider> deviceProvider,
      f_2<AccountProvider> accountProvider,
      f_2<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider,
      f_2<UrlParser> urlParseUseCaseProvider,
      f_2<NonceManager2> nonceManagerProvider) {
    return new WebSignInActivity_MembersInjector(permissionUtilHiltProvider, oneStoreWebUrlGeneratorProvider, assistProvider, deviceProvider, accountProvider, urlFindInOneStoreUseCaseProvider, urlParseUseCaseProvider, nonceManagerProvider);
  }

  /**
   * The only field this class sets itself; the others are set by WebActivityInjector on fields it
   * declares.
   */
  public static void injectNonceManager(WebSignInActivity instance,
      NonceManager2 nonceManager) {
    instance.nonceManager = nonceManager;
  }

  /**
   * Overload for de.a_2 providers; each is adapted through g_2.a, in the same order as the
   * constructor parameters.
   */
  public static a_2<WebSignInActivity> create(
      de.a_2<PermissionChecker> permissionUtilHiltProvider,
      de.a_2<OneStoreWebUrlGenerator> oneStoreWebUrlGeneratorProvider,
      de.a_2<AppAssistProvider> assistProvider,
      de.a_2<DeviceProvider> deviceProvider,
      de.a_2<AccountProvider> accountProvider,
      de.a_2<OneStoreUrlFinder> urlFindInOneStoreUseCaseProvider,
      de.a_2<UrlParser> urlParseUseCaseProvider,
      de.a_2<NonceManager2> nonceManagerProvider) {
    return new WebSignInActivity_MembersInjector(g_2.a(permissionUtilHiltProvider), g_2.a(oneStoreWebUrlGeneratorProvider), g_2.a(assistProvider), g_2.a(deviceProvider), g_2.a(accountProvider),
        g_2.a(urlFindInOneStoreUseCaseProvider), g_2.a(urlParseUseCaseProvider), g_2.a(nonceManagerProvider));
  }

  /**
   * Shared web fields are set first through WebActivityInjector and the nonce manager last; a
   * failing get() leaves later fields unset.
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
    injectNonceManager(instance, nonceManagerProvider.get());
  }
}
