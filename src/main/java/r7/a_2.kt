package r7

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.valralio.ccs.header.RequestHeaderManager
import com.valralio.ccs.header.RequestInfo
import com.valralio.ccs.host.ProtocolType

/**
 * The CCS client context of the older member layer (com.valralio.member.data): a process-wide
 * instance `a`, set up once by l(context), whose g() reads the device (IllegalStateException before
 * l), and the CCS request headers m / p / o, made by RequestHeaderManager from the request info.
 * Written from its callers (TelcoManager, TelcoNetwork, UUIDProvider, UtilsForOneStory).
 */
object a_2 {

    @JvmStatic
    val a: a_2 get() = this

    private var context: Context? = null

    /** The device the CCS client reads; p() is its telephony. */
    class Device(private val context: Context) {
        fun p(): Telephony = Telephony(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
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
    fun g(): Device = Device(context ?: throw IllegalStateException())

    /** The headers of a call that carries no device key (telco, apk signed hash, main info). */
    @JvmStatic
    fun m(requestInfo: RequestInfo, path: String, nonce: String, isEncrypted: Boolean): Map<String, String> =
        RequestHeaderManager(requestInfo).makeRequestCommonV5Headers(ProtocolType.LoginV5UrlEncoded, path, null)
}
