/*
 * Hilt_WebSignInActivity.inject casts its component to this interface and calls it.
 */
package com.valralio.ui.specific;

public interface WebSignInActivity_GeneratedInjector {
  void injectWebSignInActivity(WebSignInActivity webSignInActivity);
}
