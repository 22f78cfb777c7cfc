/*
 * Builds the HTTP header map for one request from device, app, session and settings providers.
 * buildHeaders first turns the caller's HeaderConfigData into a UserAgent through
 * createRequestConfig. It then adds session, identity, feature, player or telephony, and
 * statistics headers, and picks Content-Type from the AuthRequestType. Every value passes through
 * putIfNotEmpty, so an empty value leaves its header out instead of sending it blank. The only
 * state kept between calls is the two install flags read at construction.
 */
package app.header

import app.crypto.AuthRequestType
import app.crypto.CookieType
import app.httpheaders.CipherHeaderBuilder
import app.httpheaders.UserAgent
import provider.AppAssistProvider
import provider.AppInfoManager
import provider.AppPlayerProvider
import provider.DeviceProvider
import provider.SettingsProvider
import app.request.header.TelephonyHeaderBuilder
import com.valralio.data.Statistics
import com.cysanix.tstore.dataprotocols.HttpHeaders.XPLANET
import com.calbenor.core.service.app.common.header.HeaderConfigData
import session.state.SessionHolder

class HeaderBuilder(
    private val headerEditor: TelephonyHeaderBuilder,
    private val appPlayerProvider: AppPlayerProvider,
    private val deviceProvider: DeviceProvider,
    private val appAssistProvider: AppAssistProvider,
    private val appInfoManager: AppInfoManager,
    private val deviceIdentity: CipherHeaderBuilder,
    private val sessionManager: SessionHolder,
    private val settingsProvider: SettingsProvider) {

    /**
     * Both flags are read once, when the builder is created, so later installs or removals do not
     * show in the User-Agent this instance builds.
     */
    private val isPlayerInstalled = appAssistProvider.isPackageInstalled(appAssistProvider.getInstalledMainStoreClientPkgName())
    private val isOneStoreInstalled = appAssistProvider.isPackageInstalled("com.skt.skaf.OA00018282")

    /**
     * Gathers device, app and caller values into a UserAgent; the caller's version name and code
     * are looked up from the caller package name on each call.
     */
    private fun createRequestConfig(headerParam: HeaderConfigData): UserAgent =
        UserAgent(
            deviceProvider.osVersion,
            deviceProvider.adminModelName,
            deviceProvider.resolution,
            deviceProvider.dpi,
            deviceProvider.isRooted(false),
            appAssistProvider.getStoreName(),
            appAssistProvider.getAppPackageName(),
            appAssistProvider.getVersionName(),
            appAssistProvider.getVersionCode(),
            headerParam.callerServiceName,
            headerParam.callerPackageName,
            appAssistProvider.getCallerVersionName(headerParam.callerPackageName),
            appAssistProvider.getCallerVersionCode(headerParam.callerPackageName),
            isPlayerInstalled,
            isOneStoreInstalled
        )

    /**
     * Joins the featureDetail of every FEATURESV5 constant in declaration order with ", ". Three
     * constants with details A, B and C give "A, B, C". No constants give an empty string, which
     * leaves the header out.
     */
    private fun joinHeaderTypes(): String {
        val result = StringBuilder()
        val services = XPLANET.FEATURESV5.values()
        if (services.isNotEmpty()) {
            for (index in services.indices) {
                result.append(services[index].featureDetail)
                if (index < services.size - 1) {
                    result.append(", ")
                }
            }
        }
        return result.toString()
    }

    /**
     * Returns the provider's name unless it is empty or equals NO_PLAYER ignoring case. In that
     * case it returns an empty string, which buildHeaders treats as no player.
     */
    private fun getPlayerName(): String {
        var playerName = appPlayerProvider.getPlayerName()
        if (playerName.length > 0 && !playerName.equals("NO_PLAYER", true)) {
            // doNothing
        } else {
            playerName = ""
        }
        return playerName
    }

    private fun HashMap<String, String>.putIfNotEmpty(key: String, value: String) {
        if (value.isNotEmpty()) {
            this.put(key, value)
        }
    }

    /**
     * ArrayList.toString gives "[a, b]", so stripping the brackets yields "a, b". Brackets inside
     * elements are stripped too, and an empty list adds nothing.
     */
    private fun HashMap<String, String>.putJoinedList(key: String, list: ArrayList<String>) {
        if (list.size > 0) {
            val value = list.toString().replace("[", "").replace("]", "")
            this.put(key, value)
        }
    }

    fun buildHeaders(headerConfigData: HeaderConfigData, headerType: AuthRequestType, path: String, statisticsLog: String): Map<String, String> {
        val httpHeaders = HashMap<String, String>()
        val headersConfig = this.createRequestConfig(headerConfigData)
        val session = sessionManager.token
        // The same eToken feeds the device identity header and, below, the Cookie header.
        val hcp = deviceIdentity.getHeaders(headerType, session)
        httpHeaders.putIfNotEmpty("Accept-Language", "ko,en")
        httpHeaders.putIfNotEmpty("Connection", "Keep-Alive")
        httpHeaders.putIfNotEmpty("Accept", "application/json; charset=utf-8")
        httpHeaders.putIfNotEmpty("Accept-Encoding", "br")
        httpHeaders.putIfNotEmpty("User-Agent", headersConfig.buildForProtocol(headerType, appInfoManager.isSecureProtocol))
        httpHeaders.putJoinedList("x-planet-device-identity", hcp)
        // The session id and the token are each sent only when non-empty and only when the request
        // type carries cookies.
        val serverSession = this.sessionManager.sessionId
        serverSession.let { session ->
            if (session.isNotEmpty() && headerType.cookieType != CookieType.NoCookie) {
                httpHeaders.putIfNotEmpty("x-ccs-session-info", session)
            }
        }
        session.let { access ->
            if (access.isNotEmpty() && headerType.cookieType != CookieType.NoCookie) {
                httpHeaders.putIfNotEmpty("Cookie", access)
            }
        }
        // In-app info is sent when the caller service name equals the in-app name ignoring case,
        // or contains "IAP" with that exact case.
        if (headerConfigData.callerServiceName.equals("ONEstore-INAPP", true) || headerConfigData.callerServiceName.contains("IAP")) {
            httpHeaders.putIfNotEmpty(
                "x-planet-inapp-info",
                appAssistProvider.buildInAppInfo(headerConfigData.inAppVersionCode, headerConfigData.callerPackageName, headerConfigData.process)
            )
        }
        // Only the two request-key login types carry the stored GUID.
        if (headerType == AuthRequestType.LoginV5UrlEncodedWithRequestKey || headerType == AuthRequestType.MdnLoginV5UrlEncodedWithRequestKey) {
            httpHeaders.putIfNotEmpty("x-guid", settingsProvider.getGuid())
        }

        httpHeaders.putIfNotEmpty("x-planet-accept-services", this.joinHeaderTypes())
        // With a player, the network info comes from getUnknownHeader; without one, it comes from
        // getTelephonyHeader, so only one of the two is used.
        val playerName = getPlayerName()
        if (playerName.isNotEmpty()) {
            httpHeaders.putIfNotEmpty("x-planet-app-player", playerName)
            httpHeaders.putIfNotEmpty("x-planet-network-info", headerEditor.getUnknownHeader())
        } else {
            httpHeaders.putIfNotEmpty("x-planet-network-info", headerEditor.getTelephonyHeader())
        }

        // Content-Type follows the request type. Payment sends JSON with uppercase UTF-8, the
        // listed form-style types send URL-encoded form data, bookclip sync sends XML, and every
        // other type falls back to JSON.
        when (headerType) {
            AuthRequestType.Payment -> {
                httpHeaders.putIfNotEmpty("Content-Type", "application/json;charset=UTF-8")
            }
            AuthRequestType.LoginV5UrlEncoded, AuthRequestType.LoginV5UrlEncodedWithRequestKey, AuthRequestType.MdnLoginV5UrlEncodedWithRequestKey,
            AuthRequestType.LoginV5MacUrlEncoded, AuthRequestType.NormalUrlEncoded, AuthRequestType.OptionARM, AuthRequestType.CertifyUUID,
            AuthRequestType.LoginV5WithCookie, AuthRequestType.NormalUrlEncodedNoCookie, AuthRequestType.LoginV5MacWithCookie -> {
                httpHeaders.putIfNotEmpty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            }
            AuthRequestType.EBookBookclipSync -> {
                httpHeaders.putIfNotEmpty("Content-Type", "application/xml; charset=utf-8")
            }
            else -> {
                httpHeaders.putIfNotEmpty("Content-Type", "application/json; charset=utf-8")
            }
        }
        if (statisticsLog.isNotEmpty()) {
            httpHeaders.putIfNotEmpty("x-planet-trace-info", statisticsLog)
        }
        httpHeaders.putIfNotEmpty("x-planet-device-info", deviceProvider.deviceInfo)
        // The encoded statistics value is wrapped in quotes, so a value S goes out as stat="S".
        val pathInfo = Statistics.getStatEncoded()
        if (pathInfo.isNotEmpty()) {
            httpHeaders.putIfNotEmpty("x-planet-path-info", "stat=\"$pathInfo\"")
        }
        // Only the autoupdate process, matched exactly, sends the path as the auto-update header.
        if (headerConfigData.process == "autoupdate") {
            httpHeaders.putIfNotEmpty("x-planet-auto-update", path)
        }
        return httpHeaders
    }

}
