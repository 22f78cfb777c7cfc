/*
 * Acts as an OkHttp interceptor: it decodes Brotli bodies, verifies successful bodies against a
 * CRC32 header, and maps transport failures and urgent announcements to ArmNetworkException
 * subtypes. intercept proceeds the chain and passes the reply through uncompress.
 * checkVerification then reads the whole body into a string, runs checkCRC before
 * checkAnnouncement, and rebuilds the response with a fresh body. A 413 reply is retried once with
 * a replaced path info header. Other unsuccessful replies pass through unchanged.
 */
package com.valralio.arm.network

import com.valralio.common.exception.OssNetworkException as ArmNetworkException
import log.Logger
import org.brotli.dec.BrotliInputStream
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.promisesBody
import org.json.JSONException
import org.json.JSONObject
import okio.buffer
import okio.source
import java.io.IOException
import java.util.zip.CRC32
import javax.net.ssl.SSLHandshakeException

class ArmResponseInterceptor: Interceptor {
    companion object {
        var isNetworkTest= false
    }

    private val TAG = "ResponseInterceptor"

    /**
     * Matches "urgency" ignoring case. A body that is not a JSON object, an empty one included,
     * carries no announcement.
     */
    private fun checkAnnouncement(data: String): Boolean {
        val len = try {
            JSONObject(data)
        } catch (e: JSONException) {
            return false
        }
        if (len.has("announcement")) {
            val o = len.getJSONObject("announcement")
            if (o.has("type")) {
                return o.getString("type").equals("urgency", true)
            }
        }
        return false
    }

    // compares the CRC32 of the body with the verification header
    private fun checkCRC(data: String, headers: Headers): Boolean {
        var result = true
        // An empty body skips the check and passes. Otherwise a missing header is null, and a null
        // header never equals the computed hex, so the check fails.
        if (data.isNotEmpty()) {
            val verificationHeader: String? = headers.get("x-planet-verification-info")
            result = verificationHeader.equals(getVerificationInfoHeader(data.toByteArray()), true)
        }
        return result
    }

    private fun checkVerification(response:Response): Response {
        val builder = response.newBuilder()
        // header() returns the given default when Content-Type is absent; the elvis only satisfies
        // the nullable return type.
        val mediaType = response.header("Content-Type", "application/json") ?: "application/json"
        val headers = response.headers
        val responseBody = response.body
        // string() consumes and closes the body, which is why a new body is built below; a null
        // body becomes an empty string and so passes the CRC check.
        val data = responseBody?.string() ?: ""
        val checkCrc = checkCRC(data, headers)
        if (!checkCrc) {
            // A CRC mismatch is reported before any announcement; an urgent announcement aborts
            // with the raw body attached.
            throw ArmNetworkException.BodyVerifyError()
        } else {
            if (checkAnnouncement(data)) {
                throw ArmNetworkException.AnnouncemenError(data)
            }

        }
        builder.headers(headers)
        builder.body(makeResponseBody(data, mediaType))
        return builder.build()
    }

    private fun errorVerification(): String {
        val len = JSONObject()
        len.put("code", "-52001")
        len.put("message", "")
        val dataObj = JSONObject()
        dataObj.put("errorInfo", len)
        return dataObj.toString()
    }

    private fun getVerificationInfoHeader(data: ByteArray): String {
        val crc = CRC32()
        crc.update(data, 0, data.size)
        // toHexString drops leading zeros, so a CRC of 0x00ab12cd becomes ab12cd, and the header
        // must be written the same way, with case ignored.
        return java.lang.Long.toHexString(crc.value)
    }

    private fun makeResponseBody(jsonBody: String, mediaType: String): ResponseBody {
        return jsonBody.toResponseBody(mediaType.toMediaType())
    }

    private fun uncompress(response: Response): Response {
        // Responses that carry no body, such as replies to HEAD or status 204, are returned
        // unchanged.
        if (!response.promisesBody()) {
            return response
        } else {
            val body = response.body ?: return response
            var result: Response = response
            // A missing Content-Encoding is null, which never equals "br", so unencoded bodies
            // pass through as they are.
            if (response.header("Content-Encoding").equals("br", ignoreCase = true)) {
                // Decoding is lazy: the Brotli stream wraps the network source. The new length is
                // -1 because the decoded size is unknown, which is also why Content-Length is
                // removed.
                val decompressedSource = BrotliInputStream(body.source().inputStream()).source().buffer()
                result = response.newBuilder()
                    .removeHeader("Content-Encoding")
                    .removeHeader("Content-Length")
                    .body(decompressedSource.asResponseBody(body.contentType(), -1L))
                    .build()
            }
            return result
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            uncompress(chain.proceed(request))
        } catch (error: SSLHandshakeException) {
            Logger.logException(TAG, "intercept", error)
            throw ArmNetworkException.ServerSslError()
        } catch (error: IOException) {
            Logger.logException(TAG, "intercept", error)
            throw ArmNetworkException.DataSrcAccessFailError()
        }

        if (response.isSuccessful) {
            // Only successful replies are verified here; error replies other than 413 are returned
            // unverified.
            return checkVerification(response)
        } else {
            val code = response.code
            // on 413 the request is sent once more with a reset path info header
            if (code == 413) {
                // The first response is closed before proceeding again, because an interceptor
                // must close any response it does not return.
                response.close()
                val originRequest = request
                // chain.request() returns the same request read at the start, so the retry keeps
                // the original method and body.
                val retryRequest = chain.request()
                val builder = originRequest.newBuilder()
                builder.headers(originRequest.headers)
                builder.removeHeader("x-planet-path-info")
                builder.header("x-planet-path-info", "stat=\"stats reset since 413 server error\"")
                builder.method(originRequest.method, retryRequest.body)
                val requestBuilder =  builder.build()
                // The retry is sent only once, and its response goes straight to checkVerification
                // whatever its status code.
                return checkVerification(chain.proceed(requestBuilder))
            } else {
                return response
            }
        }
    }
}
