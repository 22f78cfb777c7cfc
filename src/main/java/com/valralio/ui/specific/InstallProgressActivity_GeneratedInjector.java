/*
 * Hilt_InstallProgressActivity.inject casts its component to this interface and calls it.
 */
package com.valralio.ui.specific;

public interface InstallProgressActivity_GeneratedInjector {
  void injectInstallProgressActivity(InstallProgressActivity installProgressActivity);
}
