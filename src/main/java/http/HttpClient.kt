package http

import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The app's Retrofit client (network.RetrofitProvider fills it). Callers also use it under the
 * names buildRetrofit / setEnabled / addConverterFactory / addInterceptor: those delegate to the
 * members RetrofitProvider implements. It is also the network.retrofit.HttpClient that
 * app.licensing.ServiceFactory and network.service.RetrofitServiceGenerator take (one HTTP client):
 * their setTimeouts calls pass the timeouts in this order (connect, call, read, write).
 */
interface HttpClient : network.retrofit.HttpClient {
    override fun setTimeouts(connectTimeout: Long, callTimeout: Long, readTimeout: Long, writeTimeout: Long)

    fun setConverterFactory(converterFactory: Converter.Factory)

    override fun createRetrofit(baseUrl: String): Retrofit

    fun setDebugMode(debugMode: Boolean)

    fun setInterceptors(vararg interceptor: Interceptor)

    fun buildRetrofit(baseUrl: String): Retrofit = createRetrofit(baseUrl)

    fun setEnabled(enabled: Boolean) = setDebugMode(enabled)

    override fun addConverterFactory(converterFactory: Converter.Factory) = setConverterFactory(converterFactory)

    fun addInterceptor(interceptor: Interceptor) = setInterceptors(interceptor)

    override fun addInterceptors(vararg interceptors: Interceptor) = setInterceptors(*interceptors)
}
