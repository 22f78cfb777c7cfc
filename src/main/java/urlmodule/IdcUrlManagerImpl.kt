package urlmodule

import a8.OpenApiRetrofitManager
import app.endpoints.UrlConfig
import com.valralio.ccs.host.HostManager
import com.valralio.common.util.getCenterApiSandBoxUrl
import com.valralio.common.util.getCenterApiUrl
import com.valralio.common.util.getDmpUrl
import com.valralio.common.util.getOneStoreLogUrl
import com.valralio.common.util.getPayPlanetUrl
import urlmanager.UrlManager

/**
 * The Korean store's server addresses (UrlConfig.IdcKoreaUrl): the CCS, BMS and SGC hosts are the app's host setting
 * (HostManager, which a router or the tracer's settings update), the other hosts those the tree names for the Korean
 * servers (HostManager, the API center / PayPlanet / DMP hosts of com.valralio.common.util, StoreHostManager's commercial
 * hosts, the open API host of the older data managers' OpenApiRetrofitManager). The tree names no IAP v4 or CI host: those
 * stay empty.
 */
class IdcUrlManagerImpl : UrlManager {
    private var urls = UrlConfig.IdcKoreaUrl(
        HostManager.baseUrl, HostManager.purchaseUrl, HostManager.sgcUrl, "https://dnta.onestore.co.kr/dnta",
        "https://push.onestore.co.kr/ompaom/push/notification", getCenterApiUrl(), getCenterApiSandBoxUrl(),
        getPayPlanetUrl(), OpenApiRetrofitManager.baseUrl, getOneStoreLogUrl(), HostManager.onepayUrl, HostManager.mobileWebUrl,
        HostManager.imgServerUrl, "https://onesto.re", getDmpUrl(), HostManager.dmpCert,
        "https://winback.onestore.co.kr/ompaom/winback/gather", "", ""
    )

    private val listeners = mutableListOf<UrlManager.UrlChangeListener>()

    // The core hosts are read from the app's host setting on each call, so a change made there reaches every client.
    @Suppress("UNCHECKED_CAST")
    override fun <T : UrlConfig> getUrls(): T =
        urls.apply { updateCoreUrls(HostManager.baseUrl, HostManager.purchaseUrl, HostManager.sgcUrl) } as T

    override fun addListener(listener: UrlManager.UrlChangeListener) {
        listeners.add(listener)
    }

    override fun updateUrls(urls: UrlConfig) {
        this.urls = urls as UrlConfig.IdcKoreaUrl
        HostManager.updateUrl(urls.getCcsUrl(), urls.getBmsUrl(), urls.getSgcUrl())
        listeners.forEach { it.onUrlChanged() }
    }
}
