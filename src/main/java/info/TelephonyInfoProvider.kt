package info

import android.content.Context
import provider.TelephonyProvider
import java.util.UUID

/**
 * The device identifiers of the full-feature build (app.provider.ProviderFactory): the UUID is made from the phone's
 * device id (IMEI) where it can be read, as com.valralio.common.util.UUIDProvider makes it, else the install's stored one.
 */
class TelephonyInfoProvider(
    context: Context,
    private val telephonyProvider: TelephonyProvider,
) : FallbackInfoProvider(context) {

    override fun getUuid(): String {
        val deviceId = try {
            telephonyProvider.getImei()
        } catch (e: SecurityException) {
            ""
        }
        return if (deviceId.isNullOrEmpty()) storedUuid() else UUID.nameUUIDFromBytes(deviceId.toByteArray()).toString()
    }
}
