/*
 * Reads the Google advertising ID and the ad-tracking-limit flag through AdvertisingIdClient. When
 * the reported ID equals EMPTY_ADID, a device-derived dummy ID kept in shared preferences is used
 * instead. readGoogleAdid and rxGoogleAdid share this lookup, and both give an empty string when
 * it throws.
 */
package com.valralio.common.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valralio.ccs.common.timeGap
import com.valralio.common.crypto.Base64
import com.valralio.statistics.dmp.DEVICE_SHAREDPREFERENCE_FILE
import com.valralio.statistics.dmp.GOOGLE_ADID
import io.reactivex.Single
import java.util.UUID
import com.valralio.utils.OssLog
import v6.androidId
import v6.formatTime
import v6.putPreference
import v6.then

object DeviceUtil {

    val LOG_TAG = "DeviceUtil"

    /**
     * 메모리에 저장한 adid.
     */
    private var memoriedGoogleAdid = ""

    private val EMPTY_ADID = "00000000-0000-0000-0000-000000000000"

    //디바이스고유 adid 가 없을 때 fallback 가동에서 사용하는 prefix
    private val prefix_dummy_googleAdid = "00000000-"

    /**
     * 광고 추적 제한 여부. 제한이면 1, 아니면 0, 조회 실패 시 -1 을 반환한다.
     */

    fun allowedGoogleAdid(context: Context): Int {
        // Stays -1 when the lookup throws, so callers can tell a failure apart from the 0 and 1
        // results.
        var enabled = -1

        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            enabled = (adInfo.isLimitAdTrackingEnabled then 1) ?: 0
        } catch (e: Exception) {
            OssLog.w(LOG_TAG, e.toString())
        }

        return enabled
    }


    /**
     * 광고 추적 제한 여부 반환. 조회 실패 시 true.
     */

    fun isLimitAdTrackingEnabled(context: Context): Boolean {
        var enabled = true
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            enabled = adInfo.isLimitAdTrackingEnabled
        } catch (e: Exception) {
            OssLog.w(LOG_TAG, e.toString())
        }

        return enabled
    }

    fun readGoogleAdid(context: Context): String {
        OssLog.d(LOG_TAG, "readGoogleAdid")
        var tempGoogleAdid: String? = null
        var id: String? = ""
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            id = adInfo.id
            //deviceID 없을경우 보완로직
            tempGoogleAdid = (id == EMPTY_ADID) then getDummyADID(context)
        } catch (e: Exception) {
            OssLog.w(LOG_TAG, e.toString())
            // Returns early here, so a failed lookup never reaches the dummy fallback.
            return ""
        }

        // tempGoogleAdid is non-null only when the dummy was chosen. A null adInfo.id also ends as
        // "".
        if (tempGoogleAdid != null) {
            id = tempGoogleAdid
        }
        return if (id != null) id else ""
    }


    fun getDummyADID(context: Context): String {
        val sp = context.getSharedPreferences("onestore.uuid_provider", Context.MODE_PRIVATE)
        val editor = sp.edit()
        var dummyADID = sp.getString("dummy_adid", "none")

        // "none" is the default for a missing key, so the dummy is generated once and read back on
        // every later call.
        if (dummyADID == "none") {
            val uuidString = context.androidId.replace("-", "") + formatTime(timeGap)
            // nameUUIDFromBytes is deterministic, so the same android id and time text give the
            // same UUID. The prefix makes the result longer than a standard UUID.
            dummyADID = UUID.nameUUIDFromBytes(uuidString.toByteArray()).toString()
            dummyADID = prefix_dummy_googleAdid + dummyADID
            // It is stored Base64-encoded, which is why the else branch decodes it. The first call
            // returns the plain value.
            editor.putString("dummy_adid", Base64.encodeToString(dummyADID.toByteArray(), false))
            editor.apply()
        } else {
            val adid = String(Base64.decode(dummyADID))
            dummyADID = adid
        }

        return dummyADID!!
    }


    fun removeGoogleAdid(context: Context) {
        OssLog.d(LOG_TAG, "removeGoogleAdid")
        memoriedGoogleAdid = ""
        context.putPreference(DEVICE_SHAREDPREFERENCE_FILE, GOOGLE_ADID, memoriedGoogleAdid)
    }

    fun rxGoogleAdid(context: Context): Single<String> {
        // fromCallable defers the blocking lookup until subscription, so it runs on the
        // subscriber's scheduler.
        return Single.fromCallable {
            var id: String? = ""
            OssLog.d(LOG_TAG, "readGoogleAdid")
            var tempGoogleAdid: String? = null
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                id = adInfo.id
                //deviceID 없을경우 보완로직
                tempGoogleAdid = (id == EMPTY_ADID) then getDummyADID(context)
            } catch (e: Exception) {
                OssLog.w(LOG_TAG, e.toString())
                // There is no early return here, so the Single emits "" instead of an error.
                id = ""
            }
            if (tempGoogleAdid != null) {
                id = tempGoogleAdid
            }
            if (id != null) id else ""

        }
    }
}
