/*
 * Posts a JSON body to the debug or release URL from WebUrlGenerator and returns the response
 * text. invoke moves the blocking work of loadQuery onto the IO dispatcher. loadQuery opens a
 * connection wrapped by Firebase Performance and adds TLS settings and a host check when the URL
 * is HTTPS. It then writes the body and reads the reply only on HTTP 200.
 */
package com.valralio.ipc.iap.usecase.iap

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import web.WebUrlGenerator
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

class InAppQueryV16UseCase(
    private val oneStoreWebUrlGenerator: WebUrlGenerator
) {
    private val TAG = "InAppQueryV16UseCase"
    /**
     * Milliseconds, used for both the connect and the read timeout, so each phase may wait up to
     * 10 seconds.
     */
    private val DATA_TIMEOUT = 10 * 1000

    private fun loadQuery(postUrl: String, body: String): String {
        Logger.log(TAG, "loadQuery(): $postUrl")
        Logger.log(TAG, "body: $body")

        // Empty input is rejected before any connection opens, and the exception is not caught
        // here, so it reaches the caller of invoke.
        if (postUrl.isEmpty() || body.isEmpty()) {
            throw IllegalArgumentException("parameters is empty.")
        }

        val conn = if (postUrl.startsWith("https://")) {
            (FirebasePerfUrlConnection.instrument(URL(postUrl).openConnection()) as HttpsURLConnection).also {
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, null, SecureRandom())
                it.sslSocketFactory = sc.socketFactory
                val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                // A host passes only if its name contains one of three listed domain substrings
                // and the platform default verifier also accepts it for the session.
                it.hostnameVerifier = HostnameVerifier { host, session ->
                    Logger.log(TAG, "HttpsURLConnection HostnameVerifier : $host session : ${session.protocol}")
                    (host.contains("payplanet.co.kr") || host.contains("tstore.co.kr") || host.contains("onestore.co.kr")) &&
                        defaultVerifier.verify(host, session)
                }
            }
        } else {
            FirebasePerfUrlConnection.instrument(URL(postUrl).openConnection()) as HttpURLConnection
        }.apply {
            connectTimeout = DATA_TIMEOUT
            readTimeout = DATA_TIMEOUT
            requestMethod = "POST"
            setRequestProperty("Content-Type", "application/json")
            doOutput = true
            doInput = true
            // Every setting above must be made before connect(), because request properties and
            // the method cannot be changed once the connection is open.
            connect()
        }

        conn.outputStream.let {
            val bos = BufferedOutputStream(it)
            bos.write(body.toByteArray())
            bos.flush()
            bos.close()
        }

        // Any status other than 200 throws an IOException that carries the code. On 200 the stream
        // is copied in 2048-byte chunks until read returns -1, then decoded as UTF-8.
        return conn.responseCode.takeIf { it == HttpURLConnection.HTTP_OK }?.let {
            val bis = BufferedInputStream(conn.inputStream)
            val bos = ByteArrayOutputStream()
            val buffer = ByteArray(2048)
            var size: Int

            while (bis.read(buffer, 0, buffer.size).also { size = it } != -1) {
                bos.write(buffer, 0, size)
            }

            bos.toByteArray().toString(Charsets.UTF_8).also {
                Logger.log(TAG, "Query result : $it")
            }.apply {
                bos.close()
                bis.close()
            }
        } ?: throw IOException("responseCode not ok. (${conn.responseCode})")
    }

    suspend operator fun invoke(body: String, isDebug: Boolean): String {
        return withContext(Dispatchers.IO) {
            loadQuery(postUrl = oneStoreWebUrlGenerator.getUrl(isDebug), body = body)
        }
    }
}
