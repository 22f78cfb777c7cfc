package r7

import component.AppComponent
import dagger.hilt.EntryPoints
import provider.AppAssistProvider

/**
 * The older member layer's view of the service's helpers (LoginManager, OpenApiManager): appAssit,
 * the installed apps as the app's AppAssistProvider answers them, and deviceWrapper, the device as
 * r7.a_2 reads it. Both read the application context r7.a_2.l(context) keeps.
 */
object ServiceManager {

    @JvmStatic
    val appAssit: AppAssit
        get() = AppAssit(EntryPoints.get(a_2.context(), AppComponent::class.java).appAssistProvider)

    @JvmStatic
    val deviceWrapper: a_2.Device
        get() = a_2.g()

    /** The installed apps under the names the old layer calls. */
    class AppAssit(private val provider: AppAssistProvider) {
        fun isInstallApp(packageName: String): Boolean = provider.isInstalled(packageName)

        fun getInstallAppVersionCode(packageName: String): Long = provider.getInstalledVersionCode(packageName)

        fun getInstalledMainStoreClientPkgName(): String = provider.getInstalledMainStoreClientPkgName()
    }
}
