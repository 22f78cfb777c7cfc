/*
 * Holds the tracer settings and maps fixed keys to server URLs. Most getters pass a key to
 * getServerValue, which reparses the JSON string in tracerDto.serverSettingDto.mServerData on
 * every call and returns the value under that key. A null tracerDto, empty data, unparsable JSON,
 * or a missing or non-primitive key all yield an empty string instead of an exception.
 */
package emulate

import android.util.Base64
import log.Logger
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.calbenor.common.service.impl.kor.data.TracerDto
import org.json.JSONException

class EmulateServerConfig {

    /**
     * Assigned by EmulateManager after parsing the tracer data. While it is null, every
     * getServerValue lookup returns an empty string.
     */
    var tracerDto: TracerDto? = null

    companion object

    fun getApiCenterSandboxUrl(): String = getServerValue("HOSTAPICENTERSANDBOX")
    fun getApiCenterUrl(): String = getServerValue("HOSTAPICENTER")
    fun getSelfTestUrl(): String = getServerValue("HOSTV4SELFTEST")
    fun getIapLogUrl(): String = getServerValue("HOSTIAPLOG")
    fun getCcsUrl(): String = getServerValue("HOSTCCS")
    fun getCiUrl(): String = getServerValue("HOSTCI")
    fun getTaUrl(): String = getServerValue("HOSTTA")
    fun getDmpCertificateUrl(): String = getServerValue("HOSTDMPCERTIFICATE")
    fun getDmpOriginUrl(): String = getServerValue("HOSTDMPORIGIN")
    fun getImgOnestoreServerUrl(): String = getServerValue("HOSTIMGONESTORESERVER")
    fun getMobileUrl(): String = getServerValue("HOSTMOBILE")
    fun getOnePayUrl(): String = getServerValue("HOSTONEPAY")
    fun getOpenApiUrl(): String = getServerValue("HOSTOPENAPI")
    fun getPayPlanetUrl(): String = getServerValue("HOSTPAYPLANET")

    fun getBmsUrl(): String = getServerValue("HOSTBMS")
    fun getPusUrl(): String = getServerValue("HOSTPUS")
    fun getSgcUrl(): String = getServerValue("HOSTSGC")

    /**
     * Unlike the other getters, this ignores tracerDto and decodes a fixed Base64 constant with no
     * padding or line wrapping.
     */
    fun getBaseUrlConstant(): String {
        return Base64.decode("aHR0cHM6Ly9xYS5vbmVzdG8ucmU=", Base64.NO_PADDING or Base64.NO_WRAP).decodeToString()
    }

    fun getWinbackUrl() : String = getServerValue("HOSTWINBACK")

    /**
     * Objects, arrays and JSON null are not primitives, so they fall back to an empty string just
     * like a missing key.
     */
    private fun getStringField(jsonObject: JsonObject, stringName: String): String {
        return if (jsonObject.has(stringName) && jsonObject.get(stringName).isJsonPrimitive) {
            jsonObject.get(stringName).asString
        } else ""
    }

    private fun getServerValue(type: String): String {
        val serverData = tracerDto?.serverSettingDto?.mServerData ?: ""
        Logger.debug("EmulateManager","serverData : " + serverData)
        // Skips parsing when there is no data.
        if(serverData.isEmpty()) return ""
        val serverJson = try {
            JsonParser.parseString(serverData).asJsonObject
        } catch (e: Exception) {
            Logger.debug("EmulateManager","error" + e.stackTraceToString())
            return ""
        }
        // The *TYPE keys read the second space-separated token of the matching *INDEX entry
        return if ("HOSTCCSTYPE".equals(type, ignoreCase = true)) {
            try {
                // Example: a HOSTCCSINDEX of "2 qa" gives "qa". A value with no space, or a
                // missing key read as "", has no second token, so indexing throws and the catch
                // returns "".
                getStringField(serverJson, "HOSTCCSINDEX").split(" ")[1]
            } catch (e: Exception) {
                ""
            }
        } else if ("HOSTBMSTYPE".equals(type, ignoreCase = true)) {
            try {
                getStringField(serverJson, "HOSTBMSINDEX").split(" ")[1]
            } catch (e: Exception) {
                ""
            }
        } else if ("HOSTSGCTYPE".equals(type, ignoreCase = true)) {
            try {
                getStringField(serverJson, "HOSTSGCINDEX").split(" ")[1]
            } catch (e: Exception) {
                ""
            }
        } else {
            try {
                Logger.debug("EmulateManager", "getValue : $type, serverData : $serverJson)")
                // Every key other than the three TYPE keys is looked up directly by name.
                getStringField(serverJson, type)
            } catch (e: JSONException) {
                ""
            }
        }
    }

}
