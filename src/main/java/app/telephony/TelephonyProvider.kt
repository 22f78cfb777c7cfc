/*
 * Reads SIM, operator, connectivity and subscription values from the platform services behind the
 * provider interface. It holds one TelephonyManager, at first the default one. initSimInfo can
 * swap it for a manager scoped to the subscription in a given SIM slot, and every later read
 * through telephonyManager or getTelephonyManager uses the swapped one, so it has to be called
 * before reading. Subclasses reach the context, feature check, network type mapper and managers
 * through the protected getters. Most readers catch Throwable and return an empty string,
 * "unknown", false or NETWORK_TYPE_UNKNOWN instead of throwing.
 */
package app.telephony

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Base64
import log.Logger
import app.pkginfo.ValueSelector
import provider.TelephonyProvider as TelephonyProviderApi

abstract class TelephonyProvider(context: Context) : TelephonyProviderApi {

    private val logTag = "TelephonyProvider"

    private var context: Context
    private val networkTypeMapper: NetworkTypeMapper = NetworkTypeMapper()
    private var telephonyManager: TelephonyManager
    /**
     * The feature lookup runs on first use and is then cached for the lifetime of this instance.
     */
    private val telephonyFeatureCheck: Boolean by lazy {
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

    /**
     * Holds the id chosen by initSimInfo and stays INVALID_SUBSCRIPTION_ID until then; only
     * getSubscriptionId2 reads it, and only below Android R.
     */
    private var subscriptionId: Int = SubscriptionManager.INVALID_SUBSCRIPTION_ID

    init {
        this.context = context
        this.telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    protected fun getContext(): Context = context

    protected fun hasTelephonyFeature(): Boolean = telephonyFeatureCheck

    protected fun getNetworkTypeMapper(): NetworkTypeMapper = networkTypeMapper

    /**
     * Fetched from the context on every call rather than cached.
     */
    protected fun getSubscriptionManager(): SubscriptionManager {
        return context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
    }

    protected fun getTelephonyManager(): TelephonyManager = telephonyManager

    override fun getNetworkOperator(): String {
        return try {
            telephonyManager.networkOperator
        } catch (e: Throwable) {
            ""
        }
    }

    override fun isWifiConnected(): Boolean {
        return try {
            val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The check follows the API level: Q and later inspect the active network's
            // capabilities, M through P use activeNetworkInfo, and older versions ask for the
            // Wi-Fi NetworkInfo directly. A null at any step counts as not connected.
            val connected: Boolean = when {
                (VERSION.SDK_INT >= VERSION_CODES.Q) -> {
                    val network: Network? = connectivityManager.activeNetwork
                    val nc: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
                    (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                }
                (VERSION.SDK_INT >= VERSION_CODES.M) -> {
                    val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                    (networkInfo != null
                            && networkInfo.type == ConnectivityManager.TYPE_WIFI
                            && networkInfo.isConnected)
                }
                else -> {
                    (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected == true)
                }
            }
            connected
        } catch (t: Throwable) {
            false
        }
    }

    override fun isCellularConnected(): Boolean {
        return try {
            val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // This scans all networks, not just the active one, so it can return true while Wi-Fi
            // is the default network; a failed cast to ConnectivityManager gives false.
            val connected: Boolean = (connectivityManager != null) && connectivityManager.allNetworks.any { network ->
                connectivityManager.getNetworkCapabilities(network)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            }
            connected
        } catch (t: Throwable) {
            false
        }
    }

    override fun getNetworkMccMnc(): String {
        return try {
            if (hasTelephonyFeature()
                && telephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT
            ) {
                // For example, "45005" becomes "450/05" and "450" becomes "450/". Values shorter
                // than three characters, an absent SIM or a missing telephony feature all give
                // "unknown".
                val networkMccMnc: String = getNetworkOperator()

                if (networkMccMnc.isEmpty() || networkMccMnc.length < 3)
                    UNKNOWN
                else
                    networkMccMnc.substring(0, 3) + "/" + networkMccMnc.substring(3)
            } else UNKNOWN
        } catch (t: Throwable) {
            UNKNOWN
        }
    }

    override fun getSimMccMnc(): String {
        return try {
            if (hasTelephonyFeature()
                && telephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT
            ) {
                // Same formatting as getNetworkMccMnc, but the source is the SIM's home operator
                // rather than the network the device is currently on.
                val networkMccMnc: String? = telephonyManager.simOperator

                if (networkMccMnc.isNullOrEmpty() || networkMccMnc.length < 3)
                    UNKNOWN
                else
                    networkMccMnc.substring(0, 3) + "/" + networkMccMnc.substring(3)
            } else UNKNOWN
        } catch (t: Throwable) {
            UNKNOWN
        }
    }

    override fun getNetworkOperatorName(): String {
        return try {
            telephonyManager.networkOperatorName ?: ""
        } catch (t: Throwable) {
            ""
        }
    }

    override fun getSimState(): Int {
        // This read is not wrapped in try, so any exception reaches the caller.
        return telephonyManager.simState
    }

    override fun getPhoneNumber2(subscriptionInfo: SubscriptionInfo): String {
        // There is no try here, so exceptions propagate. On N and later the number comes from a
        // manager scoped to the given subscription, while older versions ignore subscriptionInfo
        // and read the current manager's line1Number.
        return when {
            VERSION.SDK_INT >= VERSION_CODES.TIRAMISU -> getSubscriptionManager()
                .getPhoneNumber(subscriptionInfo.subscriptionId)
            VERSION.SDK_INT >= VERSION_CODES.N -> telephonyManager
                .createForSubscriptionId(subscriptionInfo.subscriptionId)
                .line1Number ?: ""
            else -> telephonyManager.line1Number ?: ""
        }
    }

    /**
     * 전화번호와 SIM 일련번호로 만든 값을 Base64로 인코딩해 반환 (값이 없으면 빈 문자열)
     */
    override fun getDeviceHash(): String {
        // The normalized phone number and SIM serial are passed to XorCodec.xorDecode. A null or
        // empty result sends the empty string to ValueSelector.valueIf. The elvis branch runs only
        // when valueIf yields null, and raw!! there assumes raw is non-null at that point; the
        // bytes are Base64 encoded with no padding or line wrapping.
        val key: String = getNormalizedPhoneNumber()
        val secret: String = getSimSerialNumber2()

        val raw: String? = XorCodec.xorDecode(key, secret)
        return ValueSelector.valueIf<String>(raw.isNullOrEmpty(), "")
            ?: Base64.encode(raw!!.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP).run { String(this, Charsets.UTF_8) }
    }

    private companion object {
        const val UNKNOWN: String = "unknown"
    }

    override fun getSubscriptionId2(): Int {
        // On R and later the id comes from the current, possibly slot-scoped manager; below R it
        // is the value stored by initSimInfo.
        return if (VERSION.SDK_INT >= VERSION_CODES.R) {
            telephonyManager.subscriptionId
        } else {
            subscriptionId
        }
    }

    override fun isDualSim(): Boolean {
        return try {
            // This compares the device's maximum count of active subscriptions, its SIM capacity,
            // rather than how many SIMs are active right now; any failure gives false.
            getSubscriptionManager().activeSubscriptionInfoCountMax >= 2
        } catch (t: Throwable) {
            false
        }
    }

    override fun initSimInfo(sub: Int) {
        Logger.debug(logTag, "initSimInfo : $sub")
        try {
            // sub is a SIM slot index, and -1 skips the switch. The switch also needs Oreo or
            // later and room for at least two active subscriptions.
            if (VERSION.SDK_INT >= VERSION_CODES.O
                && sub != -1
                && getSubscriptionManager().activeSubscriptionInfoCountMax >= 2
            ) {
                getSubscriptionManager().activeSubscriptionInfoList?.firstOrNull {
                    it.simSlotIndex == sub
                }?.run {
                    // Inside run, the bare subscriptionId resolves to SubscriptionInfo's own
                    // property, which is why the field is assigned through this@TelephonyProvider.
                    // When no active subscription matches the slot, both the manager and the field
                    // stay unchanged.
                    telephonyManager = telephonyManager.createForSubscriptionId(subscriptionId)
                    Logger.debug(logTag, "initSimInfo subscriptionId: $subscriptionId")
                    this@TelephonyProvider.subscriptionId = subscriptionId
                }
            }
        } catch (t: Throwable) {
            // On failure the error is only logged, and the previously held manager stays in use.
            Logger.error(logTag, "initSimInfo onFailure", t)
        }
    }
}
