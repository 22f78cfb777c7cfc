/*
 * Reports a changed advertising ID to a remote sync endpoint. requestChangeGoogleAdid gets the
 * changed ID from CommonUtil and stores it locally, then sendGoogleAdid sends it. sendGoogleAdid
 * builds the JSON with generateAdidBody, gets a newly built Retrofit client from
 * googleAdidRetrofit and posts synchronously. Failures are turned into OssCommonException, which
 * requestChangeGoogleAdid catches, reports to FabricAnalyticsManager and logs. The network call
 * blocks the calling thread.
 */
package com.valralio.dmp.datamanager

import android.content.Context
import com.google.gson.Gson
import com.valralio.common.AppEnvironment
import com.valralio.component.analytics.FirebaseManager as FabricAnalyticsManager
import com.valralio.component.apimanager.ServiceManager
import com.valralio.utils.CommonUtil
import com.valralio.utils.CommonUtil.OssCommonException
import com.valralio.utils.OssLog
import com.cysanix.tstore.assist.AppAssist
import com.cysanix.tstore.assist.DeviceWrapper
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DmpRetrofitManager {
    private val LOG_TAG = "DmpRetrofitManager"

    @Synchronized
    @JvmStatic
    fun requestChangeGoogleAdid(context: Context, userToken: String, mnoCd: String) {
        try {
            val changedGoogleAdid = CommonUtil.getChangedGoogleAdid(context)

            if (changedGoogleAdid.isNotEmpty()) {
                // The new ID is stored before the send. If the send then throws, the stored value
                // already holds the new ID.
                CommonUtil.setGoogleAdid(context, changedGoogleAdid)

                val successMessage = sendGoogleAdid(userToken, mnoCd, changedGoogleAdid)
                OssLog.d(LOG_TAG, "success message : $successMessage")
            } else {
                OssLog.d(LOG_TAG, "Not changed")
            }
        } catch (e: OssCommonException) {
            FabricAnalyticsManager.uploadDMPInfo("", e.message.toString())
            OssLog.d(LOG_TAG, "message : " + e.message)
        }

    }

    private val DMP_URL = "https://dmp.appmarket.example/"

    /**
     * This is a getter with no backing field, so every access builds a new OkHttpClient and
     * Retrofit instance. Nothing is cached between reports.
     */
    private val googleAdidRetrofit: IDmpRetrofitApi
        get() {
            val httpLogging = HttpLoggingInterceptor()

            // In QA mode the QA URL is used, unless ServiceManager returns null for it, in which
            // case DMP_URL is used.
            val baseUrl: String = if (ServiceManager.isQAMode()) {
                ServiceManager.getDmpQAUrl() ?: DMP_URL
            } else {
                DMP_URL
            }

            // BODY logs full request and response bodies, including the user token.
            if (AppEnvironment.SHOW_SERVER_LOG) {
                httpLogging.level = HttpLoggingInterceptor.Level.BODY
            } else {
                httpLogging.level = HttpLoggingInterceptor.Level.NONE
            }

            val okHttpBuilder = OkHttpClient.Builder()
            okHttpBuilder.addInterceptor(httpLogging)
            // Connect and read each time out after 3 seconds. A timeout surfaces as an
            // IOException, which sendGoogleAdid rewraps.
            okHttpBuilder.connectTimeout(3L, TimeUnit.SECONDS)
            okHttpBuilder.readTimeout(3L, TimeUnit.SECONDS)

            val client = okHttpBuilder.build()

            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            builder.client(client)
            builder.addConverterFactory(GsonConverterFactory.create())
            return builder.build().create(IDmpRetrofitApi::class.java)
        }

    @Throws(Throwable::class)
    @JvmStatic
    fun generateAdidBody(userToken: String, mnoCd: String, adid: String): String {
        // All three inputs must be non-empty; an empty mnoCd, for example, throws here before any
        // device lookup or network work.
        if (userToken.isEmpty() || mnoCd.isEmpty() || adid.isEmpty()) {
            throw OssCommonException("Empty value")
        } else {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("userToken", userToken)
                jsonObject.put("mnoCd", mnoCd)
                jsonObject.put("adid", adid)

                // Version code of the installed app with this fixed package name, converted to a
                // string.
                val versionCode = AppAssist.getInstance().getInstallAppVersionCode("com.skt.skaf.OA00018282").toString()
                jsonObject.put("clientVersionCode", versionCode)

                val deviceModelName = DeviceWrapper.getInstance().modelName
                jsonObject.put("deviceModelCode", deviceModelName)

                val deviceOsVersion = DeviceWrapper.getInstance().osVersion
                jsonObject.put("deviceOsVersionCode", deviceOsVersion)

                // The result looks like
                // {"userToken":"t","mnoCd":"m","adid":"a","clientVersionCode":"…","deviceModelCode":"…","deviceOsVersionCode":"…"}.
                return jsonObject.toString()
            } catch (e: JSONException) {
                throw OssCommonException(e.message.toString())
            }

        }
    }

    @Throws(OssCommonException::class)
    private fun sendGoogleAdid(userToken: String, mnoCd: String, adid: String): String {
        try {
            val jsonString = generateAdidBody(userToken, mnoCd, adid)

            // Sends the body as UTF-8 JSON. This overload takes the media type first.
            val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)

            val retrofitApi = googleAdidRetrofit
            val call = retrofitApi.sendGoogleAdid(body)
            // execute() runs the request on the current thread and blocks until a response arrives
            // or a timeout occurs.
            val response = call.execute()

            // A non-2xx status becomes an OssCommonException rather than a returned value.
            if (response.isSuccessful == false) {
                val errorString = Gson().toJson(response.errorBody())
                throw OssCommonException(errorString)
            }

            return Gson().toJson(response.body())

        } catch (e: IOException) {
            throw OssCommonException("IOException")
        }

    }
}
