package com.valralio.arm.network.header;

import ce.Factory;
import ce.Provider;
import ce.Providers;

import nonce.NonceManager;

import p8.AppAssistProvider;
import p8.DeviceProvider;
import p8.SettingsProvider;
import p8.TelephonyProvider;

/**
 * Builds a RequestHeaderManager from five providers. Each get() resolves all five again and
 * constructs a new manager.
 */
public final class RequestHeaderManager_Factory implements Factory {
  private final Provider deviceProvider;

  private final Provider telephonyProvider;

  private final Provider appAssistProvider;

  private final Provider nonceManagerProvider;

  private final Provider settingsProvider;

  public RequestHeaderManager_Factory(Provider deviceProvider,
      Provider telephonyProvider, Provider appAssistProvider,
      Provider nonceManagerProvider, Provider settingsProvider) {
    this.deviceProvider = deviceProvider;
    this.telephonyProvider = telephonyProvider;
    this.appAssistProvider = appAssistProvider;
    this.nonceManagerProvider = nonceManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Wraps each de.Provider so the factory only ever holds one provider type. The argument order
   * must match the constructor.
   */
  public static RequestHeaderManager_Factory create(
      de.Provider deviceProvider, de.Provider telephonyProvider,
      de.Provider appAssistProvider, de.Provider nonceManagerProvider,
      de.Provider settingsProvider) {
    return new RequestHeaderManager_Factory(Providers.asDaggerProvider(deviceProvider), Providers.asDaggerProvider(telephonyProvider), Providers.asDaggerProvider(appAssistProvider), Providers.asDaggerProvider(nonceManagerProvider), Providers.asDaggerProvider(settingsProvider));
  }

  /**
   * The parameter order matches the RequestHeaderManager constructor. Swapping two providers of
   * the same Provider type would still compile but would fail at the casts in get().
   */
  public static RequestHeaderManager newInstance(DeviceProvider deviceProvider, TelephonyProvider telephonyProvider,
      AppAssistProvider appAssistProvider, NonceManager nonceManager,
      SettingsProvider settingsProvider) {
    return new RequestHeaderManager(deviceProvider, telephonyProvider, appAssistProvider, nonceManager, settingsProvider);
  }

  public static RequestHeaderManager_Factory create(Provider deviceProvider,
      Provider telephonyProvider, Provider appAssistProvider,
      Provider nonceManagerProvider, Provider settingsProvider) {
    return new RequestHeaderManager_Factory(deviceProvider, telephonyProvider, appAssistProvider, nonceManagerProvider, settingsProvider);
  }

  @Override
  public RequestHeaderManager get() {
    // Each provider is cast to its declared type. A wrong binding fails here with a
    // ClassCastException, not when the graph is assembled.
    return newInstance((DeviceProvider) deviceProvider.get(), (TelephonyProvider) telephonyProvider.get(), (AppAssistProvider) appAssistProvider.get(), (NonceManager) nonceManagerProvider.get(), (SettingsProvider) settingsProvider.get());
  }
}
