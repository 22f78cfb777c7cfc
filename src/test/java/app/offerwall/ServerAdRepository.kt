package app.offerwall

import ads.AdRepository
import app.endpoints.UrlConfig
import app.iaa.IaaRepository
import calbenor.service.data.iaa.dto.IaaCampaignHistoryDto
import calbenor.service.data.iaa.dto.IaaHashKeyDto
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.offerwal.CampaignHistoryDataMapper
import com.valralio.service.data.response.offerwal.HashKeyDataMapper
import network.OkHttpClientFactory
import network.RetrofitProvider
import repository.AdIdRepository
import urlmanager.UrlManager

/**
 * For tests: the in-app ads calls of AdRepository as EventRepositoryImpl makes them (it is not in the build yet: CORE's
 * CcsDataSource), on IaaRepository pointed at the server stand-in through the dmpCert url of the UrlConfig, with the
 * session's login token.
 */
class ServerAdRepository(serverUrl: String, private val loginToken: String) : AdRepository {
    private val config = UrlConfig.IdcKoreaUrl("", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "$serverUrl/", "", "", "")
    private val iaa = IaaRepository(object : UrlManager {
        @Suppress("UNCHECKED_CAST")
        override fun <T : UrlConfig> getUrls(): T = config as T
        override fun addListener(listener: UrlManager.UrlChangeListener) {}
        override fun updateUrls(urls: UrlConfig) {}
    }, RetrofitProvider(OkHttpClientFactory()))

    override suspend fun getHashKey(campaignId: String, pointCode: String) =
        (iaa.requestHashKey(loginToken, campaignId, pointCode) as IaaHashKeyDto.Response)
            .let { OneStoreResult.Success(HashKeyDataMapper(it.hashKey, it.pointClsfCd)) }

    override suspend fun getCampaignHistory(campaignId: String) =
        (iaa.requestCampaignHistory(loginToken, campaignId) as IaaCampaignHistoryDto.Response)
            .let { OneStoreResult.Success(CampaignHistoryDataMapper(it.campaignKeyList)) }

    override suspend fun getPointsInfo(campaignId: String, campaignKey: String, pointCode: String) =
        OneStoreResult.Success(iaa.reserveReward(loginToken, campaignId, campaignKey, pointCode).result == "0")

    override suspend fun joinEvent(callerInfo: CallerInfo, eventId: String, campaignId: String) =
        OneStoreResult.Success(false)

    /** The Google ad id of the device (Google Play services, an outside service). */
    class AdId(private val adId: String) : AdIdRepository {
        override fun getGoogleAdId() = adId
        override suspend fun isLimitAdTracking(): OneStoreResult<Boolean?> = OneStoreResult.Success(false)
        override suspend fun fetchGoogleAdId(): OneStoreResult<String?> = OneStoreResult.Success(adId)
    }
}
