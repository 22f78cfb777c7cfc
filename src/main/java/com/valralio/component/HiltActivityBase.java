/*
 * Adds Hilt member injection to BaseActivity. The constructor registers a context-available
 * listener, and when the activity gets its context the listener calls inject(). inject() asks the
 * lazily created ActivityComponentManager for the generated component and injects this activity
 * through PermissionSettingActivityInjector. The injected flag makes every later inject() call do
 * nothing.
 */
package com.valralio.component;

import android.content.Context;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.valralio.service.ui.common.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

abstract class HiltActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
   private boolean injected = false;

   private ActivityComponentManager componentManager;

   HiltActivityBase() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            HiltActivityBase.this.inject();
         }
      });
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   /**
    * Synchronized so two threads asking at once cannot create two managers; the manager is built
    * on first use, not in the constructor.
    */
   public final synchronized ActivityComponentManager componentManager() {
      if (componentManager == null) {
         componentManager = new ActivityComponentManager(this);
      }
      return componentManager;
   }

   @Override
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((PermissionSettingActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPermissionSettingActivity((PermissionSettingActivity) UnsafeCasts.unsafeCast(this));
      }
   }
}
