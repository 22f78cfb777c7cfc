package component

import account.AccountProvider
import app.util.PermissionChecker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import provider.AppAssistProvider
import provider.ResourceProvider
import provider.SettingsProvider
import provider.TelephonyProvider
import web.WebUrlGenerator

/**
 * Hilt entry point of the singleton graph for the classes Android creates without injection
 * (ApiContentProvider, DeviceIdentity, the social sign-in adapters, the web bridge): reached with
 * EntryPoints.get(context, AppComponent::class.java).
 * The app's singleton component (com.valralio.component.ArmEntryPointComponent) implements it.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppComponent {
    fun telephonyProvider(): TelephonyProvider

    fun permissionChecker(): PermissionChecker

    fun accountProvider(): AccountProvider

    fun getSettingsProvider(): SettingsProvider

    fun resourceProvider(): ResourceProvider

    val resourceProvider: ResourceProvider

    val appAssistProvider: AppAssistProvider

    val webUrlGenerator: WebUrlGenerator
}
