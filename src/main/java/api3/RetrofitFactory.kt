package api3

import app.endpoints.UrlConfig
import http.HttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import urlmanager.UrlManager

/**
 * Retrofit services on the SGC (member auto-update) host of the current server addresses, as
 * com.valralio.arm.network.CcsRetrofit builds them on the CCS host. The host is read on each
 * createService, so a service made after a URL change goes to the new host.
 */
class RetrofitFactory(private val urlManager: UrlManager, private val client: HttpClient) {
    private fun getRetrofit(): Retrofit {
        val baseUrl = (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).getSgcUrl()
        val url = baseUrl.takeIf { it.endsWith("/") } ?: "$baseUrl/"

        return client.buildRetrofit(url)
    }

    fun <T> createService(service: Class<T>): T = getRetrofit().create(service)

    init {
        client.setDebugMode(true)
        client.setTimeouts(10L, 2L, 10L, 10L)
        client.addConverterFactory(GsonConverterFactory.create())
    }
}
