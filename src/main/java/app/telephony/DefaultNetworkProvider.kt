package app.telephony

import android.content.Context

/**
 * Fallback provider that reports no SIM or operator data; only the connection type is computed.
 */
class DefaultNetworkProvider(context: Context) : BaseTelephonyProvider(context) {

    override fun getPhoneNumber3() = ""

    override fun getOperatorName() = ""

    override fun getCountryCode() = ""

    override fun getSimOperator() = ""

    override fun getNetworkOperator2() = ""

    override fun getConnectionType() = (if (isWifiConnected()) "wifi" else "mobile")

    /**
     * An empty MDN makes hashMdn return "", so no MDN check can match.
     */
    override fun getMdn() = ""
}
