/*
 * Collects device and subscriber identifiers from the injected providers and turns each into an
 * entry through nonceManager.buildCipherText, keyed by a label such as cipher-imsi or cipher-uuid.
 * getHeaders is the public entry. When appInfoManager reports the kit app, it returns a single
 * UUID entry taken through the cross-platform provider. Otherwise buildHeaders picks, per
 * AuthRequestType, which private ArrayList extension helpers run and in what order. Each helper
 * reads its provider value fresh on every call and appends to the list it is called on, so the
 * entry order follows the call order within a branch.
 */
package app.httpheaders

import crossplatform.CrossPlatformProvider
import app.crypto.AuthRequestType
import nonce.NonceManager
import provider.AppAssistProvider
import provider.AppInfoManager
import provider.DeviceProvider
import provider.SettingsProvider
import provider.TelephonyProvider

// 단말 기인 정보를 암호화된 헤더로 만들기 위해 앱 상태에 대한 Provider들이 필요
class CipherHeaderBuilder(
    private val deviceProvider: DeviceProvider,
    private val telephonyProvider: TelephonyProvider,
    private val settingsProvider: SettingsProvider,
    private val appInfoManager: AppInfoManager,
    private val appAssistProvider: AppAssistProvider,
    private val crossPlatformProvider: CrossPlatformProvider,
    private val nonceManager: NonceManager
) {
    /**
     * Each single-value helper here and below leaves the list unchanged when its provider returns
     * an empty string, instead of adding an entry.
     */
    private fun ArrayList<String>.addImeiHeader() {
        val deviceUniqueId = telephonyProvider.getDeviceUniqueId()
        if (deviceUniqueId.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-imei", deviceUniqueId))
        }
    }

    private fun ArrayList<String>.addImsiHeader() {
        val imsi = telephonyProvider.getImsi()
        if (imsi.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-imsi", imsi))
        }
    }

    private fun ArrayList<String>.addMacHeader() {
        val address = deviceProvider.macAddress
        if (address.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-mac", address))
        }
    }

    private fun ArrayList<String>.addMsisdnHeader() {
        val msisdn = telephonyProvider.getMsisdn()
        if (msisdn.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-msisdn", msisdn))
        }
    }

    // MSISDN이 있고 USIM 일련번호와 IMEI가 모두 있을 때만 두 값을 함께 붙인다.
    private fun ArrayList<String>.addMsisdnAndUsimHeaders() {
        // Example: with MSISDN and USIM serial present but an empty device id, only the
        // cipher-msisdn entry is added. With all three present, the list gains msisdn, usimsn and
        // imei in that order.
        val msisdn = telephonyProvider.getMsisdn()
        if (msisdn.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-msisdn", msisdn))

            val usimSerialNumber = telephonyProvider.getUsimSerialNumber()
            val deviceUniqueId = telephonyProvider.getDeviceUniqueId()
            if (usimSerialNumber.isNotEmpty() && deviceUniqueId.isNotEmpty()) {
                add(nonceManager.buildCipherText("cipher-usimsn", usimSerialNumber))
                add(nonceManager.buildCipherText("cipher-imei", deviceUniqueId))
            }
        }
    }

    // IMEI가 있을 때만 USIM 일련번호를 붙인다.
    private fun ArrayList<String>.addMsisdnWithUsimHeader() {
        // The device id is read only as a gate, and no cipher-imei entry is added here. Branches
        // that want it call addImeiHeader afterwards, as Payment does.
        val msisdn = telephonyProvider.getMsisdn()
        if (msisdn.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-msisdn", msisdn))

            val deviceUniqueId = telephonyProvider.getDeviceUniqueId()
            if (deviceUniqueId.isNotEmpty()) {
                add(nonceManager.buildCipherText("cipher-usimsn", telephonyProvider.getUsimSerialNumber()))
            }
        }
    }

    private fun ArrayList<String>.addSsaidHeader() {
        val androidId = deviceProvider.androidId
        if (androidId.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-oss-ssaid", androidId))
        }
    }

    private fun ArrayList<String>.addUuidHeader() {
        val sysUuid = settingsProvider.getSysUuid()
        if (sysUuid.isNotEmpty()) {
            add(nonceManager.buildCipherText("cipher-uuid", sysUuid))
        }
    }

    // 프로토콜 타입별 헤더 만들기
    private fun buildHeaders(
        protocolType: AuthRequestType, eToken: String
    ): ArrayList<String> {
        // A new list is made per call, so repeated getHeaders calls share no list. Types not named
        // in the when reach else and get this list back empty.
        val headers: ArrayList<String> = ArrayList<String>()

        when (protocolType) {
            AuthRequestType.Payment -> {
                headers.addImsiHeader()
                headers.addMsisdnWithUsimHeader()
                headers.addImeiHeader()
                headers.addSsaidHeader()
                headers.addUuidHeader()
            }
            AuthRequestType.UserCheckId -> {
                // The MSISDN is read here only to choose the branch, and addMsisdnWithUsimHeader
                // reads it again. Example: an empty MSISDN yields at most one entry, cipher-uuid.
                val deviceToken = telephonyProvider.getMsisdn()
                if (deviceToken.isNotEmpty()) {
                    // UUID만 제외
                    headers.addMsisdnWithUsimHeader()
                    headers.addSsaidHeader()
                } else {
                    headers.addUuidHeader()
                }
            }
            AuthRequestType.UserCheckMdn -> {
                // With an empty eToken, only the UUID entry can be added. Otherwise the SSAID
                // entry always follows, after either the MSISDN group or the UUID entry.
                if (eToken.isNotEmpty()) {
                    val deviceToken = telephonyProvider.getMsisdn()
                    if (deviceToken.isNotEmpty()) {
                        headers.addMsisdnWithUsimHeader()
                    } else {
                        headers.addUuidHeader()
                    }
                    headers.addSsaidHeader()
                } else {
                    headers.addUuidHeader()
                }
            }
            AuthRequestType.ExpireToken -> {
                // Same MSISDN-based split as UserCheckId.
                val deviceToken = telephonyProvider.getMsisdn()
                if (deviceToken.isNotEmpty()) {
                    // UUID만 제외
                    headers.addMsisdnWithUsimHeader()
                    headers.addSsaidHeader()
                } else {
                    headers.addUuidHeader()
                }
            }
            AuthRequestType.DeviceCheckMdn -> {
                headers.addMsisdnWithUsimHeader()
                headers.addSsaidHeader()
                headers.addUuidHeader()
                headers.addMacHeader()
            }
            AuthRequestType.NormalUrlEncodedNoCookie -> {
                headers.addMsisdnWithUsimHeader()
                headers.addImeiHeader()
                headers.addSsaidHeader()
                headers.addUuidHeader()
            }
            AuthRequestType.LoginV5UrlEncoded,
            AuthRequestType.LoginV5UrlEncodedWithRequestKey,
            AuthRequestType.LoginV5WithCookie,
            AuthRequestType.LoginV5MacWithCookie -> {
                headers.addMsisdnWithUsimHeader()
                headers.addImeiHeader()
                headers.addSsaidHeader()
                headers.addUuidHeader()
            }
            // Uses the helpers of DeviceCheckMdn minus SSAID, but in another order: MAC, then
            // UUID, then the MSISDN group, so the list order differs.
            AuthRequestType.LoginV5MacUrlEncoded -> {
                headers.addMacHeader()
                headers.addUuidHeader()
                headers.addMsisdnWithUsimHeader()
            }
            AuthRequestType.LoginIdPw -> {
                // Same MSISDN-based split as UserCheckId and ExpireToken.
                val deviceToken = telephonyProvider.getMsisdn()
                if (deviceToken.isNotEmpty()) {
                    // UUID만 제외
                    headers.addMsisdnWithUsimHeader()
                    headers.addSsaidHeader()
                } else {
                    headers.addUuidHeader()
                }
            }
            AuthRequestType.LoginMac -> {
                headers.addMacHeader()
                headers.addUuidHeader()
            }
            AuthRequestType.CertifyUUID -> {
                // 단말 구분 정보만 헤더로 붙인다.
                headers.addUuidHeader()
            }
            AuthRequestType.ExpireV5Token, AuthRequestType.OptionARM -> {
                // Uses the plain MSISDN helper, so these types never produce a cipher-usimsn
                // entry.
                headers.addMsisdnHeader()
                headers.addImeiHeader()
                headers.addSsaidHeader()
                headers.addUuidHeader()
            }
            AuthRequestType.MdnLoginV5UrlEncodedWithRequestKey -> {
                // The only branch using addMsisdnAndUsimHeaders, which may add cipher-imei itself,
                // so no addImeiHeader call follows.
                headers.addMsisdnAndUsimHeaders()
                headers.addSsaidHeader()
                headers.addUuidHeader()
            }
            else -> {}
        }

        return headers
    }

    // 단말 식별값(UUID)만 붙이는 경우
    private fun buildDeviceUuidHeaders(): ArrayList<String> {
        // Unlike the other helpers, this one appends its entry with no emptiness check. The id
        // comes from passing appAssistProvider's device unique id into
        // crossPlatformProvider.getSysUUID, not from settingsProvider.
        val headers: ArrayList<String> = ArrayList<String>()

        val deviceId: String =
            crossPlatformProvider.getSysUUID(appAssistProvider.getDeviceUniqueId())
        headers.add(nonceManager.buildCipherText("cipher-uuid", deviceId))

        return headers
    }

    fun getHeaders(
        protocolType: AuthRequestType, eToken: String
    ): ArrayList<String> {
        // KIT 앱이면 무조건 UUID만 붙인다
        if (appInfoManager.isKitApp()) {
            // protocolType and eToken are not used on this path.
            return buildDeviceUuidHeaders()
        } else {
            return buildHeaders(protocolType, eToken)
        }
    }
}
