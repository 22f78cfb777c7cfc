/*
 * Builds the app-info repository for the current region. When appInfoManager.isIdc is set, it
 * creates an IdcAppInfoRepository on the IDC Korea open API URL, backed by AppVersionApi.
 * Otherwise it creates an AzureAppInfoRepository on the Azure US open API URL, backed by
 * ProductInfoApi. Both Retrofit services come from createService, which uses Gson to convert
 * bodies.
 */
package appservice

import app.endpoints.UrlConfig
import appinfo2.AzureAppInfoRepository
import appinfo2.IdcAppInfoRepository
import http.HttpClientFactory as HttpClient2
import onestore.api.AppVersionApi
import onestore.api.ProductInfoApi
import provider.AppAssistProvider
import provider.AppInfoManager
import provider.DeviceProvider
import appinfo.AppInfoRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import urlmanager.UrlManager

class ServiceFactory {

    /**
     * Each call builds a new Retrofit instance and asks the factory for a client again. Retrofit
     * rejects a baseUrl whose path does not end in a slash.
     */
    private fun <T> createService(baseUrl: String, okHttpClient: HttpClient2, service: Class<T>): T {
        return Retrofit.Builder()
            .apply {
                baseUrl(baseUrl)
                // The client with network.retrofit.HttpClient2's default arguments (redirects on, timeouts 10/2/10/10 s, no interceptors).
                client(okHttpClient.createClient(true, 10L, 2L, 10L, 10L, emptyList()))
                addConverterFactory(GsonConverterFactory.create())
            }
            .build()
            .create(service)
    }

    fun createAppDataSource(appInfoManager: AppInfoManager,
                            deviceProvider: DeviceProvider,
                            okHttpClient: HttpClient2,
                            appAssistProvider: AppAssistProvider,
                            urlManager: UrlManager
    ): AppInfoRepository {
        return if (appInfoManager.isIdc) {
            // getUrls is generic over the config type, so the manager must currently hold an
            // IdcKoreaUrl here; any other config fails with ClassCastException at this call.
            val apiUrl = urlManager.getUrls<UrlConfig.IdcKoreaUrl>().getOpenApiUrl()
            IdcAppInfoRepository(deviceProvider,
                createService(
                    baseUrl = apiUrl,
                    okHttpClient = okHttpClient,
                    service = AppVersionApi::class.java,
                )
            )
        } else {
            val apiUrl = urlManager.getUrls<UrlConfig.AzureUsUrl>().getOpenApi()
            AzureAppInfoRepository(deviceProvider,
                appAssistProvider,
                createService(
                    baseUrl = apiUrl,
                    okHttpClient = okHttpClient,
                    service = ProductInfoApi::class.java,
                )
            )
        }
    }

}
