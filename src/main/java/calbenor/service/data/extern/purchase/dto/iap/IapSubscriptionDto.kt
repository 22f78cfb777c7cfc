/*
 * Holds the payload shapes for subscription calls, nested in one class so that requests and
 * responses sit together. Every class named as a request carries a loginToken, and list calls page
 * through results with a continuationKey field found on both the list request and the list
 * response.
 */
package calbenor.service.data.extern.purchase.dto.iap

import com.valralio.service.data.inapp.ServiceSubscriptionStatus
import com.valralio.service.data.inapp.Subscription
import calbenor.service.data.extern.common.dto.BaseDto

class IapSubscriptionDto {

    data class Request(
        val loginToken: String,
    ) : BaseDto.Request()

    /**
     * A first call can omit the paging values, since pageSize falls back to 20 and continuationKey
     * falls back to null.
     */
    data class SubscriptionListRequest(
        val loginToken: String,
        val pageSize: Int = 20,
        val continuationKey: String? = null,
    ) : BaseDto.Request()

    data class ServiceSubscriptionStatusResponse(
        val subscription: ServiceSubscriptionStatus
    ) : BaseDto.Response()

    data class Response(
        val subscription: Subscription
    ) : BaseDto.Response()

    /**
     * continuationKey also defaults to null here, so a response built without one carries no key.
     */
    data class SubscriptionListResponse(
        val subscriptions: ArrayList<Subscription>,
        val continuationKey: String? = null,
    ) : BaseDto.Response()

    data class PriceChangeRequest(
        val loginToken: String,
        val priceChangeSeq: Int,
        val agreementYn: String
    ) : BaseDto.Request()

    data class PauseRequest(
        val loginToken: String,
        val pausePeriod: Int
    ) : BaseDto.Request()

    data class NextPaymentStatusRequest(
        val loginToken: String,
        val nextPaymentStatus: String? = null
    ) : BaseDto.Response()

    data class NextPaymentStatusResponse(
        val purchaseToken: String,
        val nextPaymentStatus: String
    ) : BaseDto.Response()


}
