/*
 * Assembles the map of HTTP request headers sent with each protocol call, filling it from the
 * device, user-agent, session and network data held by the RequestInfo given at construction.
 * makeRequestCommonV5Headers drives the work and writes each header through putHeader, which drops
 * empty values. A header whose source is empty is therefore absent from the result rather than
 * sent blank. The protocol type passed in chooses the Content-Type and whether cookie-style
 * session headers are included.
 */
package com.valralio.ccs.header

import com.cysanix.tstore.dataprotocols.HttpHeaders.XPLANET
import com.valralio.ccs.host.ProtocolSubType
import com.valralio.ccs.host.ProtocolType

class RequestHeaderManager(val requestInfo: RequestInfo) {
    private fun appendHeader(requestHeader: HashMap<String, String>, key: String, appendValue: String) {
        // A key not yet present goes through putHeader, so an empty value adds nothing. An
        // existing value gets the new one joined after a comma, so "a" plus "b" becomes "a, b".
        if (!requestHeader.containsKey(key)) {
            putHeader(requestHeader, key, appendValue)
            return
        } else {
            val tmpOld = requestHeader[key]
            if (tmpOld != null) {
                val tmpNew = "$tmpOld, $appendValue"
                putHeader(requestHeader, key, tmpNew)
            }
        }
    }

    private fun getAcceptService(): String {
        val sb = StringBuilder()
        // Joins the featureDetail of every enum constant in declaration order with ", ". With no
        // constants the result is an empty string, which putHeader then skips.
        val featuresvs: Array<XPLANET.FEATURESV5> = XPLANET.FEATURESV5.values()
        if (featuresvs.isNotEmpty()) {
            for (i in featuresvs.indices) {
                sb.append(featuresvs[i].featureDetail)
                if (i < featuresvs.size - 1) {
                    sb.append(", ")
                }
            }
        }
        return sb.toString()
    }

    private fun putHeader(requestHeader: HashMap<String, String>, key: String, value: String) {
        if (value.isNotEmpty()) {
            requestHeader[key] = value
        }
    }

    private fun putHeader(requestHeader: HashMap<String, String>, key: String, value: ArrayList<String>) {
        if (value.size > 0) {
            // ArrayList.toString renders "[a, b]", and stripping the brackets leaves "a, b". Any
            // bracket inside an element is removed as well.
            val str = value.toString()
            requestHeader[key] = str.replace("[", "").replace("]", "")
        }
    }

    /**
     * 공통 헤더를 생성한다.
     * @return 공통 헤더가 담겨진 Map
     */
    fun makeRequestCommonV5Headers(protocolType: ProtocolType, path: String, statisticsLog: String?): Map<String, String> {
        // A HashMap keeps no insertion order, so the order of the calls below has no effect on
        // header order. It matters only where a later write to the same key replaces an earlier
        // one.
        val requestHeader = HashMap<String, String>()
        val userAgentInfo = requestInfo.userAgentInfo
        val userAgent = HttpHeaders.UserAgent(
            osVersion = userAgentInfo.osVersion,
            adminModelName = userAgentInfo.adminModelName,
            resolution = userAgentInfo.resolution,
            dpi = userAgentInfo.dpi,
            isRootedDevice = userAgentInfo.isRootedDevice,
            serviceName = userAgentInfo.myServiceName,
            servicePackageName = userAgentInfo.myPackageName,
            serviceVersionName = userAgentInfo.myVersionName,
            serviceVersionCode = userAgentInfo.myVersionCode,
            callerServiceName = userAgentInfo.callerServiceName,
            callerPackageName = userAgentInfo.callerPackageName,
            callerVersionName = userAgentInfo.callerVersionName,
            callerVersionCode = userAgentInfo.callerVersionCode,
            isOSCSystemApp = userAgentInfo.isOSCSystemApp,
            isOSSSystemApp = userAgentInfo.isOSSSystemApp
        )
        val deviceIdentity = HttpHeaders.DeviceIdentity(requestInfo)
        val deviceIdentityHeader = deviceIdentity.getDeviceIdentityV5(protocolType)
        putHeader(requestHeader, "Accept-Language", "ko,en")
        putHeader(requestHeader, "Connection", "Keep-Alive")
        putHeader(requestHeader, "Accept", "application/json; charset=utf-8")
        putHeader(requestHeader, "Accept-Encoding", "deflate,gzip")
        putHeader(requestHeader, "User-Agent", userAgent.getUserAgentV5(protocolType))
        putHeader(requestHeader, "x-planet-device-identity", deviceIdentityHeader)

        // eToken
        val eToken = requestInfo.eToken
        // Protocol types whose sub-type is NoCookie get neither the eToken cookie nor the session
        // header below.
        if (eToken.isNotEmpty() && protocolType.subType != ProtocolSubType.NoCookie) {
            putHeader(requestHeader, "Cookie", eToken)
        }
        //+ ccs session info
        val sessionInfo = requestInfo.sessionInfo
        if (sessionInfo.isNotEmpty() && protocolType.subType != ProtocolSubType.NoCookie) {
            putHeader(requestHeader, "x-ccs-session-info", sessionInfo)
        }
        putHeader(requestHeader, "x-planet-inapp-info", requestInfo.inAppVersion)

        putHeader(requestHeader, "x-guid", requestInfo.requestKey)

        // network info
        if (requestInfo.appPlayerHedaerDescription.isNotEmpty()) {
            // When an app-player description is present, the real network details are replaced by
            // unknown values and the description is sent in its own header.
            putHeader(requestHeader, "x-planet-network-info", HttpHeaders.networkInfo("unknown", "unknown", "unknown"))
            putHeader(requestHeader, "x-planet-app-player", requestInfo.appPlayerHedaerDescription)
        } else {
            putHeader(requestHeader, "x-planet-network-info", HttpHeaders.networkInfo(requestInfo.networkInfo.networkType, requestInfo.networkInfo.operator, requestInfo.networkInfo.simOperator))
        }
        // Payment, URL-encoded login and bookclip sync each get their own Content-Type, and every
        // other protocol type falls back to JSON.
        when (protocolType) {
            ProtocolType.Payment ->
                putHeader(requestHeader, "Content-Type", "application/json;charset=UTF-8")
            ProtocolType.LoginV5UrlEncoded ->
                putHeader(requestHeader, "Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            ProtocolType.EBookBookclipSync ->
                putHeader(requestHeader, "Content-Type", "application/xml; charset=utf-8")
            else ->
                putHeader(requestHeader, "Content-Type", "application/json; charset=utf-8")
        }
        if (statisticsLog != null && statisticsLog.isNotEmpty()) {
            putHeader(requestHeader, "x-planet-trace-info", statisticsLog)
        }
        putHeader(requestHeader, "x-planet-device-info", requestInfo.deviceInfo.cpuInfo)
        if (requestInfo.xPlanetPathInfoReferrer.isNotEmpty()) {
            // The referrer is wrapped in quotes after stat=, so a referrer of abc is sent as
            // stat="abc".
            putHeader(requestHeader, "x-planet-path-info", "stat=\"" + requestInfo.xPlanetPathInfoReferrer + "\"")
        }
        if (requestInfo.isAutoUpdate) {
            // For auto-update requests the request path itself becomes the header value.
            putHeader(requestHeader, "x-planet-auto-update", path)
        }
        putHeader(requestHeader, "x-planet-accept-services", getAcceptService())
        return requestHeader
    }

}
