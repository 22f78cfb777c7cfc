/*
 * Hilt_AuthStartActivity.inject casts its component to this interface and calls it once.
 */
package com.valralio.ui.specific;

public interface AuthStartActivity_GeneratedInjector {
  void injectAuthStartActivity(AuthStartActivity authStartActivity);
}
