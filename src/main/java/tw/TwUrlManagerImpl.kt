/*
 * Supplies endpoint sets. While AppConfig.enabled is set it returns AppConfig's snapshot;
 * otherwise it builds a fixed AzureUsUrl anew on each call. updateUrls only notifies registered
 * listeners, in registration order, so they re-read addresses through getUrls.
 */
package tw

import app.endpoints.UrlConfig
import config.AppConfig
import urlmanager.UrlManager

class TwUrlManagerImpl : UrlManager {
    /**
     * The cast to T is unchecked under erasure, so requesting a config type other than the one
     * returned fails with ClassCastException in the caller, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : UrlConfig> getUrls(): T {
            return if (AppConfig.enabled) {
                AppConfig.snapshot()
            }
            else {
                UrlConfig.AzureUsUrl(
                    ccs = "https://ccs-ext.market.example/",
                    bms = "https://ccs-ext.market.example/",
                    sgc = "https://sgc-ext.market.example/",
                    dnta = "https://dnta-ext.market.example/",
                    download = "https://download.market.example/",
                    push = "https://push-client-ext.market.example/",
                    sdkApi = "https://sdkapis-ext.market.example/",
                    sandboxApi = "https://sbpp.market-kr.example/",
                    ppApi = "https://ppweb-ext.market.example/",
                    openApi = "https://openapi.market.example/",
                    slog = "https://log.market-kr.example/",
                    onePayUrl = "https://onepay.market.example/",
                    moWebUrl = "https://m.shop-tw.example/",
                    imageWebUrl = "https://image.market.example/",
                    mobileShotUrl = StoreNameHolder.storeName,
                    eventWeb = "https://event.shop-tw.example/",
                    cdn = "https://i.market.example",
                    cert = "https://certapi.market.example/",
                )
            } as T
        }

    private val listeners = mutableListOf<UrlManager.UrlChangeListener>()

    /**
     * Duplicates are kept, so a listener added twice is notified twice per update.
     */
    override fun addListener(listener: UrlManager.UrlChangeListener) {
        listeners.add(listener)
    }

    // The addresses themselves are read from AppConfig on each getUrls; the listeners rebuild their clients.
    override fun updateUrls(urls: UrlConfig) {
        listeners.forEach { it.onUrlChanged() }
    }
}
