package provider

import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager

/**
 * The device's SIM and mobile network values (app.telephony.TelephonyProvider / SimInfoProvider fill it).
 * The default methods are the other names callers use for the same values.
 */
interface TelephonyProvider {
    fun isWifiConnected(): Boolean

    fun isCellularConnected(): Boolean

    /** The raw network operator (MCC+MNC, e.g. "45005"). */
    fun getNetworkOperator(): String

    /** The network MCC/MNC as "450/05", or "unknown". */
    fun getNetworkMccMnc(): String

    /** The SIM MCC/MNC as "450/05", or "unknown". */
    fun getSimMccMnc(): String

    fun getNetworkOperatorName(): String

    fun getSimState(): Int

    fun getPhoneNumber2(subscriptionInfo: SubscriptionInfo): String

    /** Base64 of the phone number and SIM serial joined by XorCodec ("" when there is none). */
    fun getDeviceHash(): String

    fun getSubscriptionId2(): Int

    /** Picks the SIM slot whose subscription later reads use. */
    fun initSimInfo(sub: Int)

    /** Whether the device holds two or more SIM slots. */
    fun isDualSim(): Boolean

    fun getImei2(): String

    fun getSubscriberId2(): String

    fun getSimSerialNumber2(): String

    /** "SKT", "KT", "LGT", "NSH" (not a Korean SIM), "NON", or "" without telephony. */
    fun getCarrierName(): String

    fun getNormalizedPhoneNumber(): String

    /** "wifi" or the cellular network type's name. */
    fun getNetworkType2(): String

    fun getRawPhoneNumber(): String

    fun getImei(): String = getImei2()

    fun getDeviceId(): String = getImei2()

    fun getDeviceUniqueId(): String = getImei2()

    fun getSubscriberId(): String = getSubscriberId2()

    fun getImsi(): String = getSubscriberId2()

    fun getSimSerialNumber(): String = getSimSerialNumber2()

    fun getUsimSerialNumber(): String = getSimSerialNumber2()

    fun getMdn(): String = getNormalizedPhoneNumber()

    fun getMsisdn(): String = getNormalizedPhoneNumber()

    fun getPhoneNumber(): String = getNormalizedPhoneNumber()

    fun getNetworkName(): String = getNetworkType2()

    fun getSimOperator(): String = getCarrierName()

    fun getSimInfo(): String = getCarrierName()

    fun getSimOperatorName(): String = getSimMccMnc()

    fun getOperatorName(): String = getNetworkMccMnc()

    fun getNetworkOperator2(): String = getNetworkMccMnc()

    fun sid(): String = getDeviceHash()

    fun isMobile2(): Boolean = isDualSim()

    fun hasSim(): Boolean = getSimState() != TelephonyManager.SIM_STATE_ABSENT
}
