package response

import com.valralio.data.CcsClock
import com.valralio.data.Statistics
import app.errors2.TracerException
import log.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.promisesBody
import okio.buffer
import okio.source
import org.brotli.dec.BrotliInputStream
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.zip.CRC32
import javax.net.ssl.SSLHandshakeException

class ResponseVerifyInterceptor : Interceptor {
    private val tag: String = "ResponseInterceptor"

    companion object {
        private var statReset = false
    }

    /**
     * Validates HTTP responses:
     * - Verifies response integrity
     * - Detects and processes urgent announcements
     * - Handles HTTP 413 by clearing in-memory stats and retrying the request
     * - Updates time synchronization from server headers
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val response = try {
            val r = decompressBrotli(chain.proceed(original))
            r
        } catch (e: SSLHandshakeException) {
            Logger.error(tag, "intercept", e)
            throw TracerException.StatusException()
        } catch (e: IOException) {
            Logger.error(tag, "intercept", e)
            throw TracerException.DetailException()
        }

        try {
            // Only the first Date header is used. Any runtime failure while adjusting the clock or
            // sessions is logged and does not fail the request.
            val dateList = response.headers("Date")
            val date = if(dateList.isNotEmpty()) dateList[0] else ""
            if (date.isNotEmpty()) {
                CcsClock.fixCurMillisByHttpHeaderDate(date)
                Statistics.checkSessions()
            }
        } catch (e: RuntimeException) {
            Logger.error(tag, "Error: $e", e)
        }

        if (response.isSuccessful)
            return processResponse(response)

        // On 413 the request is sent once more with a marker header, and the retry's result goes
        // through processResponse whatever its status.
        if (response.code == 413) {
            if (!statReset) {
                Statistics.clearStatInMemory()
            }
            // The failed response is closed before proceeding again, so its connection is
            // released.
            response.close()

            val tmp = chain.request()
            val newRequest = original.newBuilder().apply {
                // Setting a header replaces any earlier value, so only one marker value is sent.
                headers(original.headers)
                removeHeader("x-planet-path-info")
                header("x-planet-path-info", "stat=\"stats reset since 413 server error\"")
                method(original.method, tmp.body)
            }

            return processResponse(chain.proceed(newRequest.build()))
        }

        return response
    }

    /**
     * Processes successful HTTP responses:
     * - Validates response integrity
     * - Checks for urgent announcements
     * - Preserves response headers and status
     */
    private fun processResponse(response: Response): Response {
        val newResponse = response.newBuilder()

        // When the Content-Type header is absent, JSON is assumed so the rebuilt body still
        // carries a media type.
        val mediaType = response.header("Content-Type") ?: "application/json"
        val headers = response.headers
        // The body is read fully into memory here and closes the original stream, so a fresh body
        // is built further down.
        val rawBody = response.body?.string() ?: ""

        // The integrity check runs before JSON parsing, so a mismatched body is rejected before
        // its content is inspected.
        if (!verifyPlanetInfo(rawBody, headers))
            throw TracerException.ReasonException()

        if (isUrgentAnnouncement(rawBody))
            throw TracerException.MessageException(rawBody)

        val newBody = createBody(rawBody, mediaType)

        newResponse.headers(headers)
        newResponse.body(newBody)
        return newResponse.build()
    }

    /**
     * Creates ResponseBody with processed content and proper media type
     */
    private fun createBody(rawBody: String, mediaType: String): ResponseBody =
        rawBody.toResponseBody(mediaType.toMediaType())

    /**
     * Decompresses Brotli-encoded response body if needed
     * Preserves original response if not Brotli-encoded
     */
    private fun decompressBrotli(response: Response): Response {
        val body = response.body

        // Responses that promise no body, such as HEAD or 204, are returned as is, so Brotli
        // decoding is never attempted on them.
        if (!response.promisesBody() || body == null) {
            return response
        }

        // Only a Content-Encoding of "br" in any letter case is decoded; a missing header compares
        // unequal, so the response passes through unchanged.
        return if (response.header("Content-Encoding").equals("br", ignoreCase = true)) {
            val unzippedBody = BrotliInputStream(body.source().inputStream()).source()
            // Both headers are dropped because they describe the compressed bytes, and the decoded
            // body no longer matches them.
            response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(unzippedBody.buffer().asResponseBody(body.contentType()))
                .build()
        } else {
            response
        }
    }

    private fun crc32Hex(bytes: ByteArray): String {
        val checksum = CRC32()
        checksum.update(bytes, 0, bytes.size)
        return java.lang.Long.toHexString(checksum.value)
    }

    /**
     * Verifies Planet-specific response integrity
     * Compares the CRC32 checksum of the body with the received header
     */
    private fun verifyPlanetInfo(rawBody: String, headers: Headers): Boolean {
        // An empty body is accepted without a checksum header.
        return if (rawBody.isNotEmpty()) {
            val verfiedInfo = headers["x-planet-verification-info"]
            // The checksum covers the body's UTF-8 bytes after any Brotli decoding, not the bytes
            // sent on the wire.
            val messageDigest = crc32Hex(rawBody.toByteArray())
            // The match ignores letter case, and a missing header never equals the digest. Because
            // toHexString drops leading zeros, a checksum of 0x0ABC must arrive as "abc".
            verfiedInfo.equals(messageDigest, true)
        } else true
    }

    /**
     * Checks if response contains an urgent announcement
     * Parses JSON and checks announcement type
     */
    private fun isUrgentAnnouncement(rawBody: String): Boolean {
        // A body that is not a JSON object, including an empty body, is treated as carrying no
        // announcement.
        val json = try {
            JSONObject(rawBody)
        } catch (e: JSONException) {
            return false
        }
        if (json.has("announcement")) {
            with(json.getJSONObject("announcement")) {
                if (has("type")) {
                    return getString("type").equals("urgency", true)
                }
            }
        }
        return false
    }
}
