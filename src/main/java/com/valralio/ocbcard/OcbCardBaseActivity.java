package com.valralio.ocbcard;

import android.content.Context;

import com.valralio.service.ui.common.activity.BaseOssWebActivity;

import hilt.ComponentAccessor;
import hilt.GeneratedComponentHolder;
import contextaware.OnContextAvailableListener;
import injection.OcbCardActivityInjector;

public abstract class OcbCardBaseActivity extends BaseOssWebActivity {

  OcbCardBaseActivity() {
    super();
    _initHiltInternal();
  };

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          // Injection runs once the context is attached, because Hilt components need a context
          // that does not exist yet during the constructor.
          inject();
        }
    });
  }

  private boolean mInjected = false;
  @Override
  protected void inject() {
    // The guard makes injection happen at most once even if the context-available callback fires
    // again.
    if (!mInjected) {
      mInjected = true;
      ((OcbCardActivityInjector) ((GeneratedComponentHolder) ComponentAccessor.cast(this)).generatedComponent()).inject((OcbCardActivity) ComponentAccessor.cast(this));
    }
  }
}
