/*
 * Declares the one call that injects a OneStoreApp's members.
 */
package com.valralio.component;

public interface OneStoreAppInjector {
   void injectOneStoreApp(OneStoreApp app);
}
