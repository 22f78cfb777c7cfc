package api2

import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Subscription API — 구독/결제 API.
 */
interface SubscriptionApi {

    /**
     * POST /be/api/v1/subscription/change-ready
     */
    @POST("be/api/v1/subscription/change-ready")
    suspend fun changeReady(
        @Body req: PPSubscriptionDto.SubsChangeReadyRequest,
    ): Response<PPSubscriptionDto.SubsChangeReadyResponse>

    /**
     * POST /be/api/v1/subscription/paymethod
     * - 결제수단(PayMethod) 정보 조회
     */
    @POST("be/api/v1/subscription/paymethod")
    suspend fun paymentMethod(
        @Body req: PPSubscriptionDto.PaymentMethodRequest,
    ): Response<PPSubscriptionDto.PaymentMethodResponse>
}
