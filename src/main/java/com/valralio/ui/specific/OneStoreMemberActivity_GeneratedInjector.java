/*
 * Hilt_OneStoreMemberActivity.inject casts its component to this interface and calls it.
 */
package com.valralio.ui.specific;

public interface OneStoreMemberActivity_GeneratedInjector {
  void injectOneStoreMemberActivity(OneStoreMemberActivity oneStoreMemberActivity);
}
