/*
 * Builds the device, settings and app-player provider implementations, each time choosing a full
 * implementation or a context-only fallback from appInfoManager.isFullFeatureEnabled(). The
 * TelephonyProvider from createDeviceInfoProvider is an input to the other two methods, so callers
 * build it first. Each call reads the flag again, so providers created across a flag change can
 * mix variants.
 */
package app.provider

import android.content.Context
import app.appplayer.AppPlayerManager
import app.appplayer.StoredAppPlayerManager
import app.telephony.DefaultNetworkProvider
import app.telephony.SimInfoProvider
import info.FallbackInfoProvider
import info.TelephonyInfoProvider
import provider.AppInfoManager
import provider.AppPlayerProvider
import provider.DeviceProvider
import provider.SettingsProvider
import provider.TelephonyProvider

class ProviderFactory {

    fun createNonceProvider(
        context: Context,
        deviceProvider: DeviceProvider,
        telephonyProvider: TelephonyProvider,
        appInfoManager: AppInfoManager
    ): AppPlayerProvider {
        // The full variant needs device, telephony and app-info collaborators.
        return if (appInfoManager.isFullFeatureEnabled()) {
            AppPlayerManager(
                context = context,
                deviceProvider = deviceProvider,
                telephonyProvider = telephonyProvider,
                appInfoManager = appInfoManager,
            )
        } else {
            // The fallback needs only the context, so the passed providers go unused on this
            // branch.
            StoredAppPlayerManager(context)
        }
    }

    fun createSimInfoProvider(
        context: Context,
        telephonyProvider: TelephonyProvider,
        appInfoManager: AppInfoManager
    ): SettingsProvider {
        return if (appInfoManager.isFullFeatureEnabled()) {
            TelephonyInfoProvider(
                context = context,
                telephonyProvider = telephonyProvider,
            )
        } else {
            // Fallback settings provider, built from context alone.
            FallbackInfoProvider(context)
        }
    }

    fun createDeviceInfoProvider(
        context: Context,
        appInfoManager: AppInfoManager
    ): TelephonyProvider {
        return if (appInfoManager.isFullFeatureEnabled()) {
            SimInfoProvider(context)
        } else {
            // Chosen when the flag is off; built from context alone.
            DefaultNetworkProvider(context)
        }
    }
}
