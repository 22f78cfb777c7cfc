/*
 * Declares the one call a component uses to fill the injected fields of an existing IapService.
 */
package com.valralio.ipc.iap;

public interface IapService_GeneratedInjector {
  void injectIapService(IapService iapService);
}
