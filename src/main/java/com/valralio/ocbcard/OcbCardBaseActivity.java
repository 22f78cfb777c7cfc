/*
 * Hooks Hilt injection into an abstract web activity base. The constructor registers a
 * context-available listener that calls inject(). inject() fetches the generated component from a
 * lazily built ActivityComponentManager and injects this instance as an OcbCardActivity, so the
 * runtime object must be of that type.
 */
package com.valralio.ocbcard;

import android.content.Context;

import com.valralio.service.ui.common.activity.BaseOssWebActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import injection.OcbCardActivityInjector;

public abstract class OcbCardBaseActivity extends BaseOssWebActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  OcbCardBaseActivity() {
    super();
    _initHiltInternal();
  };

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final synchronized ActivityComponentManager componentManager() {
    // The manager is built on first request, and the method is synchronized so that concurrent
    // callers get one shared instance.
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  private boolean mInjected = false;
  @Override
  protected void inject() {
    // The flag limits injection to once per instance, however many times inject() is called.
    if (!mInjected) {
      mInjected = true;
      ((OcbCardActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((OcbCardActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
