/*
 * Builds Retrofit service implementations aimed at the CCS server. The constructor configures the
 * injected HttpClient once with debug mode, timeouts, a Gson converter and a response-verifying
 * interceptor. Each create call then builds a new Retrofit from the current CCS URL, so services
 * created later pick up URL changes made after construction.
 */
package network

import app.endpoints.UrlConfig
import http.HttpClient
import response.ResponseVerifyInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import urlmanager.UrlManager

class ApiServiceFactory(
    private val urlManager: UrlManager,
    private val client: HttpClient
) {

    init {
        client.setDebugMode(true)
        client.setTimeouts(10L, 2L, 10L, 10L)
        val factory: GsonConverterFactory = GsonConverterFactory.create()
        client.addConverterFactory(factory)
        client.addInterceptor(ResponseVerifyInterceptor())
    }

    private fun retrofit(): Retrofit {
        // Any UrlConfig other than the IdcKoreaUrl variant makes this cast throw
        // ClassCastException.
        val baseUrl = (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).getCcsUrl()
        // Ensure the base URL ends with a slash
        val url = if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl
        // Retrofit rejects a base URL without a trailing slash, so "host/api" is passed as
        // "host/api/".
        return client.buildRetrofit(url)
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    /**
     * Delegates to create with identical behaviour.
     */
    fun <T> createService(service: Class<T>): T = create(service)
}
