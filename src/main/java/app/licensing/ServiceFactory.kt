package app.licensing

import urlmanager.UrlManager
import app.network.HttpClient
import app.endpoints.UrlConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceFactory(private val urlManager: UrlManager, private val client: HttpClient) {
    private fun createRetrofit(): Retrofit {
        // The cast throws ClassCastException unless the active config is UrlConfig.IdcKoreaUrl.
        var baseUrl = (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).sdkApiUrl

        // Retrofit requires a base URL ending in a slash.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }

        return client.buildRetrofit(baseUrl)
    }

    init {
        client.setEnabled(true)
        client.addConverterFactory(GsonConverterFactory.create())
    }

    fun createService(serviceClass: Class<*>): Any {
        // A new Retrofit is built on each call, so it picks up the current URL config.
        return createRetrofit().create(serviceClass)
    }
}
