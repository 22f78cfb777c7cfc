/*
 * Adapts two back ends to AdRepository. Event joins go through the CCS data source, with headers
 * built from the caller. Hash keys, campaign history and reward reservation go through the IAA
 * repository, using the current session's login token. Every call hands its raw response to
 * toCcsResult or toIaaResult. A zero code there becomes Success carrying the mapped value, and any
 * other code becomes Failure carrying that code and message. Exceptions thrown while parsing the
 * code or mapping the body go to OneStoreResult.handleThrowable, so a malformed code or a
 * mismatched body type becomes a result instead of escaping.
 */
package app.ccs.repository

import account.AccountProvider
import ads.AdRepository
import app.api.CcsDataSource
import app.iaa.IaaRepository
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.offerwal.CampaignHistoryDataMapper
import com.valralio.service.data.response.offerwal.HashKeyDataMapper
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsEventJoinDto
import calbenor.service.data.iaa.dto.IaaBaseDto
import calbenor.service.data.iaa.dto.IaaCampaignHistoryDto
import calbenor.service.data.iaa.dto.IaaHashKeyDto

class EventRepositoryImpl(
    private val ccsDataSources: CcsDataSource,
    private val iaaDataSources: IaaRepository,
    private val accountProvider: AccountProvider
) : AdRepository {

    private fun toHashKeyMapper(response: IaaHashKeyDto.Response): HashKeyDataMapper {
        return HashKeyDataMapper(response.hashKey, response.pointClsfCd)
    }

    private fun toCampaignHistoryMapper(response: IaaCampaignHistoryDto.Response): CampaignHistoryDataMapper {
        return CampaignHistoryDataMapper(response.campaignKeyList)
    }

    /**
     * The code string is parsed as an integer, so "0" and "00" both count as success and "1001"
     * yields Failure("1001", message). A non-numeric code such as "E1" throws
     * NumberFormatException inside runCatching and is passed to handleThrowable.
     */
    private fun <T> toCcsResult(
        response: CcsBaseDto.Response,
        function: (CcsBaseDto.Response) -> T
    ): OneStoreResult<T> {
        return runCatching {
            val code = response.errorInfo.code.toInt()
            if (code == 0) {
                OneStoreResult.Success(function(response))
            } else {
                OneStoreResult.Failure(response.errorInfo.code, response.errorInfo.message)
            }
        }.getOrElse { OneStoreResult.handleThrowable(it) }
    }

    private fun isCcsSuccess(response: CcsBaseDto.Response) = true

    /**
     * Makes the same decision as toCcsResult but reads result and message from the IAA base
     * response. The mapping function also runs inside runCatching, so its exceptions become
     * handleThrowable results too.
     */
    private fun <T> toIaaResult(
        response: IaaBaseDto.Response,
        function: (IaaBaseDto.Response) -> T
    ): OneStoreResult<T> {
        return runCatching {
            val code = response.result.toInt()
            if (code == 0) {
                OneStoreResult.Success(function(response))
            } else {
                OneStoreResult.Failure(response.result, response.message)
            }
        }.getOrElse { OneStoreResult.handleThrowable(it) }
    }

    private fun isIaaSuccess(response: IaaBaseDto.Response) = true

    override suspend fun getHashKey(campaignId: String, pointCode: String): OneStoreResult<HashKeyDataMapper> {
        return iaaDataSources.requestHashKey(accountProvider.session.loginToken, campaignId, pointCode).let {
            // The downcast expects requestHashKey to return an IaaHashKeyDto.Response. Any other
            // subtype throws ClassCastException, which toIaaResult turns into a handleThrowable
            // result.
            toIaaResult(it) { response ->
                toHashKeyMapper(response as IaaHashKeyDto.Response)
            }
        }
    }

    override suspend fun joinEvent(callerInfo: CallerInfo, eventId: String, campaignId: String): OneStoreResult<Boolean> {
        val headerConfigDataMapper = HeaderConfigDataMapper.create(callerInfo)
        val request = CcsEventJoinDto.Request(
            evntCode = eventId,
            pkgName = callerInfo.callerPackageName,
            campaignId = campaignId
        )
        return ccsDataSources.joinEvent(headerConfigDataMapper, request).let {
            // A zero code always yields Success(true); a non-zero code yields Failure, never
            // Success(false).
            toCcsResult(it) { response -> isCcsSuccess(response) }
        }
    }

    override suspend fun getCampaignHistory(campaignId: String) =
        iaaDataSources.requestCampaignHistory(accountProvider.session.loginToken, campaignId).let {
            toIaaResult(it) { response ->
                toCampaignHistoryMapper(response as IaaCampaignHistoryDto.Response)
            }
        }


    override suspend fun getPointsInfo(campaignId: String, campaignKey: String, pointCode: String) =
        iaaDataSources.reserveReward(
            accountProvider.session.loginToken,
            campaignId, campaignKey, pointCode
        ).let {
            // No payload is mapped from the reservation response, so success is reported as
            // Success(true), as in joinEvent.
            toIaaResult(it) { response -> isIaaSuccess(response) }
        }
}
