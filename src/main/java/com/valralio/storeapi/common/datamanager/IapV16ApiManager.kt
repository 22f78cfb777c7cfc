/*
 * Runs two network operations as RxJava Singles: a raw JSON POST query and an in-app billing
 * purchase request. queryCommandV4 defers to loadQuery, which picks an HTTPS or plain HTTP
 * connection from the URL prefix, posts the body and returns the response text. loadQuery returns
 * an empty string on a non-200 status or a caught I/O error, and queryCommandV4 turns that into
 * IapQueryException. requestBillingV4 takes the header and PurchaseRequest from IapBillingV4, sets
 * the device subtoken as sid and passes both to a_2.a.c. It then maps the response's error code to
 * a result or to one of the nested exceptions. No mutable state is shared; both connection
 * branches use only the DATA_TIMEOUT constant.
 */
package com.valralio.storeapi.common.datamanager

import android.util.Base64
import android.util.Log
import com.valralio.ccs.header.RequestInfo
import com.valralio.storeapi.datamanager.model.bms.BmsPaymentDto
import com.valralio.storeapi.datamanager.model.bms.ProductV16
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import x7.a_2

class IapV16ApiManager {

    companion object {
        /**
         * Milliseconds, as URLConnection expects, so each connect and each read may block for up
         * to 10 seconds.
         */
        private const val DATA_TIMEOUT = 10000
    }

    data class CommandQueryV4(
        val url: String,
        val body: String
    )

    /**
     * Nothing runs until subscription, and the blocking request then runs on the subscribing
     * scheduler. Empty input makes loadQuery throw; a failed or non-200 request makes it return an
     * empty string, which becomes IapQueryException here.
     */
    fun queryCommandV4(queryInfo: CommandQueryV4): Single<String> {
        return Single.fromCallable {
            val resultCode = loadQuery(queryInfo.url, queryInfo.body)
            if (resultCode.isEmpty()) {
                throw IapQueryException()
            }
            resultCode
        }
    }

    /**
     * The header is read first, so its RuntimeException for missing credentials aborts before the
     * body is built. sid is set here because getRequestBody leaves it unset.
     */
    fun requestBillingV4(billingInfo: IapBillingV4): Single<BmsPaymentDto.Response> {
        return Single.fromCallable {
            val requestHeader = billingInfo.requestHeader
            val requestBody = billingInfo.getRequestBody()
            requestBody.sid = billingInfo.requestInfo.deviceInfo.getSubToken()
            a_2.a.c(requestHeader, requestBody)
        }.map { result ->
            val errCode: Int = result.errorInfo.code.toInt()
            when (errCode) {
                // limited cancel requires additional authentication
                40111 -> throw IapNeedAuthForLimitedCancel()
                0 -> {
                    if (result.paymentPageUrl.isEmpty() || result.paymentPageParam.isEmpty()) {
                        // billing unavailable
                        throw IapBillingException(3)
                    }
                    result
                }
                else -> throw IapBillingException(errCode, result.errorInfo.message)
            }
        }
    }

    /**
     * Holds the inputs for one purchase; getRequestBody and requestHeader build new values on
     * every call and never cache them.
     */
    data class IapBillingV4(
        val requestInfo: RequestInfo,
        val purchaseReqPathCode: String,
        val loginTokenInfo: String,
        val transactionId: String,
        val productId: String,
        val applicationId: String,
        val count: Int,
        val productName: String,
        val libraryVersion: String,
        val apiVersion: String,
        val bpinfo: String,
        val isPromotionApplicable: Boolean,
        val gameUserIdentify: String,
        val mediaIdValue: String
    ) {
        /**
         * Returns a request whose product list gets exactly one ProductV16 appended to the list
         * PurchaseRequest() starts with.
         */
        fun getRequestBody(): BmsPaymentDto.PurchaseRequest {
            val body = BmsPaymentDto.PurchaseRequest()
            body.apply {
                prchsReqPathCd = purchaseReqPathCode
                prchsCaseCd = "OR020301"
                loginToken = loginTokenInfo
                // Qualified because inside apply a plain count resolves to the request body's own
                // property.
                count = this@IapBillingV4.count
                flag = "B"
                mediaId = mediaIdValue
            }.productList.add(
                ProductV16(
                    productId,
                    applicationId
                ).apply {
                    partChrgVer = libraryVersion
                    partChrgApiVer = apiVersion
                    partChrgIdentifier = "999"
                    partnerOrderId = transactionId
                    // Kotlin's toByteArray encodes as UTF-8. The flags drop padding and line
                    // breaks, so "ab" encodes to "YWI" rather than "YWI=".
                    partnerOrderInfo = Base64.encodeToString(
                        bpinfo.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP
                    )
                    partChrgProdNm = productName
                    // When no promotion applies, gameUserId is set to an empty string, whatever
                    // gameUserIdentify holds.
                    if (isPromotionApplicable) {
                        promotionApplicable = "Y"
                        gameUserId = gameUserIdentify
                    } else {
                        promotionApplicable = "N"
                        gameUserId = ""
                    }
                }
            )
            return body
        }

        /**
         * Recomputed on every access. It throws only when the algorithm is null or empty, the
         * nonce is null or empty and eToken is empty; a non-empty algorithm skips both of the
         * other checks.
         */
        val requestHeader: Map<String, String>
            get() {
                val algorithm = requestInfo.cipherInfo?.algorithm
                if (algorithm.isNullOrEmpty()) {
                    val nonce = requestInfo.cipherInfo?.nonce
                    if (nonce.isNullOrEmpty()) {
                        if (requestInfo.eToken.isEmpty()) {
                            // neither a nonce nor an eToken is available
                            throw RuntimeException()
                        }
                    }
                }
                return r7.a_2.a.m(
                    requestInfo,
                    "entity/user/billing/inapp/{version}",
                    "",
                    false
                )
            }
    }

    @Throws(IapQueryException::class)
    fun loadQuery(url: String, body: String): String {
        // Empty arguments are rejected before any connection is opened, so the empty-string result
        // below always means a request was attempted.
        if (url.isEmpty() || body.isEmpty()) {
            throw IapQueryException()
        }

        var resultData = ""

        try {
            val reader: BufferedInputStream
            val streamWriter: BufferedOutputStream
            // The prefix match is exact and case-sensitive; any other URL takes the plain branch
            // without the custom SSL setup.
            if (url.startsWith("https://")) {
                val httpsUrlConnectuion = URL(url).openConnection() as HttpsURLConnection
                val sslContext = SSLContext.getInstance("TLS")
                // Null key and trust managers make the context use the platform defaults.
                sslContext.init(null, null, SecureRandom())

                val sf: SSLSocketFactory = sslContext.socketFactory
                httpsUrlConnectuion.sslSocketFactory = sf

                val defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                // Accepts a host only if its name contains one of the three substrings anywhere
                // and the default verifier also accepts the session.
                httpsUrlConnectuion.hostnameVerifier = HostnameVerifier { hostname, sslSession ->
                    Log.d(
                        "IapCommandActivity",
                        "httpsUrlConnection hostnameVerifier : $hostname session : ${sslSession.protocol}"
                    )

                    (hostname.contains("billing-gateway.example")
                        || hostname.contains("legacy-market.example")
                        || hostname.contains("market-api.example"))
                        && defaultHostnameVerifier.verify(hostname, sslSession)
                }

                with(httpsUrlConnectuion) {
                    connectTimeout = DATA_TIMEOUT
                    readTimeout = DATA_TIMEOUT
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    setDoOutput(true)
                    setDoInput(true)
                    connect()

                    // Closing the writer also closes the connection's output stream, which must
                    // happen before responseCode is read.
                    streamWriter = BufferedOutputStream(outputStream)
                    streamWriter.write(body.toByteArray())
                    streamWriter.flush()
                    streamWriter.close()
                }

                val responseCode = httpsUrlConnectuion.responseCode
                // Any other status, including other 2xx codes such as 201, leaves resultData
                // empty.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    reader = BufferedInputStream(httpsUrlConnectuion.inputStream)
                    var readLength: Int
                    val data = ByteArray(2048)
                    val writer = ByteArrayOutputStream()
                    // A read may return fewer than 2048 bytes, so only readLength bytes are
                    // copied. A 5000-byte response might arrive as 2048, 2048 and 904.
                    while (reader.read(data, 0, 2048).also { readLength = it } != -1) {
                        writer.write(data, 0, readLength)
                    }
                    // Decoding after all chunks are collected keeps multibyte UTF-8 characters
                    // intact when they span a chunk boundary.
                    resultData = writer.toByteArray().toString(Charsets.UTF_8)
                    n7.a_2.c("IapCommandActivity", "Query result : $resultData")
                    writer.close()
                    reader.close()
                }
            } else {
                // Same POST, read and decode steps as the HTTPS branch, without the socket factory
                // or hostname verifier.
                val httpUrlConnection = URL(url).openConnection() as HttpURLConnection
                with(httpUrlConnection) {
                    connectTimeout = DATA_TIMEOUT
                    readTimeout = DATA_TIMEOUT
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    setDoOutput(true)
                    setDoInput(true)
                    connect()

                    streamWriter = BufferedOutputStream(outputStream)
                    streamWriter.write(body.toByteArray())
                    streamWriter.flush()
                    streamWriter.close()
                }

                val responseCode = httpUrlConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    reader = BufferedInputStream(httpUrlConnection.inputStream)
                    val writer = ByteArrayOutputStream()
                    val data = ByteArray(2048)
                    var readSize: Int
                    while (reader.read(data, 0, 2048).also { readSize = it } != -1) {
                        writer.write(data, 0, readSize)
                    }
                    resultData = writer.toByteArray().toString(Charsets.UTF_8)
                    n7.a_2.c("IapCommandActivity", "Query result : $resultData")
                    writer.close()
                    reader.close()
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: ProtocolException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return resultData
    }

    /**
     * Thrown for error code 40111.
     */
    class IapNeedAuthForLimitedCancel : Exception()
    /**
     * code is the server's error code, or 3 when a zero code comes with an empty page URL or
     * param; msg is null in that case.
     */
    class IapBillingException(
        val code: Int,
        val msg: String? = null
    ) : Exception()

    /**
     * Thrown for empty query arguments or an empty query result.
     */
    class IapQueryException : Exception()
}
