package com.valralio.ui.specific;

/**
 * Implemented by the generated component reached from Hilt_IntegratedZenlaTorActivity.inject, which
 * hands it the activity to fill.
 */
public interface IntegratedZenlaTorActivity_GeneratedInjector {
  void injectIntegratedZenlaTorActivity(IntegratedZenlaTorActivity integratedZenlaTorActivity);
}
