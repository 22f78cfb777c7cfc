/*
 * Request and response bodies for the V5 and V6 consume calls. V5 identifies the purchase by
 * purchaseId in both directions; V6 sends developerPayload and returns a purchaseToken.
 */
package calbenor.service.data.extern.purchase.dto.iap

import calbenor.service.data.extern.common.dto.BaseDto

class IapConsumeDto {

    data class RequestV5(
        val purchaseId: String,
        val loginToken: String
    ) : BaseDto.Request()

    data class ResponseV5(
        val purchaseId: String = "",
    ) : BaseDto.Response()

    data class RequestV6(
        val loginToken: String,
        val developerPayload: String?,
    ) : BaseDto.Request()

    data class ResponseV6(
        val purchaseToken: String = "",
    ) : BaseDto.Response()
}
