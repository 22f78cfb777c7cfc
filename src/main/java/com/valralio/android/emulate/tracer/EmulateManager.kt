/*
 * Loads emulation settings from a companion tracer app through its content provider. It first
 * checks that the provider resolves and that its package is signed with the same certificate as
 * this app. It then parses one JSON row into the Configuration.Emul and Configuration.Server
 * globals. The tracer expiry and the server test-mode checks both run first. Device and emulation
 * settings are applied only when both checks pass.
 */
package com.valralio.android.emulate.tracer

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import log.Logger
import org.json.JSONException
import org.json.JSONObject
import p8.PackageUtil

class EmulateManager {
    companion object {
        const val TEST_APP_PACKAGE_NAME = "com.skplanet.tstore.shopclienttracer"
        /**
         * loadFromDB resolves this authority, the tracer package name plus ".data", to find the
         * provider.
         */
        val CONTENT_URI: Uri =
            Uri.parse("content://$TEST_APP_PACKAGE_NAME.data")

        /**
         * Name of the cursor column whose string value holds the whole JSON document.
         */
        const val DATA = "data"

        /**
         * Only the emulation on/off flag is copied from the device settings.
         */
        private fun loadDeviceSetting(obj: JSONObject) {
            val deviceSettingDto =
                EmulateDto.DeviceSettingDto.fromJson(obj)
            Configuration.Emul.ENABLE = deviceSettingDto.isEmulEnabled
        }

        /**
         * Overwrites the listed Emul fields, including with null if the DTO yields null. MODEL,
         * OS_VERSION and USER_AGENTV4 are not touched here.
         */
        private fun loadEmulSetting(obj: JSONObject) {
            val emulSettingDto =
                EmulateDto.EmulSettingDto.fromJson(obj)
            Configuration.Emul.CARRIER = emulSettingDto.operator
            Configuration.Emul.IMEI = emulSettingDto.imei
            Configuration.Emul.MANUFACTURERER = emulSettingDto.manufacturer
            Configuration.Emul.MDN = emulSettingDto.mdn
            Configuration.Emul.MODEL_NAME = emulSettingDto.model
            Configuration.Emul.X_PLANET_NETWORK_INFO = emulSettingDto.networkInfo
            Configuration.Emul.USER_AGENTV5 = emulSettingDto.ossUserAgent
            Configuration.Emul.USER_AGENT = emulSettingDto.userAgent
            Configuration.Emul.DEVICE_INFO = emulSettingDto.deviceInfo
            Configuration.Emul.UA_PROFILE_DATA = emulSettingDto.uaCode
            Configuration.Emul.ANDROID_ID = emulSettingDto.androidId
        }

        private fun loadServerSetting(obj: JSONObject): Boolean {
            val serverSettingDto =
                EmulateDto.ServerSettingDto.fromJson(obj)
            // Written before the test-mode check, so it is updated even when this method returns
            // false.
            Configuration.Server.TEST_MODE_ENABLED = serverSettingDto.isTestMode

            // When test mode is off, the remaining Server fields keep their previous values.
            if (!serverSettingDto.isTestMode) return false

            Configuration.Server.SHOW_SERVER_LOG = serverSettingDto.isShowOSSLog
            Configuration.Server.SERVER_DATA = serverSettingDto.mServerData
            // QA mode is inferred from the server data text, e.g. a value containing "QA1" sets
            // MODE_QA true.
            Configuration.Server.MODE_QA = serverSettingDto.mServerData.contains("QA1")
            Logger.info(serverSettingDto.isShowOSSLog)
            return true
        }

        private fun loadTestAppSetting(obj: JSONObject): Boolean {
            val testAppSettingDto =
                EmulateDto.TracerSettingDto.fromJson(obj)
            // Valid while the expiry, compared as epoch milliseconds, is at or after the current
            // time; an expiry equal to now still passes.
            return testAppSettingDto.expireDate >= System.currentTimeMillis()
        }

        // Reads the tracer app's settings from its content provider; true when they are valid and applied.
        @SuppressLint("Range")
        fun loadFromDB(context: Context): Boolean {
            val providerInfo = context.packageManager.resolveContentProvider(CONTENT_URI.authority!!, 0)
            // Bails out when the tracer is not installed or is signed with a different certificate
            // than this app.
            if (providerInfo == null || context.packageManager.checkSignatures(context.packageName, providerInfo.packageName) != PackageManager.SIGNATURE_MATCH) return false
            // query can return null, which skips straight to false; use closes the cursor on every
            // path, including the early return.
            context.contentResolver.query(CONTENT_URI, null, null, null, null)?.use { cursor ->
                if (cursor.count > 0) {
                    // Only the first row is read; any further rows are ignored.
                    cursor.moveToFirst()
                    val data = cursor.getString(cursor.getColumnIndex(DATA))
                    try {
                        // A missing DeviceSettingDto, ServerSettingDto or TracerSettingDto object
                        // throws JSONException, which is logged and leads to false. EmulSettingDto
                        // is optional.
                        val jsonData = JSONObject(data)
                        val deviceSettingObj =
                            jsonData.getJSONObject("DeviceSettingDto")
                        val serverSettingObj =
                            jsonData.getJSONObject("ServerSettingDto")
                        val tracerSettingObj =
                            jsonData.getJSONObject("TracerSettingDto")
                        // Both loaders run before the combined check, so Server.TEST_MODE_ENABLED
                        // and the other server fields can change even when the tracer setting has
                        // expired.
                        val tracerSettingState = loadTestAppSetting(tracerSettingObj)
                        val serverSettingState = loadServerSetting(serverSettingObj)
                        if (tracerSettingState && serverSettingState) {
                            loadDeviceSetting(deviceSettingObj)
                            jsonData.optJSONObject("EmulSettingDto")?.let { loadEmulSetting(it) }
                            return true
                        }
                    } catch (e: JSONException) {
                        Logger.error("EmulateManager", "loadFromDB", e)
                    }
                }
            }
            // Reached on an empty cursor, a JSON error or a failed expiry or test-mode check.
            return false
        }

        fun isTestAppInstalled(context: Context): Boolean {
            return PackageUtil.isPackageInstalled(context, TEST_APP_PACKAGE_NAME)
        }
    }
}
