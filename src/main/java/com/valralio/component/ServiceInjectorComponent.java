package com.valralio.component;

import dagger.hilt.internal.GeneratedComponent;

import com.valralio.ipc.iap.FreePassService_GeneratedInjector;
import com.valralio.ipc.iap.IapService_GeneratedInjector;
import com.valralio.ipc.inhouse.SecuredService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;

/**
 * Service-level component type. Every service injector listed here must be present, or the
 * unchecked cast in that service fails.
 */
public abstract class ServiceInjectorComponent implements account3.ServiceInjector, g7.ServiceInjector, iap.stub.ServiceInjector, iap.stub.StubServiceInjector, i7.ServiceInjector, FreePassService_GeneratedInjector, IapService_GeneratedInjector, com.valralio.ipc.inhouse.FreePassService_GeneratedInjector, SecuredService_GeneratedInjector, ServiceComponent, GeneratedComponent {
}
