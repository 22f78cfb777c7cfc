package calbenor.service.data.iaa.dto

class IaaRewardDto {
    data class Request(
        val loginToken: String,
        val packageNm: String,
        val bidId: String
    ) : IaaBaseDto.Request()
}
