/*
 * Declares suspend Retrofit POST calls to the billing endpoints, each taking a caller-built header
 * map and a request body. Each returns the raw Response, so the caller checks the status and body
 * itself. Purchase, charge and gift share one path and differ only in body type, while the in-app
 * call adds a version segment.
 */
package app.bms.payment

import calbenor.service.data.bms.dto.BmsPaymentDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface BmsPaymentApi {
    @POST("entity/user/billing/v1")
    suspend fun purchase(
        @HeaderMap headers: Map<String, String>,
        @Body params: BmsPaymentDto.PurchaseRequest,
    ): Response<BmsPaymentDto.Response>

    /**
     * The version argument fills the path segment, so "v1" posts to entity/user/billing/inapp/v1.
     */
    @POST("entity/user/billing/inapp/{version}")
    suspend fun purchaseInApp(
        @HeaderMap headers: Map<String, String>,
        @Body params: BmsPaymentDto.PurchaseRequest,
        @Path("version") version: String,
    ): Response<BmsPaymentDto.Response>

    @POST("entity/user/billing/v1")
    suspend fun charge(
        @HeaderMap headers: Map<String, String>,
        @Body params: BmsPaymentDto.ChargeRequest,
    ): Response<BmsPaymentDto.Response>

    @POST("entity/user/billing/v1")
    suspend fun gift(
        @HeaderMap headers: Map<String, String>,
        @Body params: BmsPaymentDto.GiftRequest,
    ): Response<BmsPaymentDto.Response>
}
