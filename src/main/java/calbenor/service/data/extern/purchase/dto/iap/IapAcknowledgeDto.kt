/*
 * Request and response bodies for acknowledgePurchase; the response's purchaseToken defaults to an
 * empty string.
 */
package calbenor.service.data.extern.purchase.dto.iap

import calbenor.service.data.extern.common.dto.BaseDto

class IapAcknowledgeDto {

    data class Request(
        val loginToken: String,
        val developerPayload: String?,
    ) : BaseDto.Request()

    data class Response(
        val purchaseToken: String = "",
    ) : BaseDto.Response()
}
