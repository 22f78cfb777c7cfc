package calbenor.service.data.ccs.dto

class CcsEventJoinDto {
    /**
     * As a data class, equality and toString cover only these three constructor properties.
     */
    data class Request(
        val loginToken: String,
        val packageName: String,
        val encBidId: String) : CcsBaseDto.Request()
}
