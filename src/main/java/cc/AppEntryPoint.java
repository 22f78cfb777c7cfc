package cc;

import account.AccountProvider;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import provider.AppAssistProvider;
import provider.AppInfoManager;
import provider.AppPlayerProvider;
import provider.DeviceProvider;

/**
 * Entry point of the singleton graph's device, app and account providers, for classes Android creates
 * without injection (EntryPoints.get(context, AppEntryPoint.class)). The app's singleton component implements it.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AppEntryPoint {
    DeviceProvider deviceProvider();

    AppInfoManager appInfoProvider();

    AppAssistProvider appAssistProvider();

    AppAssistProvider provideAppAssistProvider();

    AccountProvider accountProvider();

    AppPlayerProvider appPlayerProvider();
}
