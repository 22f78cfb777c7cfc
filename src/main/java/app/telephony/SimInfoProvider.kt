/*
 * Supplies SIM, carrier, phone number and network details on top of TelephonyProvider, reading
 * them through the telephony manager it exposes. Most readers wrap the platform call in try and
 * turn a null value or any Throwable into an empty string, and several return early when the
 * device lacks the telephony feature. Phone numbers pass from getRawPhoneNumber through
 * normalizePhoneNumber, and the carrier code is derived from the formatted value that getSimMccMnc
 * produces.
 */
package app.telephony

import android.content.Context
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager

class SimInfoProvider(context: Context) : TelephonyProvider(context) {

    override fun getImei2(): String {
        return try {
            // On Q and later imei is read, on older versions the deprecated deviceId. The filter
            // after that drops anything under 14 characters and an all-zero string such as
            // "00000000000000", which parses to 0. A normal 15-digit value exceeds the Int range,
            // so toIntOrNull gives null and the value is kept.
            val result: String = if (VERSION.SDK_INT >= VERSION_CODES.Q) {
                getTelephonyManager().imei ?: ""
            } else {
                @Suppress("DEPRECATION")
                getTelephonyManager().deviceId ?: ""
            }

            // 14자리 미만이거나 0으로만 이루어진 값은 빈 문자열로 처리
            if (result.length < 14 || result.toIntOrNull() == 0)
                ""
            else
                result
        } catch (t: Throwable) {
            ""
        }
    }

    override fun getSubscriberId2(): String {
        return try {
            getTelephonyManager().subscriberId ?: ""
        } catch (t: Throwable) {
            ""
        }
    }

    override fun getSimSerialNumber2(): String {
        return try {
            getTelephonyManager().simSerialNumber ?: ""
        } catch (t: Throwable) {
            ""
        }
    }

    override fun getCarrierName(): String {
        if (!hasTelephonyFeature()) {
            return ""
        }

        // getSimMccMnc gives "mcc/mnc" text such as "450/05", or "unknown". The checks below run
        // in order and use contains on the whole string. A "450" prefix matching none of the
        // listed codes yields "NON"; any other prefix, "unknown" included, yields "NSH".
        val operator: String = getSimMccMnc()
        var type = "NON"
        if (operator.isNotEmpty()) {
            if (operator.startsWith("450")) {

//                450-02  KT
//                450-03  SK Telecom
//                450-04  KT
//                450-05  SK Telecom
//                450-06  LG U+
//                450-08  KT
//                450-11  SK Telecom

                type = if (operator.contains("05")
                    || operator.contains("03")
                    || operator.contains("11")
                ) {
                    "SKT"
                } else if (operator.contains("02")
                    || operator.contains("04")
                    || operator.contains("08")
                ) {
                    "KT"
                } else if (operator.contains("06")) {
                    "LGT"
                } else "NON"
            } else type = "NSH"
        }

        return type
    }

    override fun getNormalizedPhoneNumber(): String {
        return normalizePhoneNumber(getRawPhoneNumber())
    }

    override fun getNetworkType2(): String {
        // Wi-Fi is checked first, so a device on Wi-Fi reports "wifi" even if a cellular type
        // could be read. Otherwise the mapper is given the int from readNetworkType.
        return if (isWifiConnected()) {
            "wifi"
        } else {
            getNetworkTypeMapper().getNetworkTypeName(readNetworkType())
        }
    }

    override fun getRawPhoneNumber(): String {
        return if (!hasTelephonyFeature()) "" else readPhoneNumber()
    }

    private fun readPhoneNumber(): String {
        return try {
            // On Tiramisu and later the number is looked up through SubscriptionManager for the
            // current manager's subscription id, so it follows the slot chosen by initSimInfo;
            // older versions read line1Number, with null becoming empty.
            if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU)
                getSubscriptionManager().getPhoneNumber(getTelephonyManager().subscriptionId)
            else getTelephonyManager().line1Number ?: ""
        } catch (ignore: Throwable) {
            ""
        }
    }

    private fun readNetworkType(): Int {
        return try {
            when {
                !hasTelephonyFeature() -> TelephonyManager.NETWORK_TYPE_UNKNOWN // telephony feature 가 없으면 조회하지 않는다
                // R and later read dataNetworkType. Older versions fall back to the deprecated
                // networkType, and any failure maps to NETWORK_TYPE_UNKNOWN.
                VERSION.SDK_INT >= VERSION_CODES.R -> getTelephonyManager().dataNetworkType
                else -> @Suppress("DEPRECATION") getTelephonyManager().networkType
            }
        } catch (t: Throwable) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
    }

    /**
     * Only a "+82" prefix is rewritten. For example, "+821012345678" becomes "01012345678", while
     * "+82010..." first becomes "0010..." and the second replace turns that into "010...". Any
     * other input comes back unchanged.
     */
    private fun normalizePhoneNumber(source: String): String {
        var value: String = source
        if (value.isEmpty()) {
            value = ""
        } else if (value.startsWith("+82")) {
            value = value.replaceFirst(Regex("^[+]82"), "0")
            value = value.replaceFirst(Regex("^0010"), "010")
        }
        return value
    }

    override fun getPhoneNumber2(subscriptionInfo: SubscriptionInfo): String {
        return super.getPhoneNumber2(subscriptionInfo)
    }

}
