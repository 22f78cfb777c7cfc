package tw

import app.endpoints.UrlConfig
import config.AppConfig
import urlmanager.UrlManager

class TwUrlManagerImpl : UrlManager {
    /**
     * The cast to T is unchecked. A caller asking for a UrlConfig subtype other than the one
     * returned fails with ClassCastException where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : UrlConfig> getUrls(): T {
            // When AppConfig is enabled, its snapshot replaces the built-in endpoints.
            return if (AppConfig.isEnabled) {
                AppConfig.snapshot()
            }
            else {
                // Built-in endpoint set used whenever AppConfig is disabled.
                UrlConfig.AzureUsUrl(
                    ccsApiUrl = "https://ccs-ext.market.example/",
                    ccsQaApiUrl = "https://ccs-ext.market.example/",
                    sgcApiUrl = "https://sgc-ext.market.example/",
                    dntaApiUrl = "https://dnta-ext.market.example/",
                    downloadApiUrl = "https://download.market.example/",
                    gcmApiUrl = "https://push-client-ext.market.example/",
                    sdkapisUrl = "https://sdkapis-ext.market.example/",
                    svrauthUrl = "https://sbpp.market-kr.example/",
                    privateApiUrl = "https://ppweb-ext.market.example/",
                    openApi = "https://openapi.market.example/",
                    dataLogUrl = "https://log.market-kr.example/",
                    onepayApiUrl = "https://onepay.market.example/",
                    enjoyStoreApiUrl = "https://m.shop-tw.example/",
                    imageApiUrl = "https://image.market.example/",
                    storeName = StoreNameHolder.storeName,
                    eventServerApi = "https://event.shop-tw.example/",
                    iconPngImageApiUrl = "https://i.market.example",
                    certApiUrl = "https://certapi.market.example/",
                )
            } as T
        }

    override fun addListener(listener: UrlManager.UrlChangeListener) {
        TODO("Not yet implemented")
    }

    override fun updateUrls(urls: UrlConfig) {
        TODO("Not yet implemented")
    }
}
