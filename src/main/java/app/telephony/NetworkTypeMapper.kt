/*
 * Turns TelephonyManager network-type codes into short lowercase labels and offers an MD5 hex hash
 * of an MDN. SimInfoProvider2 uses the hash to compare phone numbers without keeping them in plain
 * form.
 */
package app.telephony

import android.telephony.TelephonyManager
import app.crypto3.HexEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 숫자로 정의되어있는 NetWorkType 에 문구를 매핑한다.
 */
class NetworkTypeMapper {

    /**
     * Example: NETWORK_TYPE_HSPAP gives "hspa+" and NETWORK_TYPE_NR gives "5g"; any code not
     * listed here, such as NETWORK_TYPE_UNKNOWN, falls through to "unknown".
     */
    fun getNetworkTypeName(type: Int) =
        when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS -> "gprs"
            TelephonyManager.NETWORK_TYPE_EDGE -> "edge"
            TelephonyManager.NETWORK_TYPE_UMTS -> "umts"
            TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "evdo_0"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "evdo_a"
            TelephonyManager.NETWORK_TYPE_1xRTT -> "1xrtt"
            TelephonyManager.NETWORK_TYPE_HSDPA -> "hsdpa"
            TelephonyManager.NETWORK_TYPE_HSUPA -> "hsupa"
            TelephonyManager.NETWORK_TYPE_HSPA -> "hspa"
            TelephonyManager.NETWORK_TYPE_IDEN -> "iden"
            TelephonyManager.NETWORK_TYPE_EVDO_B -> "evdo_b"
            TelephonyManager.NETWORK_TYPE_LTE -> "lte"
            TelephonyManager.NETWORK_TYPE_EHRPD -> "ehrpd"
            TelephonyManager.NETWORK_TYPE_HSPAP -> "hspa+"
            TelephonyManager.NETWORK_TYPE_GSM -> "gsm"
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "td_scdma"
            TelephonyManager.NETWORK_TYPE_IWLAN -> "iwlan"
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            else -> "unknown"
        }

    companion object {

        /**
         * MDN 의 MD5 hex 값을 반환한다. MDN 이 비었거나 hash 에 실패하면 빈 문자열을 반환한다.
         */
        fun hashMdn(mdn: String) =
            if (mdn.isEmpty()) ""
            else
                try {
                    // A fresh MessageDigest is taken per call, so the companion keeps no shared
                    // digest state between callers.
                    MessageDigest.getInstance("MD5").run {
                        // toByteArray uses UTF-8, so the same number always produces the same
                        // hash, which the equality checks in SimInfoProvider2 depend on.
                        update(mdn.toByteArray())
                        // digest() finishes the hash over the bytes given to update, and
                        // HexEncoder renders it as text.
                        HexEncoder.bytesToHex(digest())
                    }
                } catch (nse: NoSuchAlgorithmException) {
                    ""
                }
    }
}
