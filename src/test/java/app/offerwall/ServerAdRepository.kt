package app.offerwall

import account.AccountProvider
import ads.AdRepository
import app.api.CcsDataSource
import app.ccs.CcsHeaders
import app.ccs.repository.EventRepositoryImpl
import app.endpoints.UrlConfig
import app.iaa.IaaRepository
import network.ApiServiceFactory
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.response.OneStoreResult
import java.lang.reflect.Proxy
import network.OkHttpClientFactory
import network.RetrofitProvider
import nonce.NonceManager
import repository.AdIdRepository
import session.state.SessionHolder
import urlmanager.UrlManager

/**
 * For tests: the app's own AdRepository, app.ccs.repository.EventRepositoryImpl, wired as AppComponent wires it (CCS data
 * source, IaaRepository, the account provider), with every host of the UrlConfig pointed at the server stand-in and the
 * signed-in session holding the given login token.
 */
object ServerAdRepository {
    fun create(serverUrl: String, loginToken: String): AdRepository {
        val config = UrlConfig.IdcKoreaUrl("$serverUrl/", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "$serverUrl/", "", "", "")
        val urls = object : UrlManager {
            @Suppress("UNCHECKED_CAST")
            override fun <T : UrlConfig> getUrls(): T = config as T
            override fun addListener(listener: UrlManager.UrlChangeListener) {}
            override fun updateUrls(urls: UrlConfig) {}
        }
        // the CCS request headers are not what these calls check
        val headers = object : CcsHeaders {
            override fun buildHeaders(headerConfigData: com.calbenor.core.service.app.common.header.HeaderConfigData,
                cryptoParams: app.crypto.CryptoParams?, apiConfig: app.config.ApiConfig?,
                koreaHeaderType: app.crypto.AuthRequestType?, path: String, statisticsLog: String) = emptyMap<String, String>()
        }
        val nonce = NonceManager()
        val ccs = CcsDataSource(headers, ApiServiceFactory(urls, RetrofitProvider(OkHttpClientFactory())), SessionHolder(), nonce, urls)
        val account = Proxy.newProxyInstance(AccountProvider::class.java.classLoader, arrayOf(AccountProvider::class.java)) { _, m, _ ->
            if (m.returnType == LoginInfo::class.java) LoginInfo(loginToken = loginToken) else null
        } as AccountProvider
        return EventRepositoryImpl(ccs, IaaRepository(urls, RetrofitProvider(OkHttpClientFactory())), account)
    }

    /** The Google ad id of the device (Google Play services, an outside service). */
    class AdId(private val adId: String) : AdIdRepository {
        override fun getGoogleAdId() = adId
        override suspend fun isLimitAdTracking(): OneStoreResult<Boolean?> = OneStoreResult.Success(false)
        override suspend fun fetchGoogleAdId(): OneStoreResult<String?> = OneStoreResult.Success(adId)
    }
}
