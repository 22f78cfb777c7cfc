/*
 * Declares the service-level component type: an empty abstract class that joins Hilt's
 * ServiceComponent with the injector interfaces of several services. Its only members come from
 * those interfaces.
 */
package com.valralio.component;

import dagger.hilt.internal.GeneratedComponent;

import com.valralio.extern.auth.GlobalAuthService_GeneratedInjector;
import com.valralio.extern.iap.InAppGlobalPurchaseService_GeneratedInjector;
import com.valralio.extern.iap.InAppPurchaseService_GeneratedInjector;
import com.valralio.extern.licensing.LicensingService_GeneratedInjector;
import com.valralio.ipc.iap.FreePassService_GeneratedInjector;
import com.valralio.ipc.iap.IapService_GeneratedInjector;
import com.valralio.ipc.inhouse.SecuredService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;

import di.AuthenticationServiceInjector;

/**
 * Two of the injector types are named FreePassService_GeneratedInjector, so the inhouse one is
 * written fully qualified.
 */
public abstract class ServiceInjectorComponent implements AuthenticationServiceInjector, InAppPurchaseService_GeneratedInjector, InAppGlobalPurchaseService_GeneratedInjector, LicensingService_GeneratedInjector, GlobalAuthService_GeneratedInjector, FreePassService_GeneratedInjector, IapService_GeneratedInjector, com.valralio.ipc.inhouse.FreePassService_GeneratedInjector, SecuredService_GeneratedInjector, ServiceComponent, GeneratedComponent {
}
