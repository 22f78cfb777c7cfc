/*
 * Keeps one parsed JSON object shared process-wide and answers string lookups from it. setData
 * must run first: until it parses something, every getValue call returns an empty string. Three
 * type keys are resolved indirectly through a matching index entry, while any other key is read
 * directly. Every failure along the way yields an empty string rather than an exception.
 */
package com.valralio.ccs.emul

import org.json.JSONException
import org.json.JSONObject

object EmulateSetter {
    var jsonObject: JSONObject? = null
    /**
     * An empty string leaves any earlier object in place, while text that fails to parse clears it
     * to null, so later lookups return empty.
     */
    fun setData(data: String) {
        if (data.isNotEmpty()) {
            jsonObject = try {
                JSONObject(data)
            } catch (e: JSONException) {
                null
            }
        }
    }

    fun getValue(key: String): String {
        var value = ""
        if (jsonObject != null) {
            // For the three type keys, matched ignoring case, the matching index entry is read and
            // split on single spaces, and its second token is returned. An entry of "x y" gives
            // "y", while an entry with no space throws on the index and falls back to an empty
            // string.
            value =
                if (HOST_CCS_TYPE.equals(key, ignoreCase = true)) {
                    try {
                        val host = jsonObject!!.getString(HOST_CCS_INDEX)
                        host.split(" ").toTypedArray()[1]
                    } catch (e: Exception) {
                        ""
                    }
                } else if (HOST_BMS_TYPE.equals(key, ignoreCase = true)) {
                    try {
                        val host = jsonObject!!.getString(HOST_BMS_INDEX)
                        host.split(" ").toTypedArray()[1]
                    } catch (e: Exception) {
                        ""
                    }
                } else if (HOST_SGC_TYPE.equals(key, ignoreCase = true)) {
                    try {
                        val host = jsonObject!!.getString(HOST_SGC_INDEX)
                        host.split(" ").toTypedArray()[1]
                    } catch (e: Exception) {
                        ""
                    }
                } else {
                    // Only JSONException is caught here, which getString throws when the key is
                    // absent.
                    try {
                        jsonObject!!.getString(key)
                    } catch (e: JSONException) {
                        ""
                    }
                }
        }
        return value
    }

    val HOST_CCS_TYPE = "HOSTCCSTYPE"
    val HOST_CCS_INDEX = "HOSTCCSINDEX"
    val HOST_CCS = "HOSTCCS"
    val HOST_BMS_TYPE = "HOSTBMSTYPE"
    val HOST_BMS_INDEX = "HOSTBMSINDEX"
    val HOST_BMS = "HOSTBMS"
    val HOST_SGC_TYPE = "HOSTSGCTYPE"
    val HOST_SGC_INDEX = "HOSTSGCINDEX"
    val HOST_SGC = "HOSTSGC"
    val HOST_PP = "HOSTPAYPLANET"
    val HOST_IAP_QUERY = "HOSTIAPQUERY"
    val HOST_IAP_LOG = "HOSTIAPLOG"
    val HOST_IMG_ONESTORE_SERVER = "HOSTIMGONESTORESERVER"
    val HOST_MOBILE = "HOSTMOBILE"
    val HOST_ONEPAY = "HOSTONEPAY"
    val HOST_MOBILE_SHORT = "HOSTMOBILESHORT"
    val HOST_AUTO = "HOSTAUTO"
    val HOST_WINBACK = "HOSTWINBACK"
    val HOST_SHIPPING = "HOSTSHIPPING"
    val HOST_ONEBOOKS_MOBILE = "HOSTONEBOOKSMOBILE"
    val HOST_TA = "HOSTTA"
    val HOST_PUSH_PLANET = "HOSTPUSHPLANET"
    val HOST_AOM = "HOSTAOM"
    val HOST_DMP_CERTIFICATE = "HOSTDMPCERTIFICATE"
    val HOST_DMP = "HOSTDMP"
    val HOST_DMP_APP = "HOSTDMPAPP"
    val HOST_SAMSUNG_APP_SALE_STATUS = "HOSTSAMSUNGAPPSALESTATUS"
    val HOST_PUSH_ONESTORE = "HOSTPUSHONESTORE"
    val HOST_DMP_DOMAIN = "HOSTDMPDOMAIN"
    val HOST_API_CENTER = "HOSTAPICENTER"
    val HOST_API_CENTER_SANDBOX = "HOSTAPICENTERSANDBOX"
}
