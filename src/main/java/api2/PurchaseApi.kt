/*
 * Retrofit service for in-app purchase calls covering app environment, product lists, purchase
 * history, subscription actions, acknowledgement, consumption and recurring payment. It has two
 * path families: "sdk/{version}/..." routes take the version as a String, and
 * "api/.../{version}/..." routes take it as an Int. Each @Path argument fills the matching brace
 * in a relative URL, which Retrofit resolves against its base URL and percent-encodes by default;
 * getPurchases marks "patch" as encoded, so slashes in it pass through and can add path segments.
 * Each @Body DTO is serialized by the Retrofit instance's converter. Because every method returns
 * Response<T>, HTTP error statuses come back as a Response to be checked with isSuccessful and
 * body(), while network failures are thrown from the suspend call.
 */
package api2

import calbenor.service.data.extern.purchase.dto.iap.IapAcknowledgeDto
import calbenor.service.data.extern.purchase.dto.iap.IapConsumeDto
import calbenor.service.data.extern.purchase.dto.iap.IapEnvDto
import calbenor.service.data.extern.purchase.dto.iap.IapManageRecurringDto
import calbenor.service.data.extern.purchase.dto.iap.IapProductDetailDto
import calbenor.service.data.extern.purchase.dto.iap.IapPurchaseDto
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Purchase API — 인앱 결제 관련 엔드포인트.
 * 응답은 공통적으로 [Response<T>] 사용.
 */
interface PurchaseApi {
    /**
     * 앱의 환경 정보를 요청합니다.
     *
     * @param version API 버전
     * @param packageName 애플리케이션의 패키지 이름
     */
    @POST("sdk/{version}/apps/{packageName}/env")
    suspend fun getEnv(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,

        @Body req: IapEnvDto.Request
    ): Response<IapEnvDto.Response>

    /**
     * 환경 정보를 검증합니다.
     */
    @POST("sdk/{version}/env/verify")
    suspend fun verifyEnv(
        @Path("version") apiVersion: String,

        @Body req: IapEnvDto.Request
    ): Response<IapEnvDto.Response>

    /**
     * 인앱 상품 목록을 요청합니다.
     */
    @POST("sdk/{version}/apps/{packageName}/products/{type}")
    suspend fun getProducts(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("type") type: String,

        @Body req: IapProductDetailDto.Request
    ): Response<IapProductDetailDto.Response>

    /**
     * 구매 내역을 요청합니다.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/{type}/{patch}")
    suspend fun getPurchases(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("type") type: String,
        @Path(value = "patch", encoded = true) patch: String,

        @Body req: IapPurchaseDto.Request
    ): Response<IapPurchaseDto.Response>

    /**
     * Unlike the sibling subscription actions, pausing sends a PauseRequest rather than the plain
     * Request, but it still decodes into the shared IapSubscriptionDto.Response. The token is a
     * default-encoded path segment, so a token containing "/" reaches the server as "%2F" rather
     * than splitting the path.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/pause")
    suspend fun pauseSubscription(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.PauseRequest
    ): Response<IapSubscriptionDto.Response>

    /**
     * Cancel, renewal, reactivate and unpause use the same arguments, body type and response type,
     * and differ only in the final path segment. A call that reaches the wrong endpoint therefore
     * still compiles.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/cancel")
    suspend fun cancelSubscription(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.Request
    ): Response<IapSubscriptionDto.Response>

    /**
     * Same shape as cancel; only the trailing "renewal" segment selects the operation.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/renewal")
    suspend fun renewSubscription(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.Request
    ): Response<IapSubscriptionDto.Response>

    /**
     * Same shape as cancel; only the trailing "reactivate" segment selects the operation.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/reactivate")
    suspend fun reactivateSubscription(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.Request
    ): Response<IapSubscriptionDto.Response>

    /**
     * Reverses pauseSubscription, but sends the plain Request instead of the PauseRequest that
     * pausing takes.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/unpause")
    suspend fun unpauseSubscription(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.Request
    ): Response<IapSubscriptionDto.Response>

    /**
     * The path holds only the version and a fixed "apps" segment, with no package name or token.
     * Anything that narrows which subscriptions are listed travels in the SubscriptionListRequest
     * body, and the reply uses its own list response type.
     */
    @POST("sdk/{version}/apps/purchases/subscription/list")
    suspend fun getSubscriptionList(
        @Path("version") apiVersion: String,

        @Body req: IapSubscriptionDto.SubscriptionListRequest
    ): Response<IapSubscriptionDto.SubscriptionListResponse>

    /**
     * The path stops at the token, with no action segment. It is a separate route from the
     * action-suffixed endpoints above even though it shares their prefix, body type and response
     * type.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}")
    suspend fun updateSubscription(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.Request
    ): Response<IapSubscriptionDto.Response>

    /**
     * The path is the token route plus "price/change/confirm", and the body is the dedicated
     * PriceChangeRequest.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/price/change/confirm")
    suspend fun confirmPriceChange(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.PriceChangeRequest
    ): Response<IapSubscriptionDto.Response>

    /**
     * 다음 결제 상태 조회
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/payments/status")
    suspend fun getNextPaymentStatus(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.NextPaymentStatusRequest
    ): Response<IapSubscriptionDto.NextPaymentStatusResponse>

    /**
     * 다음 결제 상태 갱신
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/subscription/{purchaseToken}/payments/status/update")
    suspend fun updateNextPaymentStatus(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapSubscriptionDto.NextPaymentStatusRequest
    ): Response<IapSubscriptionDto.NextPaymentStatusResponse>

    /**
     * 구독형 서비스 상태 조회
     */
    @POST("sdk/{version}/services/{serviceName}/subscription")
    suspend fun getServiceSubscriptionStatus(
        @Path("version") version: String,
        @Path("serviceName") serviceName: String,

        @Body req: IapSubscriptionDto.Request
    ): Response<IapSubscriptionDto.ServiceSubscriptionStatusResponse>

    /**
     * Uses the "all" segment after purchases, while consumption uses "inapp" and recurring payment
     * uses "auto". Acknowledgement is addressed through this general route rather than a per-type
     * one.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/all/{purchaseToken}/acknowledge")
    suspend fun acknowledgePurchase(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapAcknowledgeDto.Request
    ): Response<IapAcknowledgeDto.Response>

    /**
     * This sdk-family consume sends the token as a path segment with V6 DTOs. consumeV5 in the api
     * family has no token segment and uses V5 DTOs, so the two are not interchangeable.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/inapp/{purchaseToken}/consume")
    suspend fun consumeInApp(
        @Path("version") version: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,

        @Body req: IapConsumeDto.RequestV6
    ): Response<IapConsumeDto.ResponseV6>

    /**
     * The action is a free-form path segment that Retrofit encodes by default, so the caller
     * supplies the exact server action name. manageRecurringPaymentStatus is the api-family
     * counterpart, which uses V5 DTOs and has no token segment.
     */
    @POST("sdk/{version}/apps/{packageName}/purchases/auto/{purchaseToken}/{action}")
    suspend fun manageAutoPayment(
        @Path("version") apiVersion: String,
        @Path("packageName") packageName: String,
        @Path("purchaseToken") purchaseToken: String,
        @Path("action") action: String,

        @Body req: IapManageRecurringDto.RequestV6
    ): Response<IapManageRecurringDto.ResponseV6>

    /**
     * 지정한 환경 정보를 반환합니다.
     */
    @POST("api/etc/env/{version}/{packageName}")
    suspend fun getEtcEnv(
        @Path("version") version: Int,
        @Path("packageName") packageName: String,

        @Body req: IapEnvDto.Request
    ): Response<IapEnvDto.Response>

    /**
     * 인앱 상품/구독 상품 리스트를 요청합니다.
     */
    @POST("api/product/details/{version}/{packageName}/{type}")
    suspend fun getProductDetails(
        @Path("version") version: Int,
        @Path("packageName") packageName: String,
        @Path("type") type: String,

        @Body req: IapProductDetailDto.Request
    ): Response<IapProductDetailDto.Response>

    /**
     * 구매한 상품 이력 정보 수신
     */
    @POST("api/purchase/list/{version}/{packageName}/{type}")
    suspend fun getPurchaseList_v6(
        @Path("version") version: Int,
        @Path("packageName") packageName: String,
        @Path("type") type: String,
        @Body req: IapPurchaseDto.Request
    ): Response<IapPurchaseDto.Response>

    /**
     * 구매를 소비 처리합니다.
     */
    @POST("api/purchase/consume/{version}/{packageName}")
    suspend fun consumeV5(
        @Path("version") version: Int,
        @Path("packageName") packageName: String,

        @Body req: IapConsumeDto.RequestV5
    ): Response<IapConsumeDto.ResponseV5>

    /**
     * 자동 결제를 중단/재개 시킬 수 있습니다.
     */
    @POST("api/purchase/manageRecurringPaymentStatus/{version}/{packageName}/{action}")
    suspend fun manageRecurringPaymentStatus(
        @Path("version") version: Int,
        @Path("packageName") packageName: String,
        @Path("action") action: String,

        @Body req: IapManageRecurringDto.RequestV5
    ): Response<IapManageRecurringDto.ResponseV5>
}
