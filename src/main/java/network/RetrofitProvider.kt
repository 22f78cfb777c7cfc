/*
 * Caches one Retrofit instance and rebuilds it only when the requested base URL differs from the
 * cached one. Timeouts, converter, interceptors, the debug flag and the retry flag are mutable
 * state read only when a new instance is built. Setters called after createRetrofit therefore take
 * effect at the next URL change, not on the cached instance.
 */
package network

import log.Logger

import okhttp3.Interceptor

import http.HttpClient
import http.HttpClientFactory

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit을 이용한 HTTP 클라이언트
 */
class RetrofitProvider constructor(private val clientFactory: HttpClientFactory) : HttpClient {
    companion object {
        private const val tag = "CalbeNorRetrofit"
    }

    private var retrofit: Retrofit? = null

    private var debugMode = false

    private var converterFactory = GsonConverterFactory.create() as Converter.Factory

    private var connectTimeout = 10L

    private var callTimeout = 2L

    private var readTimeout = 10L

    private var writeTimeout = 10L

    private var interceptors = mutableListOf<Interceptor>()

    private var retryOnConnectionFailure = true

    override fun setTimeouts(connectTimeout: Long, callTimeout: Long, readTimeout: Long, writeTimeout: Long) {
        this.connectTimeout = connectTimeout
        this.callTimeout = callTimeout
        this.readTimeout = readTimeout
        this.writeTimeout = writeTimeout
    }

    override fun setConverterFactory(converterFactory: Converter.Factory) {
        this.converterFactory = converterFactory
    }

    override fun createRetrofit(baseUrl: String): Retrofit {
        // This logs the cached instance's URL, which is null on the first call.
        Logger.d(tag, "url => ${retrofit?.baseUrl()?.toUrl()}")
        var symbolizedBaseUrl = baseUrl
        // The base URL is given a trailing slash, so a base ending in /api becomes /api/ and can
        // match the cached URL below.
        if (!baseUrl.endsWith('/')) {
            symbolizedBaseUrl = "$baseUrl/"
        }
        // When nothing is cached, toString turns the null into the text null, so the comparison is
        // true.
        val isDifferentUrl = retrofit?.baseUrl()?.toUrl().toString() != symbolizedBaseUrl
        if (retrofit == null || isDifferentUrl) {
            Logger.d(tag, "Change client. because URL of previous instance is different from the current url.")
            // baseUrl의 변경으로 인해 새로운 인스턴스 생성이 필요하다.
            retrofit = null
            retrofit = Retrofit.Builder().run {
                baseUrl(symbolizedBaseUrl)
                // debugMode is passed as the followRedirect argument of createClient.
                client(clientFactory.createClient(debugMode, connectTimeout, callTimeout, readTimeout, writeTimeout, interceptors)
                    .newBuilder().retryOnConnectionFailure(retryOnConnectionFailure).build())
                addConverterFactory(converterFactory)
                build()
            }
        }
        return retrofit!!
    }

    override fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }

    /** Like the timeouts, taken by the Retrofit instances built after it is set. */
    override fun setRetryOnConnectionFailure(isRetry: Boolean) {
        this.retryOnConnectionFailure = isRetry
    }

    override fun setInterceptors(vararg interceptor: Interceptor) {
        // This replaces the list rather than adding to it, so a call with no arguments clears it.
        this.interceptors = interceptor.toMutableList()
    }
}
