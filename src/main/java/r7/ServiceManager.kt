package r7

import com.cysanix.tstore.assist.DeviceWrapper
import com.valralio.service.di.DependenciesOSS
import provider.AppAssistProvider

/**
 * The older member layer's view of the service's helpers (LoginManager, OpenApiManager), both set
 * up at the app's start: appAssit, the installed apps as the app's AppAssistProvider answers them
 * (the one DependenciesOSS holds), and deviceWrapper, the device as the old layer's DeviceWrapper
 * reads it (initialised by component.apimanager.ServiceManager.createManager).
 */
object ServiceManager {

    @JvmStatic
    val appAssit: AppAssit
        get() = AppAssit(DependenciesOSS.assistProvider)

    @JvmStatic
    val deviceWrapper: Device
        get() = Device(DeviceWrapper.getInstance())

    /** The installed apps under the names the old layer calls. */
    class AppAssit(private val provider: AppAssistProvider) {
        fun isInstallApp(packageName: String): Boolean = provider.isInstalled(packageName)

        fun getInstallAppVersionCode(packageName: String): Long = provider.getInstalledVersionCode(packageName)

        fun getInstalledMainStoreClientPkgName(): String = provider.getInstalledMainStoreClientPkgName()
    }

    /** The device under the names the old layer calls: model, OS version, the line's own number. */
    class Device(private val wrapper: DeviceWrapper) {
        fun modelName(): String = wrapper.getModelName().orEmpty()

        fun osVersion(): String = wrapper.getOSVersion().orEmpty()

        fun mdn(): String = wrapper.getMDN().orEmpty()
    }
}
