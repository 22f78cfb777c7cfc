package app.devicekey

import android.content.Context
import android.text.Html
import com.calbenor.common.framework.impl.player.data.AppPlayerV1
import com.google.gson.Gson
import device3.AppPlayerDetector
import log.Logger
import org.json.JSONObject
import provider.DeviceProvider
import provider.TelephonyProvider

/**
 * Whether this device is an app player by the server's detecting rule (the "detectingRule" JSON of the
 * app-player platform answer, the AppPlayerV1 form), as com.valralio.api.common.AppPlayerWrapper checks it:
 * the device3 checks of the rule, and the rule's emulator device ids, IMSIs and phone numbers against the phone's.
 */
class DeviceEnvironmentInfo(
    private val context: Context,
    private val detactingRule: String,
    private val deviceProvider: DeviceProvider,
    private val telephonyProvider: TelephonyProvider,
) {
    /** The rule as AppPlayerV1 (HTML entities unescaped first); null when it is no JSON object. */
    private fun parseRule(): AppPlayerV1? = try {
        val json = JSONObject(Html.fromHtml(detactingRule, Html.FROM_HTML_MODE_LEGACY).toString())
        Gson().fromJson(json.toString(), AppPlayerV1::class.java)
    } catch (e: Exception) {
        Logger.warn("DeviceEnvironmentInfo", "detecting rule: $e")
        null
    }

    private fun matchesPhoneIds(rule: AppPlayerV1): Boolean = try {
        telephonyProvider.getDeviceId().let { it.isNotEmpty() && rule.device_ids.contains(it) } ||
            telephonyProvider.getSubscriberId().let { it.isNotEmpty() && rule.imsi_ids.contains(it) } ||
            telephonyProvider.getRawPhoneNumber().let { it.isNotEmpty() && rule.phone_numbers.contains(it) }
    } catch (e: SecurityException) {
        false
    }

    /** True when the rule's checks find an app player here; a rule that cannot be read finds none. */
    fun isEtcPlayer(): Boolean {
        val rule = parseRule() ?: return false
        return AppPlayerDetector.create(context, SignatureChecker(context)).isAppPlayer(rule) || matchesPhoneIds(rule)
    }

    companion object {
        /** The player's store name the system property "ro.product.store" holds (MOMO, PEAK, BLUESTACKS ...); "" when unset. */
        @JvmStatic
        fun playerName(): String = try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            (systemProperties.getMethod("get", String::class.java).invoke(null, "ro.product.store") as? String).orEmpty()
        } catch (e: Exception) {
            ""
        }
    }
}
