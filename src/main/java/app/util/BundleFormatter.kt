package app.util

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.telephony.SmsMessage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Intents, intent filters and bundles as the JSON the web pages' "android" bridge exchanges (JsInterfaceHelper),
 * and bundles as log text. An extra is an object holding one typed value, keyed by its JVM type letter:
 * {"isLock":{"Z":false}} (Z boolean, I int, J long, D double, F float, S short, B byte, C char,
 * T string); a plain JSON string, number or boolean is taken as it is.
 */
object BundleFormatter {

    /** "{key=value, ...}" of a bundle, or "null". */
    @JvmStatic
    fun format(bundle: Bundle?): String {
        if (bundle == null) return "null"
        return bundle.keySet().joinToString(", ", "{", "}") { key ->
            @Suppress("DEPRECATION")
            "$key=${bundle.get(key)}"
        }
    }

    /** {"action": "...", "actions": [...], "categories": [...], "schemes": [...]}; null when the JSON names no action. */
    @JvmStatic
    fun filterFromJson(json: String?): IntentFilter? {
        val obj = parse(json) ?: return null
        val filter = IntentFilter()
        obj.optString("action").takeIf { it.isNotEmpty() }?.let { filter.addAction(it) }
        strings(obj.optJSONArray("actions")).forEach { filter.addAction(it) }
        strings(obj.optJSONArray("categories")).forEach { filter.addCategory(it) }
        strings(obj.optJSONArray("schemes")).forEach { filter.addDataScheme(it) }
        return if (filter.countActions() > 0) filter else null
    }

    /**
     * {"action", "package", "className", "data", "type", "flags", "categories": [...], "extras": {...}};
     * null when the JSON cannot be read or names neither an action nor a class.
     */
    @JvmStatic
    fun intentFromJson(json: String?): Intent? {
        val obj = parse(json) ?: return null
        val intent = Intent()
        obj.optString("action").takeIf { it.isNotEmpty() }?.let { intent.action = it }
        val pkg = obj.optString("package")
        val className = obj.optString("className")
        if (pkg.isNotEmpty()) intent.setPackage(pkg)
        if (pkg.isNotEmpty() && className.isNotEmpty()) intent.setClassName(pkg, className)
        val data = obj.optString("data")
        val type = obj.optString("type")
        when {
            data.isNotEmpty() && type.isNotEmpty() -> intent.setDataAndType(Uri.parse(data), type)
            data.isNotEmpty() -> intent.data = Uri.parse(data)
            type.isNotEmpty() -> intent.type = type
        }
        if (obj.has("flags")) intent.flags = obj.optInt("flags")
        strings(obj.optJSONArray("categories")).forEach { intent.addCategory(it) }
        obj.optJSONObject("extras")?.let { intent.putExtras(bundleFromJson(it)) }
        if (intent.action == null && intent.component == null) return null
        return intent
    }

    /** The intent's action and extras in the form intentFromJson reads. */
    @JvmStatic
    fun convertIntent2Json(intent: Intent): String {
        val obj = JSONObject()
        intent.action?.let { obj.put("action", it) }
        intent.dataString?.let { obj.put("data", it) }
        obj.put("extras", bundleToJson(intent.extras))
        return obj.toString()
    }

    /** The messages of an SMS_RECEIVED intent: {"action", "messages": [{"address", "body"}]}. */
    @JvmStatic
    fun convertPdu2Json(intent: Intent): String {
        val messages = JSONArray()
        val extras = intent.extras
        @Suppress("DEPRECATION")
        val pdus = extras?.get("pdus") as? Array<*>
        val format = extras?.getString("format")
        pdus?.forEach { pdu ->
            val message = SmsMessage.createFromPdu(pdu as ByteArray, format) ?: return@forEach
            messages.put(JSONObject().put("address", message.originatingAddress).put("body", message.messageBody))
        }
        return JSONObject().put("action", intent.action).put("messages", messages).toString()
    }

    private fun parse(json: String?): JSONObject? {
        if (json.isNullOrEmpty()) return null
        return try {
            JSONObject(json)
        } catch (e: JSONException) {
            null
        }
    }

    private fun strings(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.optString(it) }

    private fun bundleFromJson(obj: JSONObject): Bundle {
        val bundle = Bundle()
        for (key in obj.keys()) {
            val value = obj.get(key)
            if (value is JSONObject && value.length() == 1) {
                val code = value.keys().next()
                when (code) {
                    "Z" -> bundle.putBoolean(key, value.getBoolean(code))
                    "I" -> bundle.putInt(key, value.getInt(code))
                    "J" -> bundle.putLong(key, value.getLong(code))
                    "D" -> bundle.putDouble(key, value.getDouble(code))
                    "F" -> bundle.putFloat(key, value.getDouble(code).toFloat())
                    "S" -> bundle.putShort(key, value.getInt(code).toShort())
                    "B" -> bundle.putByte(key, value.getInt(code).toByte())
                    "C" -> bundle.putChar(key, value.getString(code).firstOrNull() ?: ' ')
                    else -> bundle.putString(key, value.get(code).toString())
                }
                continue
            }
            when (value) {
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }

    private fun bundleToJson(bundle: Bundle?): JSONObject {
        val obj = JSONObject()
        if (bundle == null) return obj
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            val code = when (value) {
                is Boolean -> "Z"
                is Int -> "I"
                is Long -> "J"
                is Double -> "D"
                is Float -> "F"
                is Short -> "S"
                is Byte -> "B"
                is Char -> "C"
                else -> "T"
            }
            obj.put(key, JSONObject().put(code, if (code == "T" || code == "C") value.toString() else value))
        }
        return obj
    }
}
