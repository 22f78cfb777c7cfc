/*
 * Builds the values for HTTP request headers: fixed header names, a network-info string, a plain
 * uuid entry, per-identifier cipher entries, a User-Agent string and the list of device-identity
 * entries for a request. UserAgent picks one of four layouts from its service and caller fields.
 * DeviceIdentity reads ciphered values from a RequestInfo and chooses which entries to include by
 * ProtocolType, taking each entry's text from the companion's cipher functions. When
 * Configuration.Emul.ENABLE is set, the network-info and User-Agent values come from that
 * configuration instead of being built.
 */
package com.valralio.ccs.header

import com.valralio.ccs.BuildConfig
import com.valralio.ccs.emul.Configuration
import com.valralio.ccs.host.ProtocolType

class HttpHeaders {
    /**
     * Both nested classes call these functions without qualification; DeviceIdentity relies on
     * that for every cipher and uuid entry it adds.
     */
    companion object {
        const val ACCEPT = "Accept"

        const val ACCEPT_ENCODING = "Accept-Encoding"

        const val ACCEPT_LANGUAGE = "Accept-Language"

        const val CONTENT_TYPE = "Content-Type"

        const val USER_AGENT = "User-Agent"

        const val CONNECTION = "Connection"

        const val DATE = "Date"

        const val COOKIE = "Cookie"

        /**
         * With emulation on, a non-null X_PLANET_NETWORK_INFO wins and a null one falls back to
         * the built string, so the result is never null in either branch.
         */
        fun networkInfo(networkType: String, operator: String, simOperator: String): String {
            with(Configuration.Emul) {
                return if (ENABLE) {
                    X_PLANET_NETWORK_INFO ?: getRealNetworkInfo(networkType, operator, simOperator)
                } else {
                    getRealNetworkInfo(networkType, operator, simOperator)
                }
            }
        }

        private fun getRealNetworkInfo(networkType: String, operator: String, simOperator: String): String {
            // Example: ("wifi", "A", "B") yields "wifi";operator="A",sim-operator="B" with each
            // value wrapped in double quotes.
            return "\"" + networkType + "\";operator=\"" + operator + "\",sim-operator=\"" + simOperator + "\""
        }

        /**
         * Writes the raw id, not a ciphered one; DeviceIdentity uses it as the fallback when no
         * MDN or no eToken is present.
         */
        fun uuid(UuId: String): String {
            return "uuid:$UuId"
        }

        const val UNKNOWN = "unknown"

        // Each cipher entry is omitted (empty string) when the ciphered value is empty.
        fun cipherImei(cipherImei: String, cipherAlgorithm: String): String {
            // Example: ("abc", "X") gives "cipher-imei:abc cipher:X". The algorithm is written
            // even when it is empty, as long as the value is not.
            return if (cipherImei.isNotEmpty()) "cipher-imei:$cipherImei cipher:$cipherAlgorithm" else ""
        }

        /**
         * The label is cipher-msisdn while the argument is the ciphered MDN; DeviceIdentity passes
         * CipherInfo.cipherMsisdn here.
         */
        fun cipherMsisdn(cipherMdn: String, cipherAlgorithm: String): String {
            return if (cipherMdn.isNotEmpty()) "cipher-msisdn:$cipherMdn cipher:${cipherAlgorithm}" else ""
        }

        fun cipherMac(cipherMac: String, cipherAlgorithm: String): String {
            return if (cipherMac.isNotEmpty()) "cipher-mac:$cipherMac cipher:${cipherAlgorithm}" else ""
        }

        /**
         * DeviceIdentity passes CipherInfo.cipherSSAID here, and only when the request comes from
         * this app's own package.
         */
        fun cipherOssSSAID(cipherOssSSAID: String, cipherAlgorithm: String): String {
            return if (cipherOssSSAID.isNotEmpty()) "cipher-oss-ssaid:$cipherOssSSAID cipher:${cipherAlgorithm}" else ""
        }

        fun cipherUUID(cipherUUID: String, cipherAlgorithm: String): String {
            return if (cipherUUID.isNotEmpty()) "cipher-uuid:$cipherUUID cipher:${cipherAlgorithm}" else ""
        }

        fun cipherImsi(cipherImsi: String, cipherAlgorithm: String): String {
            return if (cipherImsi.isNotEmpty()) "cipher-imsi:$cipherImsi cipher:$cipherAlgorithm" else ""
        }

        fun cipherUsimsn(cipherUsimsn: String, cipherAlgorithm: String): String {
            return if (cipherUsimsn.isNotEmpty()) "cipher-usimsn:$cipherUsimsn cipher:$cipherAlgorithm" else ""
        }
    }

    /**
     * Being a data class supplies copy(), which getUserAgentV5 uses to override osVersion and
     * adminModelName without assigning them, even though both are var.
     */
    data class UserAgent constructor(
        var osVersion: String,
        var adminModelName: String,
        val resolution: String,
        val dpi: Int,
        val isRootedDevice: Boolean,
        val serviceName: String,
        val servicePackageName: String,
        val serviceVersionName: String,
        val serviceVersionCode: Long,
        val callerServiceName: String,
        val callerPackageName: String,
        val callerVersionName: String,
        val callerVersionCode: Long,
        val isOSCSystemApp: Boolean = false,
        val isOSSSystemApp: Boolean = false
    ) {

        /**
         * Appended right after the rooting flag. Example: a rooted device that is not a system app
         * turns version "1.0" into "1.0RD".
         */
        val systemAppFlag: (Boolean) -> String = { isSystemApp ->
            if (isSystemApp) "E" else "D"
        }

        /**
         * Empty for non-rooted devices, so the version token then carries no suffix.
         */
        private fun getRootingFlag() = if (isRootedDevice) "R" else ""

        /**
         * Uses a fixed "Android/2.1" and a literal model token, ignoring osVersion and
         * adminModelName, and adds no system-app flags.
         */
        private fun makeSamsungUserAgent(): String {
            return "" +
                    "Android/2.1 " +
                    "(GODEVICE;resolution=$resolution;dpi=$dpi) " +
                    "$serviceName/$serviceVersionName${getRootingFlag()} " +
                    "($servicePackageName/$serviceVersionCode) " +
                    "$callerServiceName/$callerVersionName${getRootingFlag()} " +
                    "($callerPackageName/$callerVersionCode)"
        }

        /**
         * The only layout that flags both sides: isOSSSystemApp after the service version and
         * isOSCSystemApp after the caller version.
         */
        private fun makeShopClientUserAgent(): String {
            return "" +
                    "Android/$osVersion " +
                    "($adminModelName;resolution=$resolution;dpi=$dpi) " +
                    "$serviceName/$serviceVersionName${getRootingFlag()}${systemAppFlag(isOSSSystemApp)} " +
                    "($servicePackageName/$serviceVersionCode) " +
                    "$callerServiceName/$callerVersionName${getRootingFlag()}${systemAppFlag(isOSCSystemApp)} " +
                    "($callerPackageName/$callerVersionCode)"
        }

        /**
         * Flags only the service side with a system-app letter; the caller version gets the
         * rooting flag alone.
         */
        private fun makeUserAgent(): String {
            return "" +
                    "Android/$osVersion " +
                    "($adminModelName;resolution=$resolution;dpi=$dpi) " +
                    "$serviceName/$serviceVersionName${getRootingFlag()}${systemAppFlag(isOSSSystemApp)}  " +
                    "($servicePackageName/$serviceVersionCode) " +
                    "$callerServiceName/$callerVersionName${getRootingFlag()} " +
                    "($callerPackageName/$callerVersionCode)"
        }

        /**
         * Drops the caller section, since this layout is chosen only when caller and service match
         * by name and package.
         */
        private fun makeUserAgentForSameCaller(): String {
            return "" +
                    "Android/$osVersion " +
                    "($adminModelName;resolution=$resolution;dpi=$dpi) " +
                    "$serviceName/$serviceVersionName${getRootingFlag()} " +
                    "($servicePackageName/$serviceVersionCode)"
        }

        /**
         * Two protocol types first force fixed OS and model values, then emulation may replace the
         * whole string, and otherwise the first matching caller rule picks the layout.
         */
        fun getUserAgentV5(protocolType: ProtocolType): String {
            with(protocolType) {
                when (this) {
                    ProtocolType.AppPlayerCheck, ProtocolType.ApkSignedHash -> {
                        // The forced OS version and model name go into a copy, so this instance
                        // keeps its own for later calls.
                        if (osVersion != "2.1" || adminModelName != "SecureDevice") {
                            // The copy already holds the forced values, so its own call skips this
                            // branch and the recursion stops after one level.
                            return copy(osVersion = "2.1", adminModelName = "SecureDevice").getUserAgentV5(protocolType)
                        }
                    }
                    else -> {}
                }
            }
            // This check runs after the forced copy, so under emulation those protocol types also
            // get USER_AGENTV5, or an empty string when it is null.
            return if (Configuration.Emul.ENABLE) {
                Configuration.Emul.USER_AGENTV5 ?: ""
            } else {
                // Order matters: the caller-name rule for the fixed-version layout is tested
                // before the same-caller rule. Example: service "X"/"pkg" with caller "x"/"PKG"
                // matches the same-caller rule, because both comparisons ignore case.
                when {
                    "Samsung-Apps" == callerServiceName || "Samsung-InApp" == callerServiceName -> {
                        makeSamsungUserAgent()
                    }
                    serviceName.equals(callerServiceName, true) && servicePackageName.equals(callerPackageName, true) -> {
                        makeUserAgentForSameCaller()
                    }
                    "OneStore-SC3" == callerServiceName -> { // ShopClient
                        makeShopClientUserAgent()
                    }
                    else -> {
                        makeUserAgent()
                    }
                }
            }
        }
    }

    data class DeviceIdentity(val requestInfo: RequestInfo) {
        private fun generateDeviceIdentify(protocolType: ProtocolType): ArrayList<String> {
            val deviceInfo = requestInfo.deviceInfo
            var cipherUsimsn = ""
            var cipherMac = ""
            var cipherImsi = ""
            var cipherMdn = ""
            var cipherUUID = ""
            var cipherAlgorithm = ""
            var cipherSSAID = ""
            var cipherImei = ""
            // With a null cipherInfo every value stays empty, and each add() below still runs, so
            // the list holds empty strings rather than getting shorter.
            requestInfo.cipherInfo?.let {
                cipherMdn = it.cipherMsisdn ?: ""
                cipherImei = it.cipherImei ?: ""
                cipherImsi = it.cipherImsi ?: ""
                cipherUsimsn = it.cipherUsimsn ?: ""
                cipherMac = it.cipherMac ?: ""
                cipherUUID = it.cipherUUID ?: ""
                cipherAlgorithm = it.algorithm ?: ""
                cipherSSAID = it.cipherSSAID ?: ""
            }
            val deviceIdentify: ArrayList<String> = arrayListOf()
            with(protocolType) {
                when (protocolType) {
                    ProtocolType.Payment -> deviceIdentify.apply { add(cipherImsi(cipherImsi, cipherAlgorithm)) }

                    ProtocolType.LoginMac -> deviceIdentify.apply {
                        add(cipherMac(cipherMac, cipherAlgorithm))
                        add(cipherUUID(cipherUUID, cipherAlgorithm))
                    }

                    ProtocolType.LoginV5Mac -> deviceIdentify.apply {
                        add(cipherMac(cipherMac, cipherAlgorithm))
                        add(cipherUUID(cipherUUID, cipherAlgorithm))
                        // Presence is tested on the plain deviceInfo.mdn, not on the ciphered
                        // value, so an MDN whose cipherMsisdn is null still adds two empty
                        // entries.
                        if (deviceInfo.mdn.isNotEmpty()) {
                            add(cipherMsisdn(cipherMdn, cipherAlgorithm))
                            add(cipherUsimsn(cipherUsimsn, cipherAlgorithm))
                        }
                    }

                    // Entries appear in the order msisdn, usimsn, imei, ssaid, uuid. The SSAID
                    // entry needs both a non-empty ssaid and BuildConfig.APPLICATION_ID equal to
                    // myPackageName.
                    ProtocolType.LoginV5, ProtocolType.LoginV5UrlEncoded, ProtocolType.LoginV5WithCookie, ProtocolType.LoginV5MacWithCookie -> deviceIdentify.apply {
                        if (deviceInfo.mdn.isNotEmpty()) {
                            add(cipherMsisdn(cipherMdn, cipherAlgorithm))
                            add(cipherUsimsn(cipherUsimsn, cipherAlgorithm))
                        }
                        if (deviceInfo.imei.isNotEmpty()) {
                            add(cipherImei(cipherImei, cipherAlgorithm))
                        }
                        if (BuildConfig.APPLICATION_ID == requestInfo.userAgentInfo.myPackageName) {
                            if (deviceInfo.ssaid.isNotEmpty()) {
                                add(cipherOssSSAID(cipherSSAID, cipherAlgorithm))
                            }
                        }
                        add(cipherUUID(cipherUUID, cipherAlgorithm))
                    }
                    // Same sequence as the LoginV5 group but without the usimsn entry.
                    ProtocolType.ExpireV5Token -> deviceIdentify.apply {
                        if (deviceInfo.mdn.isNotEmpty()) {
                            add(cipherMsisdn(cipherMdn, cipherAlgorithm))
                        }
                        if (deviceInfo.imei.isNotEmpty()) {
                            add(cipherImei(cipherImei, cipherAlgorithm))
                        }
                        if (BuildConfig.APPLICATION_ID == requestInfo.userAgentInfo.myPackageName) {
                            if (deviceInfo.ssaid.isNotEmpty()) {
                                add(cipherOssSSAID(cipherSSAID, cipherAlgorithm))
                            }
                        }
                        add(cipherUUID(cipherUUID, cipherAlgorithm))
                    }
                    ProtocolType.CertifyUUID -> deviceIdentify.apply {
                        add(cipherUUID(cipherUUID, cipherAlgorithm))
                    }
                    // Builds exactly the same list as ExpireV5Token.
                    ProtocolType.OptionARM -> deviceIdentify.apply {
                        if (deviceInfo.mdn.isNotEmpty()) {
                            add(cipherMsisdn(cipherMdn, cipherAlgorithm))
                        }
                        if (deviceInfo.imei.isNotEmpty()) {
                            add(cipherImei(cipherImei, cipherAlgorithm))
                        }
                        if (BuildConfig.APPLICATION_ID == requestInfo.userAgentInfo.myPackageName) {
                            if (deviceInfo.ssaid.isNotEmpty()) {
                                add(cipherOssSSAID(cipherSSAID, cipherAlgorithm))
                            }
                        }
                        add(cipherUUID(cipherUUID, cipherAlgorithm))
                    }
                    // Without an MDN this falls back to the plain uuid from requestInfo.uuid, not
                    // the ciphered UUID, and the SSAID is then never added.
                    ProtocolType.LoginIdPw, ProtocolType.UserCheckId, ProtocolType.ExpireToken -> deviceIdentify.apply {
                        if (deviceInfo.mdn.isNotEmpty()) {
                            add(cipherMsisdn(cipherMdn, cipherAlgorithm))
                            add(cipherUsimsn(cipherUsimsn, cipherAlgorithm))
                            if (BuildConfig.APPLICATION_ID == requestInfo.userAgentInfo.myPackageName) {
                                if (deviceInfo.ssaid.isNotEmpty()) {
                                    add(cipherOssSSAID(cipherSSAID, cipherAlgorithm))
                                }
                            }
                        } else {
                            add(uuid(requestInfo.uuid))
                        }
                    }
                    // An empty eToken gives only the plain uuid entry. Otherwise the SSAID check
                    // runs whether or not an MDN exists, unlike the LoginIdPw group.
                    ProtocolType.UserCheckMdn -> deviceIdentify.apply {
                        if (requestInfo.eToken.isNotEmpty()) {
                            if (deviceInfo.mdn.isNotEmpty()) {
                                add(cipherMsisdn(cipherMdn, cipherAlgorithm))
                                add(cipherUsimsn(cipherUsimsn, cipherAlgorithm))
                            } else {
                                add(cipherUUID(cipherUUID, cipherAlgorithm))
                            }
                            if (BuildConfig.APPLICATION_ID == requestInfo.userAgentInfo.myPackageName) {
                                if (deviceInfo.ssaid.isNotEmpty()) {
                                    add(cipherOssSSAID(cipherSSAID, cipherAlgorithm))
                                }
                            }
                        } else {
                            add(uuid(requestInfo.uuid))
                        }
                    }
                    // UUID and MAC are always appended after the optional MDN group. Example: an
                    // empty mdn yields just the cipher-uuid entry followed by the cipher-mac
                    // entry.
                    ProtocolType.DeviceCheckMdn -> {
                        deviceIdentify.apply {
                            if (deviceInfo.mdn.isNotEmpty()) {
                                add(cipherMsisdn(cipherMdn, cipherAlgorithm))
                                add(cipherUsimsn(cipherUsimsn, cipherAlgorithm))
                                if (BuildConfig.APPLICATION_ID == requestInfo.userAgentInfo.myPackageName) {
                                    if (deviceInfo.ssaid.isNotEmpty()) {
                                        add(cipherOssSSAID(cipherSSAID, cipherAlgorithm))
                                    }
                                }
                            }
                            add(cipherUUID(cipherUUID, cipherAlgorithm))
                            add(cipherMac(cipherMac, cipherAlgorithm))
                        }
                    }

                    else -> {}
                }
            }
            // Protocol types not listed in the when, such as AppPlayerCheck, get an empty list.
            return deviceIdentify
        }

        /**
         * Writes cipherClientId under the cipher-uuid label as the only entry; a null cipherInfo
         * gives a list holding one empty string.
         */
        private fun generateDeviceIdentifyForCrossPlatform(): ArrayList<String> {
            var cipherUUID = ""
            var cipherAlgorithm = ""

            requestInfo.cipherInfo?.let {
                cipherUUID = it.cipherClientId ?: ""
                cipherAlgorithm = it.algorithm ?: ""
            }

            val deviceIdentity: ArrayList<String> = arrayListOf()
            deviceIdentity.add(cipherUUID(cipherUUID, cipherAlgorithm))
            return deviceIdentity
        }

        /**
         * isCrossPlatform takes precedence, and protocolType is then ignored entirely.
         */
        fun getDeviceIdentityV5(protocolType: ProtocolType): ArrayList<String> {
            return if (requestInfo.userAgentInfo.isCrossPlatform) {
                generateDeviceIdentifyForCrossPlatform()
            } else {
                generateDeviceIdentify(protocolType)
            }
        }
    }
}
