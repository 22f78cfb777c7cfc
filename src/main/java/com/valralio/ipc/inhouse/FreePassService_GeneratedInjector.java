/*
 * Lets a generated component inject members into a FreePassService.
 */
package com.valralio.ipc.inhouse;

public interface FreePassService_GeneratedInjector {
  void injectFreePassService(FreePassService freePassService);
}
