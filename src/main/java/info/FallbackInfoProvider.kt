package info

import android.content.Context
import com.valralio.service.common.extensions.androidId
import provider.SettingsProvider
import java.util.UUID

/**
 * The device identifiers of the reduced (non full-feature) build, read without the phone (app.provider.ProviderFactory):
 * the UUID is the one stored for this install, made once from the Android id (random when there is none), as
 * com.valralio.common.util.UUIDProvider stores it.
 */
open class FallbackInfoProvider(private val context: Context) : SettingsProvider {

    private val prefs by lazy { context.getSharedPreferences("onestore.uuid_provider", Context.MODE_PRIVATE) }

    /** The install's stored UUID; made and stored on the first call. */
    protected fun storedUuid(): String {
        prefs.getString("random_uuid", null)?.let { return it }
        val androidId = context.androidId
        val uuid = if (androidId.isEmpty()) UUID.randomUUID().toString()
        else UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
        prefs.edit().putString("random_uuid", uuid).apply()
        return uuid
    }

    override fun getUuid(): String = storedUuid()

    /** The platform's own id of this device (the Android id) as a UUID; empty when the platform gives none. */
    override fun getSysUuid(): String =
        context.androidId.takeIf { it.isNotEmpty() }?.let { UUID.nameUUIDFromBytes(it.toByteArray()).toString() } ?: ""

    override fun getGuid(): String = storedUuid()

    /** The FDS device key the key page gave (app.fds.FdsStore); empty until it has answered. */
    override fun getDeviceKey(): String = app.fds.FdsStore().key?.ukey.orEmpty()
}
