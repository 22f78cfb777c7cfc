/*
 * Sends an ARM token validation request to the CCS service and reduces the reply to an
 * ArmResultInfo code and message. requestTokenAuthForARM first makes sure NonceManager holds a
 * valid nonce, fetching one under a mutex and storing its nonce, iv, algorithm and the server Date
 * header. It then turns the request object into a string map, adds a UTC reqts timestamp shifted
 * by the nonce's timeGap, URL-encodes the result and lets NonceManager build the POST body. HTTP
 * failures and missing bodies throw, and requestTokenAuthForARM turns every such throw into a -1
 * result.
 */
package com.valralio.arm.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valralio.api.ccs.ArmResultInfo
import com.valralio.common.exception.OssNetworkException as ArmNetworkException
import nonce.NonceManager
import com.valralio.arm.network.CcsRetrofit
import com.valralio.arm.network.data.ArmRequest
import com.valralio.arm.network.data.ArmResponse
import com.valralio.arm.network.data.NonceResult
import com.valralio.arm.network.header.RequestHeaderManager

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

class ArmDataSourceAndRepository(
    private val ccsRetrofit: CcsRetrofit,
    private val nonceManager: NonceManager,
    private val requestHeaderManager: RequestHeaderManager
) {

    private val mutex = Mutex()

    interface ICcsRetrofitApi {
        @GET("miscellaneous/auth/nonce/v3")
        suspend fun getCipherNonce(@HeaderMap headers: Map<String, String>): Response<NonceResult>

        @POST("entity/user/validation/armtoken/v2")
        suspend fun requestTokenAuthForARM(
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody
        ): Response<ArmResponse>
    }

    /**
     * Round-trips through Gson JSON, so each field Gson serializes becomes a key; null fields are
     * omitted by Gson by default and so never reach the query string.
     */
    private fun <T> asMap(t: T): Map<String, String> {
        val gson = Gson()
        val type = object : TypeToken<Map<String, String>>() {}.type
        return gson.fromJson(gson.toJson(t), type)
    }

    // The lock keeps concurrent callers from fetching the nonce more than once.
    private suspend fun cipherNonce() {
        mutex.withLock {
            // The validity check runs inside the lock, so a caller that waited sees the nonce
            // stored by the first caller and skips the network fetch.
            if (!nonceManager.isNonceValid()) {
                getCipherNonce()
            }
        }
    }

    private fun getBodyParams(vararg maps: Map<String, String>): String {
        val map = mutableMapOf<String, String>()

        // reqts goes in first, so a reqts key in any passed map overwrites it, and later maps
        // overwrite earlier ones on duplicate keys.
        insertReqTimestamp(map, nonceManager.getNonce().timeGap)

        maps.forEach { params ->
            map.putAll(params)
        }

        return getQueryString(map)
    }

    private fun getCcsApi() = ccsRetrofit.createService(ICcsRetrofitApi::class.java)

    private suspend fun getCipherNonce() {
        val response = getCcsApi().getCipherNonce(requestHeaderManager.makeNonceHeader())
        val responseBody = response.body()
        // Both failure branches throw before responseBody is used, which lets Kotlin treat it as
        // non-null from here on.
        if (!response.isSuccessful) {
            throw ArmNetworkException.NetworkError(
                response.code(),
                Gson().toJson(response.errorBody()?.string())
            )
        } else {
            if (responseBody == null) {
                throw ArmNetworkException.UnknownError("body is null")
            }
        }

        val nonce = responseBody.cipher.nonce
        val iv = responseBody.cipher.iv
        val algorithm = responseBody.cipher.algorithm
        // If the Date header is absent, an empty string is stored instead.
        val datetime = response.headers()["Date"]

        nonceManager.setNonceData(nonce, iv, algorithm, datetime.orEmpty())
    }

    // Entries with empty values are left out of the query string.
    private fun getQueryString(bodyParams: Map<String, String>): String {
        val sb = StringBuilder()
        var appendAmp = false
        for ((key, value) in bodyParams) {
            if (value.isNullOrEmpty()) continue

            // The ampersand goes only between written pairs, so skipped entries leave no stray
            // separators: {a=1, b="", c="x y"} gives "a=1&c=x+y".
            if (appendAmp) sb.append("&")
            appendAmp = true

            try {
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                    .append(URLEncoder.encode(value, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                // On an encoding failure, all pairs built so far are dropped as well, not just the
                // current one.
                return ""
            }
        }
        return sb.toString()
    }

    private fun insertReqTimestamp(mutableMap: MutableMap<String, String>, timeGap: Long) {
        mutableMap["reqts"] = makeReqts(timeGap)
    }

    private fun makeReqts(timeGap: Long): String {
        val calendar = Calendar.getInstance()
        // timeGap is in milliseconds and shifts the local clock; a gap of 5000 moves the timestamp
        // 5 seconds later.
        calendar.timeInMillis = System.currentTimeMillis() + timeGap
        // Produces eight date digits, a literal T, six time digits and a literal Z, always in UTC.
        val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        return sdf.format(calendar.time)
    }

    // Any failure is reported as a generic error result.
    suspend fun requestTokenAuthForARM(body: ArmRequest): ArmResultInfo {
        try {
            // This must finish before getBodyParams, because that method reads timeGap from the
            // current nonce.
            cipherNonce()
            val response =
                getCcsApi().requestTokenAuthForARM(
                    requestHeaderManager.makeArmAuthHeader(),
                    nonceManager.createRequestBody(getBodyParams(asMap(body)))
                )
            val responseBody = response.body()
            if (!response.isSuccessful) {
                throw ArmNetworkException.NetworkError(
                    response.code(),
                    Gson().toJson(response.errorBody()?.string())
                )
            } else {
                if (responseBody == null) {
                    throw ArmNetworkException.UnknownError("body is null")
                }
            }

            // The error code arrives as a string; if it is not numeric, toInt throws, and the
            // catch below returns -1.
            return ArmResultInfo(
                responseBody.errorInfo.code.toInt(),
                responseBody.errorInfo.message
            )
        } catch (unknownError: Throwable) {
            return ArmResultInfo(-1, "Unknown Error")
        }
    }
}
