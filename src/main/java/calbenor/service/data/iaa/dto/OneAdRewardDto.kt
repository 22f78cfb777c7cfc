/*
 * Request-only DTO naming app key, package, placement and advertisement type, all of them
 * required.
 */
package calbenor.service.data.iaa.dto

class OneAdRewardDto {
    data class Request(
        val appKey: String,
        val packageNm: String,
        val placementId: String,
        val type: AdvertisementType
    ) : IaaBaseDto.Request()
}
