package com.valralio.ccs.util

/**
 * Sub token of the request headers, made from the phone number (MDN) and the USIM serial number:
 * "mdn|last 8 digits of the serial" XOR-ed with the last 6 digits of the MDN (the same rule as
 * com.cysanix.tstore.assist.TokenManager, with the two values passed in).
 */
object TokenManager {

    @JvmStatic
    fun getSubToken(mdn: String?, usimsn: String?): String? {
        var serial = usimsn
        val xsid = mdn
        if (xsid == null || xsid.length < 6) {
            return null
        }
        if (serial == null || serial.length < 8) {
            return null
        }
        if (serial[serial.length - 1].toString().equals("", ignoreCase = true)) {
            serial = serial.substring(0, serial.length - 1)
        }
        val token = xsid + "|" + serial.substring(serial.length - 8, serial.length)
        val key = xsid.substring(xsid.length - 6, xsid.length)
        val strVal = StringBuilder()
        for (i in token.indices) {
            strVal.append((token[i].code xor key[i % key.length].code).toChar())
        }
        return strVal.toString()
    }
}
