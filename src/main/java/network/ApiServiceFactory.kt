package network

import http.ApiClient
import interceptor.ApiInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.ServerConfig
import url.UrlManager

class ApiServiceFactory(
    private val urlManager: UrlManager,
    private val client: ApiClient
) {

    init {
        client.setDebugMode(true)
        client.setTimeouts(10L, 2L, 10L, 10L)
        val factory: GsonConverterFactory = GsonConverterFactory.create()
        client.addConverterFactory(factory)
        client.addInterceptor(ApiInterceptor())
    }

    private fun retrofit(): Retrofit {
        val baseUrl = (urlManager.getServerConfig() as ServerConfig.Main).getApiUrl()
        // Ensure the base URL ends with a slash
        val url = if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl
        return client.build(url)
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)
}
