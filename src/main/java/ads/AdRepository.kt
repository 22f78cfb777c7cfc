package ads

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.offerwal.CampaignHistoryDataMapper
import com.valralio.service.data.response.offerwal.HashKeyDataMapper

/**
 * The in-app ads and event calls of the store (the in-app-ads server's hash key, campaign history and reward reservation,
 * and the CCS event join), as app.ccs.repository.EventRepositoryImpl implements them.
 */
interface AdRepository {
    suspend fun getHashKey(campaignId: String, pointCode: String): OneStoreResult<HashKeyDataMapper>

    suspend fun getCampaignHistory(campaignId: String): OneStoreResult<CampaignHistoryDataMapper>

    suspend fun getPointsInfo(campaignId: String, campaignKey: String, pointCode: String): OneStoreResult<Boolean>

    suspend fun joinEvent(callerInfo: CallerInfo, eventId: String, campaignId: String): OneStoreResult<Boolean>
}
