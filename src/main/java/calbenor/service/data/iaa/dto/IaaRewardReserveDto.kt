/*
 * Request-only DTO needing a login token and paticKey, while the app and campaign keys default to
 * null when omitted.
 */
package calbenor.service.data.iaa.dto

class IaaRewardReserveDto {
    data class Request(
        val loginToken: String,
        val paticKey: String,
        val appKey: String? = null,
        val campaignKey: String? = null
    ) : IaaBaseDto.Request()
}
