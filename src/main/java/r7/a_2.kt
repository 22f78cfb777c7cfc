package r7

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.valralio.ccs.header.RequestHeaderManager
import com.valralio.ccs.header.RequestInfo
import com.valralio.ccs.host.HostManager
import com.valralio.ccs.host.ProtocolType
import com.cysanix.tstore.assist.DeviceWrapper

/**
 * The CCS client context of the older member layer (com.valralio.member.data): a process-wide
 * instance `a`, set up once by l(context), whose g() reads the device (IllegalStateException before
 * l), and the CCS request headers m / p / o, made by RequestHeaderManager from the request info.
 * Written from its callers (TelcoManager, TelcoNetwork, UUIDProvider, UtilsForOneStory).
 */
object a_2 {

    @JvmStatic
    val a: a_2 get() = this

    @JvmStatic
    val instance: a_2 get() = this

    private var context: Context? = null

    /**
     * The device the CCS client reads; p() is its telephony, the others are read through the old
     * layer's DeviceWrapper: x() the line's own number, l() the carrier (SKT, KT, LGT, NSH),
     * v() whether the device takes several SIMs, g() / h(slot) the device id.
     */
    class Device(private val context: Context) {
        private val wrapper: DeviceWrapper get() = DeviceWrapper.getInstance() ?: DeviceWrapper.initialize(context).let { DeviceWrapper.getInstance() }
        fun p(): Telephony = Telephony(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
        fun x(): String = wrapper.getMDN().orEmpty()
        fun l(): String = wrapper.getCarrier().orEmpty()
        fun v(): Boolean = wrapper.isSupportedMutiSim()
        fun g(): String? = wrapper.getDeviceId()
        fun h(slotIndex: Int): String? = wrapper.getDeviceId(slotIndex)
    }

    /** n(): the network operator (MCC+MNC, e.g. "45005"; "" without a network). */
    class Telephony(private val manager: TelephonyManager?) {
        @SuppressLint("MissingPermission")
        fun n(): String = manager?.networkOperator.orEmpty()
    }

    /** Keeps the application context the device is read from. */
    @Synchronized
    fun l(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @Synchronized
    fun g(): Device = Device(context())

    /** The kept application context (IllegalStateException before l). */
    @Synchronized
    fun context(): Context = context ?: throw IllegalStateException()

    /** The headers of a call that carries no device key (telco, apk signed hash, main info). */
    @JvmStatic
    fun m(requestInfo: RequestInfo, path: String, nonce: String, isEncrypted: Boolean): Map<String, String> =
        RequestHeaderManager(requestInfo).makeRequestCommonV5Headers(ProtocolType.LoginV5UrlEncoded, path, null)

    /** The store's web pages (terms, guides) on HostManager's hosts. */
    fun serverUrls(): HostManager.OneStoreWebUrlGenerator = HostManager.OneStoreWebUrlGenerator()

    fun k(): HostManager.OneStoreWebUrlGenerator = serverUrls()

    /** m's headers under the names the networks call them by. */
    fun makeHeaders(requestInfo: RequestInfo, path: String, nonce: String, isEncrypted: Boolean): Map<String, String> =
        m(requestInfo, path, nonce, isEncrypted)

    fun buildHeaders(requestInfo: RequestInfo, path: String, nonce: String, isEncrypted: Boolean): Map<String, String> =
        m(requestInfo, path, nonce, isEncrypted)

    /**
     * The headers of a login: the MAC form when the telco named a device type, as the old API
     * layer's login (LoginV5Api) chose them.
     */
    @JvmStatic
    fun p(requestInfo: RequestInfo, path: String, deviceType: String?, nonce: String, isEncrypted: Boolean): Map<String, String> =
        RequestHeaderManager(requestInfo).makeRequestCommonV5Headers(
            if (deviceType.isNullOrEmpty()) ProtocolType.LoginV5 else ProtocolType.LoginV5Mac, path, null)

    /** The headers of a join: as p's, with the session cookie when a signed-in user changes ID (LoginV5Api's join). */
    @JvmStatic
    fun o(requestInfo: RequestInfo, path: String, deviceType: String?, isChangeId: Boolean): Map<String, String> =
        RequestHeaderManager(requestInfo).makeRequestCommonV5Headers(
            when {
                deviceType.isNullOrEmpty() -> if (isChangeId) ProtocolType.LoginV5WithCookie else ProtocolType.LoginV5
                else -> if (isChangeId) ProtocolType.LoginV5MacWithCookie else ProtocolType.LoginV5Mac
            }, path, null)
}
