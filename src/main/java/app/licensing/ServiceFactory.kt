/*
 * Creates Retrofit services on the SDK API base URL from the URL config, over a client set up in
 * init with retries and Gson.
 */
package app.licensing

import urlmanager.UrlManager
import network.retrofit.HttpClient
import app.endpoints.UrlConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceFactory(private val urlManager: UrlManager, private val client: HttpClient) {
    private fun createRetrofit(): Retrofit {
        // Read on every createService call; the cast fails unless the config is an IdcKoreaUrl.
        var baseUrl = (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).getSdkApiUrl()

        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }

        return client.createRetrofit(baseUrl)
    }

    init {
        client.setRetryOnConnectionFailure(true)
        client.addConverterFactory(GsonConverterFactory.create())
    }

    fun createService(serviceClass: Class<*>): Any {
        return createRetrofit().create(serviceClass)
    }
}
