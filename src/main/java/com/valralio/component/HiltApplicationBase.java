/*
 * Gives the Application Hilt injection. A component manager created at field initialisation holds
 * a supplier that builds AppComponent with an ApplicationContextModule wrapping this application.
 * onCreate then injects the app through OneStoreAppInjector before the framework's own onCreate
 * runs.
 */
package com.valralio.component;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
   private boolean injected = false;
   /**
    * The supplier runs only when the manager first needs the component, so nothing is built until
    * generatedComponent() is called.
    */
   private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
         return AppComponent.builder().applicationContextModule(new ApplicationContextModule(HiltApplicationBase.this)).build();
      }
   });

   @Override
   public final ApplicationComponentManager componentManager() {
      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   protected void hiltInternalInject() {
      if (!this.injected) {
         this.injected = true;
         ((OneStoreAppInjector) this.generatedComponent()).injectOneStoreApp((OneStoreApp) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onCreate() {
      // Injecting first means a subclass that calls super.onCreate() before its own code already
      // sees its injected fields.
      this.hiltInternalInject();
      super.onCreate();
   }
}
