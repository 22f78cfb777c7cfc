/*
 * A TelephonyProvider that reports nothing about the SIM or operator: every identity and operator
 * getter returns an empty string, and only the network type is derived from the current
 * connection.
 */
package app.telephony

import android.content.Context

class DefaultNetworkProvider(context: Context) : TelephonyProvider(context) {

    override fun getRawPhoneNumber() = ""

    override fun getOperatorName() = ""

    fun getCountryCode() = ""

    override fun getCarrierName() = ""

    override fun getNetworkOperator2() = ""

    /**
     * Any state other than a Wi-Fi connection is reported as "mobile".
     */
    override fun getNetworkType2() = (if (isWifiConnected()) "wifi" else "mobile")

    override fun getNormalizedPhoneNumber() = ""

    override fun getImei2() = ""

    override fun getSubscriberId2() = ""

    override fun getSimSerialNumber2() = ""
}
