/*
 * Loads emulation and test settings from a content provider into the shared Configuration.Emul and
 * AppEnvironment objects. loadFromDB resolves the provider, requires a matching signature, reads
 * one JSON string and parses six sections. The tracer section's expiry is checked first, then the
 * server section's test-mode flag. Device, emulation, verification and analytics settings are
 * applied only if both checks pass. Every setting is written into shared static objects, so later
 * readers see whatever the last load wrote.
 */
package com.valralio.common.emul

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.valralio.ccs.emul.Configuration
import com.valralio.common.util.AppEnvironment
import n7.OssLogger
import org.json.JSONException
import org.json.JSONObject
import v6.PackageChecker

class EmulateManager {
    companion object {
        const val TEST_APP_PACKAGE_NAME = "com.skplanet.tstore.shopclienttracer"
        val CONTENT_URI: Uri = Uri.parse("content://$TEST_APP_PACKAGE_NAME.data")
        const val DATA = "data"
        fun isTestAppInstalled(context: Context): Boolean {


            return PackageChecker.isInstalled(context, TEST_APP_PACKAGE_NAME)
        }

        fun loadFromDB(context: Context): Boolean {
            // Returns false before any query when the provider authority cannot be resolved or the
            // provider's package is not signed with the same certificate as this app.
            val providerInfo = context.packageManager.resolveContentProvider(CONTENT_URI.authority!!, 0)
            if (providerInfo == null || context.packageManager.checkSignatures(context.packageName, providerInfo.packageName) != PackageManager.SIGNATURE_MATCH) return false

            // Only the first row is read; a null or empty cursor falls through to false, and the
            // finally block closes the cursor on every path, including the early returns.
            val cursor = context.contentResolver.query(CONTENT_URI, null, null, null, null)
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val data = cursor.getString(cursor.getColumnIndex(DATA))
                    try {
                        val json = JSONObject(data)
                        // All six sections are fetched before any setting is written, so a missing
                        // section throws JSONException and no global is changed.
                        val settingDeviceJson =
                            json.getJSONObject("DeviceSettingDto")
                        val settingEmulJson =
                            json.getJSONObject("EmulSettingDto")
                        val settingServerJson =
                            json.getJSONObject("ServerSettingDto")
                        val settingTracerJson =
                            json.getJSONObject("TracerSettingDto")
                        // These two keys are the nested classes' simple names, so renaming
                        // VerificationTestDto or AnalyticsSettingDto changes the JSON key that is
                        // looked up.
                        val settingVerificationJson =
                            json.getJSONObject(EmulateDto.VerificationTestDto::class.java.simpleName)
                        val settingAnalyticsJson =
                            json.getJSONObject(EmulateDto.AnalyticsSettingDto::class.java.simpleName)

                        val isTestAppAvailable = loadTestAppSetting(settingTracerJson)
                        // The && short-circuits, so an expired tracer section skips the server
                        // section entirely; when the server section does run, it writes
                        // TEST_MODE_ENABLED even if it then returns false.
                        val isServerAvailable = isTestAppAvailable && loadServerSetting(settingServerJson)
                        if (isTestAppAvailable && isServerAvailable) {
                            loadDeviceSetting(settingDeviceJson)
                            loadEmulSetting(settingEmulJson)
                            loadVerificationSetting(settingVerificationJson)
                            loadAnalyticsSetting(settingAnalyticsJson)
                            return true
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            } finally {
                cursor?.close()
            }
            return false
        }

        private fun loadDeviceSetting(json: JSONObject) {
            val dto = EmulateDto.DeviceSettingDto.fromJson(json)

            Configuration.Emul.ENABLE = dto.isEmulEnabled
            // The DTO flag says whether to display the count, while the global says whether to
            // hide it, so the value is negated.
            AppEnvironment.IS_CARD_NOT_MATCH_COUNT_HIDING = !dto.isCardNotMatchCountDisplay
            AppEnvironment.IS_VIRTUAL_ROAMING = dto.isRoaming
        }

        private fun loadEmulSetting(json: JSONObject) {
            val dto = EmulateDto.EmulSettingDto.fromJson(json)
            val configuration = Configuration.Emul
            configuration.CARRIER = dto.operator
            configuration.IMEI = dto.imei
            configuration.MANUFACTURERER = dto.manufacturer
            configuration.MDN = dto.mdn
            configuration.MODEL_NAME = dto.model
            configuration.X_PLANET_NETWORK_INFO = dto.networkInfo
            configuration.USER_AGENTV5 = dto.ossUserAgent
            configuration.USER_AGENT = dto.userAgent
            configuration.DEVICE_INFO = dto.deviceInfo
            configuration.UA_PROFILE_DATA = dto.uaCode
            configuration.ANDROID_ID = dto.androidId
        }

        private fun loadServerSetting(json: JSONObject): Boolean {
            val dto = EmulateDto.ServerSettingDto.fromJson(json)

            AppEnvironment.TEST_MODE_ENABLED = dto.isTestMode
            // With test mode off, the remaining server fields are not copied and the load is
            // reported as failed.
            if(AppEnvironment.TEST_MODE_ENABLED.not()) return false

            AppEnvironment.TEST_IS_CORE_APP_UPDATE = dto.isCoreAppUpdate
            AppEnvironment.TEST_IS_TSTORE_ALIVE = dto.isTstoreAlive
            AppEnvironment.SHOW_SERVER_LOG = dto.isShowOSSLog

            AppEnvironment.SERVER_DATA = dto.mServerData
            OssLogger.setLogEnabled(dto.isShowOSSLog)
            return true
        }

        private fun loadTestAppSetting(json: JSONObject?): Boolean {
            val dto = EmulateDto.TracerSettingDto.fromJson(json!!)
            // The check is strict, so a time equal to expireDate still passes: with expireDate
            // 1000, a current time of 999 or 1000 gives true and 1001 gives false.
            return if (dto.expireDate < System.currentTimeMillis()) false else true

        }

        private fun loadVerificationSetting(json: JSONObject?): Unit {
            val dto = EmulateDto.VerificationTestDto.fromJson(json!!)
            AppEnvironment.TEST_19_PLUS_LIMIT_TIME = dto.plus19RefreshInterval

        }

        private fun loadAnalyticsSetting(json: JSONObject?): Boolean {
            val dto = EmulateDto.AnalyticsSettingDto.fromJson(json!!)

            if(dto != null){
                AppEnvironment.TEST_IS_ANALYTICS_DEBUG_MODE = dto.isDebugView
                AppEnvironment.IS_ANALYTICS_SEND = dto.isLogSend
            } else {
                return false
            }
            return true

        }
    }
}
