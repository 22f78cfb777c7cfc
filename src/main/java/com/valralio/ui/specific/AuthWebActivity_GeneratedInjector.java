/*
 * Hilt_AuthWebActivity.inject casts its component to this interface and passes the activity.
 */
package com.valralio.ui.specific;

public interface AuthWebActivity_GeneratedInjector {
  void injectAuthWebActivity(AuthWebActivity authWebActivity);
}
