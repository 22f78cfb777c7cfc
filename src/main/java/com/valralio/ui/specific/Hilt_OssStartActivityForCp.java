/*
 * Sets up dependency injection for OssStartActivityForCp. The constructor registers a listener
 * that calls inject when the context becomes available. inject casts the component of a lazily
 * built ActivityComponentManager to OssStartActivityForCp_GeneratedInjector and injects this
 * activity once, guarded by a flag. getDefaultViewModelProviderFactory is overridden so view
 * models go through Hilt's activity factory.
 */
package com.valralio.ui.specific;

import android.content.Context;

import com.valralio.service.ui.common.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OssStartActivityForCp extends BaseActivity implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private ActivityComponentManager componentManager;

  Hilt_OssStartActivityForCp() {
    _initHiltInternal();
  }

  /**
   * Hilt's activity factory receives the superclass factory, so view models that Hilt does not
   * provide are still created by the inherited factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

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

  /**
   * Synchronized lazy creation keeps one manager per activity, even under concurrent first calls.
   */
  public final synchronized ActivityComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OssStartActivityForCp_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOssStartActivityForCp((OssStartActivityForCp) UnsafeCasts.unsafeCast(this));
    }
  }
}
