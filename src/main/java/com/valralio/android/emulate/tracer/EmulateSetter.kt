/*
 * Holds one parsed JSON object of host entries and answers string lookups against it. setData
 * replaces the shared object and getValue reads it, so until setData has parsed something every
 * lookup returns an empty string. The three *_TYPE names are not looked up directly; their values
 * come from the matching *_INDEX entries. A missing or malformed entry gives an empty string
 * rather than an exception.
 */
package com.valralio.android.emulate.tracer

import org.json.JSONException
import org.json.JSONObject

object EmulateSetter {
    val HOST_CCS_TYPE: String = "HOSTCCSTYPE"
    val HOST_CCS_INDEX: String = "HOSTCCSINDEX"
    val HOST_CCS: String = "HOSTCCS"
    val HOST_BMS_TYPE: String = "HOSTBMSTYPE"
    val HOST_BMS_INDEX: String = "HOSTBMSINDEX"
    val HOST_BMS: String = "HOSTBMS"
    val HOST_SGC_TYPE: String = "HOSTSGCTYPE"
    val HOST_SGC_INDEX: String = "HOSTSGCINDEX"
    val HOST_SGC: String = "HOSTSGC"
    val HOST_PP: String = "HOSTPAYPLANET"
    val HOST_IAP_QUERY: String = "HOSTIAPQUERY"
    val HOST_IAP_LOG: String = "HOSTIAPLOG"
    val HOST_IMG_ONESTORE_SERVER: String = "HOSTIMGONESTORESERVER"

    val HOST_MOBILE: String = "HOSTMOBILE"
    val HOST_CI: String = "HOSTCI"
    val HOST_ONEPAY: String = "HOSTONEPAY"
    val HOST_OPENAPI: String = "HOSTOPENAPI"
    val HOST_MOBILE_SHORT: String = "HOSTMOBILESHORT"
    val HOST_AUTO: String = "HOSTAUTO"
    val HOST_WINBACK: String = "HOSTWINBACK"
    val HOST_SHIPPING: String = "HOSTSHIPPING"
    val HOST_ONEBOOKS_MOBILE: String = "HOSTONEBOOKSMOBILE"
    val HOST_TA: String = "HOSTTA"
    val HOST_PUSH_PLANET: String = "HOSTPUSHPLANET"
    val HOST_AOM: String = "HOSTAOM"
    val HOST_DMP_CERTIFICATE: String = "HOSTDMPCERTIFICATE"
    val HOST_DMP: String = "HOSTDMP"
    val HOST_DMP_APP: String = "HOSTDMPAPP"
    val HOST_SAMSUNG_APP_SALE_STATUS: String = "HOSTSAMSUNGAPPSALESTATUS"

    val HOST_PUSH_ONESTORE: String = "HOSTPUSHONESTORE"
    val HOST_DMP_DOMAIN: String = "HOSTDMPDOMAIN"

    val HOST_API_CENTER = "HOSTAPICENTER"
    val HOST_API_CENTER_SANDBOX = "HOSTAPICENTERSANDBOX"

    /**
     * Shared state written by setData and read by getValue. It is null before the first successful
     * parse and after input that fails to parse.
     */
    var jsonObject: JSONObject? = null

    fun setData(data: String) {
        // An empty string is ignored, so the previously parsed object stays in place. Non-empty
        // input that is not valid JSON clears it to null instead.
        if (data.length > 0) {
            var newObject: JSONObject?
            try {
                newObject = JSONObject(data)
            } catch (e: JSONException) {
                newObject = null
            }
            jsonObject = newObject
        }
    }

    fun getValue(key: String): String {
        if (jsonObject != null) {
            try {
                // For the *_TYPE keys the value is the second space-separated token of the matching *_INDEX entry
                if (HOST_CCS_TYPE.equals(key, ignoreCase = true)) {
                    // The inner catch covers a missing *_INDEX key and an entry with no space: "a
                    // b" gives "b", but "a" fails on index 1. In both cases control falls through
                    // to the final empty-string return.
                    try {
                        return jsonObject!!.getString(HOST_CCS_INDEX).split(" ")
                            .toTypedArray()[1]
                    } catch (e: Exception) {
                    }
                } else if (HOST_BMS_TYPE.equals(key, ignoreCase = true)) {
                    try {
                        return jsonObject!!.getString(HOST_BMS_INDEX).split(" ")
                            .toTypedArray()[1]
                    } catch (e: Exception) {
                    }
                } else if (HOST_SGC_TYPE.equals(key, ignoreCase = true)) {
                    try {
                        return jsonObject!!.getString(HOST_SGC_INDEX).split(" ")
                            .toTypedArray()[1]
                    } catch (e: Exception) {
                    }
                } else {
                    // Other keys must match the JSON name exactly, unlike the case-insensitive
                    // *_TYPE checks above. A missing key throws JSONException, which the outer
                    // catch turns into an empty string.
                    return jsonObject!!.getString(key)
                }
            } catch (e: JSONException) {
            }
        }
        return ""
    }
}
