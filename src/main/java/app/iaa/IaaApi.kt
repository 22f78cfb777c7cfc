/*
 * Declares the four reward-service POST endpoints as Retrofit suspend calls, each sending a
 * request DTO as the body.
 */
package app.iaa

import calbenor.service.data.iaa.dto.IaaBaseDto
import calbenor.service.data.iaa.dto.IaaCampaignHistoryDto
import calbenor.service.data.iaa.dto.IaaHashKeyDto
import calbenor.service.data.iaa.dto.IaaRewardDto
import calbenor.service.data.iaa.dto.IaaRewardReserveDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Results come wrapped in Response so non-2xx replies return instead of throwing;
 * IaaRepository.parseResponse inspects them.
 */
interface IaaApi {
    @POST("iaa/app/hashKey/v1")
    suspend fun requestHashKey(
        @Body body: IaaHashKeyDto.Request
    ): Response<IaaHashKeyDto.Response>

    /**
     * Reserving and claiming a reward return only the base response.
     */
    @POST("iaa/reward/reserve/v1")
    suspend fun reserveReward(
        @Body body: IaaRewardReserveDto.Request
    ): Response<IaaBaseDto.Response>

    @POST("iaa/campaignKey/history/v1")
    suspend fun requestCampaignHistory(
        @Body body: IaaCampaignHistoryDto.Request
    ): Response<IaaCampaignHistoryDto.Response>

    @POST("iaa/reward/v1")
    suspend fun requestReward(
        @Body body: IaaRewardDto.Request
    ): Response<IaaBaseDto.Response>
}
