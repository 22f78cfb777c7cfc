/*
 * Provides static setters that write each dependency straight into a OneStoreApp field, so those
 * fields cannot be private to OneStoreApp. Each setter assigns without checks: passing null clears
 * the field, and a second call replaces the earlier value.
 */
package com.valralio.component;

import sim.MultiSimUseCase;

import p9.EmulateListener;

import app.usecase.GoogleAdIdUseCase;

import dagger.MembersInjector;

public abstract class OneStoreAppMembersInjector implements MembersInjector {
   public static void setGoogleAdIdUseCase(OneStoreApp app, GoogleAdIdUseCase googleAdIdUseCase) {
      app.googleAdIdUseCase = googleAdIdUseCase;
   }

   public static void setMultiSimUseCase(OneStoreApp app, MultiSimUseCase multiSimUseCase) {
      app.multiSimUseCase = multiSimUseCase;
   }

   public static void setTraceManager(OneStoreApp app, EmulateListener traceManager) {
      app.traceManager = traceManager;
   }

   public static void setWorkerFactory(OneStoreApp app, androidx.hilt.work.HiltWorkerFactory workerFactory) {
      app.workerFactory = workerFactory;
   }
}
