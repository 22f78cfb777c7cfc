package com.valralio.ui.specific;

import android.content.Context;

import com.valralio.service.ui.common.activity.BaseOssWebActivity;

import d.b_2;

/**
 * Base for WebSignInActivity that runs field injection once a context is available, before
 * subclass code relies on injected fields.
 */
public abstract class Hilt_WebSignInActivity extends BaseOssWebActivity {
  private boolean injected = false;

  Hilt_WebSignInActivity() {
    _initHiltInternal();
  }

  /**
   * Registered in the constructor so the listener exists before any context can become available.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The flag is set before injecting, so a second call, from the listener or elsewhere, never
   * injects twice.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((WebSignInActivity_GeneratedInjector) ((be.c_2) be.e_2.a(this)).generatedComponent()).injectWebSignInActivity((WebSignInActivity) be.e_2.a(this));
    }
  }
}
