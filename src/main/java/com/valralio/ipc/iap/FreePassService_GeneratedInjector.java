/*
 * Declares the one call a component uses to fill the injected fields of an existing
 * FreePassService.
 */
package com.valralio.ipc.iap;

public interface FreePassService_GeneratedInjector {
  void injectFreePassService(FreePassService freePassService);
}
