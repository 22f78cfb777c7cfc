/*
 * Builds HTTP request header maps from device, telephony, app and settings providers. Both public
 * builders start from the same five shared headers plus a Content-Type. The auth variant makes
 * that content type form-encoded and adds two more headers: a list of device identifiers, each
 * encrypted through the nonce manager, and a quoted network description. Every value goes through
 * a putHeader helper that skips empty values, so a header whose source is empty is left out rather
 * than sent blank.
 */
package com.valralio.arm.network.header

import nonce.NonceManager
import provider.AppAssistProvider
import provider.DeviceProvider
import provider.SettingsProvider
import provider.TelephonyProvider

class RequestHeaderManager(
    private val deviceProvider: DeviceProvider,
    private val telephonyProvider: TelephonyProvider,
    private val appAssistProvider: AppAssistProvider,
    private val nonceManager: NonceManager,
    private val settingsProvider: SettingsProvider
) {
    fun makeNonceHeader(): Map<String, String> {
        return hashMapOf<String, String>().also {
            it.putHeader("Accept-Language", "ko,en")
            it.putHeader("Connection", "Keep-Alive")
            it.putHeader("Accept", "application/json; charset=utf-8")
            it.putHeader("Accept-Encoding", "br")
            it.putHeader("User-Agent", makeUserAgent())
            it.putHeader("Content-Type", "application/json; charset=utf-8")
        }
    }

    fun makeArmAuthHeader(): Map<String, String> {
        return hashMapOf<String, String>().also {
            it.putHeader("Accept-Language", "ko,en")
            it.putHeader("Connection", "Keep-Alive")
            it.putHeader("Accept", "application/json; charset=utf-8")
            it.putHeader("Accept-Encoding", "br")
            it.putHeader("User-Agent", makeUserAgent())
            it.putHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            // If no identifier is available, the list is empty and the list overload of putHeader
            // leaves this header out.
            it.putHeader("x-planet-device-identity", generateDeviceIdentify())
            it.putHeader("x-planet-network-info", networkInfo())
        }
    }

    private fun generateDeviceIdentify(): ArrayList<String> {
        val deviceInfo = arrayListOf<String>()
        // The order is fixed as msisdn, imei, ssaid, uuid. An empty source is skipped, so the list
        // holds zero to four cipher texts, each built under its own label.
        telephonyProvider.getMsisdn().let { if (it.isNotEmpty()) deviceInfo.add(nonceManager.buildCipherText("cipher-msisdn", it)) }
        telephonyProvider.getImei().let { if (it.isNotEmpty()) deviceInfo.add(nonceManager.buildCipherText("cipher-imei", it)) }
        deviceProvider.getSsaid().let { if (it.isNotEmpty()) deviceInfo.add(nonceManager.buildCipherText("cipher-oss-ssaid", it)) }
        settingsProvider.getUuid().let { if (it.isNotEmpty()) deviceInfo.add(nonceManager.buildCipherText("cipher-uuid", it)) }
        return deviceInfo
    }

    private fun makeUserAgent(): String {
        return StringBuilder().apply {
            // The result has the shape Android/os (model;resolution=r;dpi=d) app/versionName
            // (package/versionCode), and it ends with a trailing space.
            append("Android/")
            append("${deviceProvider.osVersion} (")
            append("${deviceProvider.model};")
            append("resolution=${deviceProvider.resolution};")
            append("dpi=${deviceProvider.dpi}) ")
            append("OneStore-OSS/${appAssistProvider.getAppVersionName()} ")
            append("(${appAssistProvider.getAppPackageName()}/")
            append("${appAssistProvider.getAppVersionCode()}) ")
        }.toString()
    }

    private fun networkInfo(): String {
        return StringBuilder().apply {
            // Each value is quoted and the pairs are separated by semicolons, with none after the
            // last. Empty names still yield quotes, so this header is never empty and is never
            // dropped.
            append("\"${telephonyProvider.getNetworkName()}\";")
            append("operator=\"${telephonyProvider.getOperatorName()}\";")
            append("sim-operator=\"${telephonyProvider.getSimOperatorName()}\"")
        }.toString()
    }

    /**
     * Joins a new value onto an existing header with a comma instead of replacing it. An empty
     * value still appends onto an existing entry, while a missing key is set only if the value is
     * non-empty.
     */
    private fun appendHeader(requestHeader: HashMap<String, String>, key: String, appendValue: String) {
        if (requestHeader.containsKey(key).not()) {
            requestHeader.putHeader(key, appendValue)
        } else {
            requestHeader[key]?.let {
                val append = "$it, $appendValue"
                requestHeader.putHeader(key, append)
            }
        }
    }

    // joins the list into a comma-separated value without the surrounding brackets
    private fun HashMap<String, String>.putHeader(key: String, value: ArrayList<String>) {
        if (value.size > 0) {
            // For example, the list [a, b] becomes "a, b". A bracket inside an element would be
            // stripped as well.
            val str = value.toString().replace("[", "").replace("]", "")
            this[key] = str
        }
    }

    private fun HashMap<String, String>.putHeader(key: String, value: String) {
        if (value.isNotEmpty()) this[key] = value
    }
}
