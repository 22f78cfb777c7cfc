package deviceinfo

import java.util.Locale
import provider.DeviceProvider
import provider.TelephonyProvider

/**
 * Whether the setup-wizard login can run on this device: as com.valralio.setupwizard.SetupManager.supportedSetup
 * decides, a Korean default language, the privileged phone-state permission, and a cellular network.
 */
class DeviceInfoUseCase(
    private val deviceProvider: DeviceProvider,
    private val telephonyProvider: TelephonyProvider
) {
    fun isSupported(): Boolean =
        Locale.KOREAN.language == Locale.getDefault().language &&
            deviceProvider.isPermissionGranted(PERMISSION_READ_PRIVILEGED_PHONE_STATE) &&
            telephonyProvider.isCellularConnected()

    private companion object {
        const val PERMISSION_READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE"
    }
}
