package app.network

import app.endpoints.UrlConfig
import http.HttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import urlmanager.UrlManager

/**
 * Retrofit services on the BMS (billing) host of the current server addresses (AppComponent's
 * purchaseservice.PurchaseServiceFactory; app.bms.payment.BmsPaymentDataSource creates its
 * BmsPaymentApi here), built as api3.RetrofitFactory builds them on the SGC host. The host is read
 * on each create, so a service made after a URL change goes to the new host.
 */
class RetrofitFactory(private val urlManager: UrlManager, private val client: HttpClient) {
    private fun getRetrofit(): Retrofit {
        val baseUrl = (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).getBmsUrl()
        val url = baseUrl.takeIf { it.endsWith("/") } ?: "$baseUrl/"

        return client.buildRetrofit(url)
    }

    fun <T> create(service: Class<T>): T = getRetrofit().create(service)

    init {
        client.setDebugMode(true)
        client.setTimeouts(10L, 2L, 10L, 10L)
        client.addConverterFactory(GsonConverterFactory.create())
    }
}
