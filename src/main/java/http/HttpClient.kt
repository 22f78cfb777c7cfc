package http

import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The app's Retrofit client (network.RetrofitProvider fills it). Callers also use it under the
 * names buildRetrofit / setEnabled / addConverterFactory / addInterceptor: those delegate to the
 * members RetrofitProvider implements.
 */
interface HttpClient {
    fun setTimeouts(connectTimeout: Long, callTimeout: Long, readTimeout: Long, writeTimeout: Long)

    fun setConverterFactory(converterFactory: Converter.Factory)

    fun createRetrofit(baseUrl: String): Retrofit

    fun setDebugMode(debugMode: Boolean)

    fun setInterceptors(vararg interceptor: Interceptor)

    fun buildRetrofit(baseUrl: String): Retrofit = createRetrofit(baseUrl)

    fun setEnabled(enabled: Boolean) = setDebugMode(enabled)

    fun addConverterFactory(converterFactory: Converter.Factory) = setConverterFactory(converterFactory)

    fun addInterceptor(interceptor: Interceptor) = setInterceptors(interceptor)
}
