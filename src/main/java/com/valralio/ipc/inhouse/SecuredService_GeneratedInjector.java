/*
 * Declares one hook that fills the injected fields of a SecuredService.
 */
package com.valralio.ipc.inhouse;

public interface SecuredService_GeneratedInjector {
    void injectSecuredService(SecuredService securedService);
}
