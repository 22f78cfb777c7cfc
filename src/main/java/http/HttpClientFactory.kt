package http

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Makes the OkHttpClient a network.RetrofitProvider builds its Retrofit on (network.OkHttpClientFactory).
 */
interface HttpClientFactory {
    fun createClient(
        followRedirect: Boolean,
        connectTimeout: Long,
        callTimeout: Long,
        readTimeout: Long,
        writeTimeout: Long,
        interceptors: List<Interceptor>
    ): OkHttpClient
}
