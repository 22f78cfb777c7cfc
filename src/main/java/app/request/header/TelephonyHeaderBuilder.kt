/*
 * Formats a network description header value from the telephony provider, or a fixed value with
 * every part "unknown".
 */
package app.request.header

import provider.TelephonyProvider

class TelephonyHeaderBuilder(private val telephonyProvider: TelephonyProvider) {

    fun getTelephonyHeader(): String {
        // Yields a value like "N";operator="O";sim-operator="S", with each provider value wrapped
        // in quotes.
        return "\"" + telephonyProvider.getNetworkName() + "\";" +
                "operator=\"" + telephonyProvider.getNetworkOperator() + "\";" +
                "sim-operator=\"" + telephonyProvider.getSimOperator() + "\""
    }

    fun getUnknownHeader(): String {
        return "\"unknown\";" +
                "operator=\"unknown\";" +
                "sim-operator=\"unknown\""

    }

}
