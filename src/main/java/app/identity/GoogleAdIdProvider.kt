/*
 * Supplies the Google advertising ID and the limit-ad-tracking flag, turning any lookup failure
 * into an empty string or false. When the service reports the all-zero ID, a substitute is created
 * once, stored Base64-encoded in preferences and read back on later calls.
 */
package app.identity

import android.content.Context
import app.crypto3.Base64Util
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valralio.service.common.extensions.androidId
import log.Logger
import app.pkginfo.PreferenceStore
import provider.AdIdProvider
import java.util.UUID

class GoogleAdIdProvider(private val context: Context) : AdIdProvider {
    companion object {
        private const val TAG = "GoogleAdIdProviderImpl"
        private const val PROVIDER_NAME = "onestore.uuid_provider"
        private const val KEY_DUMMY_ADID = "dummy_adid"
    }

    /**
     *
     * 저장된 dummy adid를 반환하고, 없으면 androidId와 현재 시각으로 만들어 Base64로 저장
     * @return adid형태 00000000-1234-1234-1234-123456789012
     */
    override fun getOrCreateDummyAdId(): String {
        // A missing or empty stored value means no substitute has been made yet.
        val dummyData = PreferenceStore.get(context, PROVIDER_NAME, KEY_DUMMY_ADID, "")
        return if (dummyData.isNullOrEmpty()) {
            val timestamp = System.currentTimeMillis()
            // nameUUIDFromBytes gives a name-based MD5 UUID; the timestamp makes each creation
            // differ, so only the stored copy keeps the value stable across calls.
            val uuid = UUID.nameUUIDFromBytes(
                (context.androidId.replace(
                    "-",
                    ""
                ) + timestamp).toByteArray(Charsets.UTF_8)
            )
            val textData = "00000000-$uuid"
            // The plain text is returned while the Base64 form is stored; the else branch decodes
            // it back.
            val encodeData = Base64Util.encodeToString(textData.toByteArray(), false)
            PreferenceStore.put(context, PROVIDER_NAME, KEY_DUMMY_ADID, encodeData!!)
            textData
        } else {
            // String(bytes) uses the default charset, matching toByteArray() on the encode side.
            val decodeData = Base64Util.decode(dummyData)
            String(decodeData)
        }
    }

    /**
     *
     * @return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled, 실패 시 false
     */
    override suspend fun isLimitAdTrackingEnabled(): Boolean {
        // getAdvertisingIdInfo blocks and can throw, for example when Play services is
        // unavailable; every failure becomes false.
        val result =
            runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled }.getOrDefault(
                false
            )
        Logger.logWarningWithTag(TAG, "isLimitAdTrackingEnabled: $result")
        return result
    }

    /**
     *
     * @return AdvertisingIdClient.getAdvertisingIdInfo(context).id, 0으로만 된 id이면 dummy adid, 실패 시 빈 문자열
     */
    override suspend fun readGoogleAdId(): String {
        // Failures inside the substitute path are caught too, so they also yield an empty string.
        val adid = runCatching {
            (AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: "").let { id ->
                if (id == "00000000-0000-0000-0000-000000000000") getOrCreateDummyAdId() else id
            }
        }.getOrDefault("")
        Logger.logDebugWithTag(TAG, "readGoogleAdId: $adid")
        return adid
    }
}
