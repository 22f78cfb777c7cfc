/*
 * Declares the suspending subscription calls and mixes IAP-side DTOs with PP-side payment-method
 * DTOs in one interface. Most calls address one subscription by packageName plus purchaseToken and
 * send a body. Seven of them return the shared Response type. Eleven methods take isCommercial;
 * the service-status, next-payment-status and verifyEnv calls do not. Unlike
 * PurchaseExternDataSource, no method here takes an apiVersion.
 */
package calbenor.service.data.extern.purchase

import com.valralio.service.data.inapp.EnvMode

import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.NextPaymentStatusRequest
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.NextPaymentStatusResponse
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.PauseRequest
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.PriceChangeRequest
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.Request
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.Response
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.ServiceSubscriptionStatusResponse
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.SubscriptionListRequest
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto.SubscriptionListResponse
import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto.PaymentMethodRequest
import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto.PaymentMethodResponse
import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto.SubsChangeReadyRequest
import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto.SubsChangeReadyResponse

/**
 * changePaymentMethod and updateSubscription have identical signatures, SubsChangeReadyRequest to
 * SubsChangeReadyResponse. getNextPaymentStatus and updateNextPaymentStatus are also identical, so
 * only the method name tells each pair apart. The detail, cancel, unpause, reactivate and renewal
 * calls all send the plain Request, while pause and price change use their own request types.
 * getServiceSubscriptionStatus is keyed by serviceName rather than packageName and purchaseToken.
 */
interface SubscriptionDataSource {

    //구독상품 조회
    suspend fun getSubscriptionList(
        body: SubscriptionListRequest,
        isCommercial: Boolean
    ): SubscriptionListResponse


    //구독상품상세 조회
    suspend fun getSubscriptionDetail(
        packageName: String,
        purchaseToken: String,
        body: Request,
        isCommercial: Boolean
    ): Response


    //결제수단등록(PP)
    suspend fun changePaymentMethod(
        body: SubsChangeReadyRequest,
        isCommercial: Boolean
    ): SubsChangeReadyResponse


    //결제수단조회(PP)
    suspend fun getPaymentMethod(
        packageName: String,
        body: PaymentMethodRequest,
        isCommercial: Boolean
    ): PaymentMethodResponse


    //해지 API
    suspend fun cancelSubscription(
        packageName: String,
        purchaseToken: String,
        body: Request,
        isCommercial: Boolean
    ): Response


    //자동갱신 지불 변경(PP)
    suspend fun updateSubscription(
        body: SubsChangeReadyRequest,
        isCommercial: Boolean
    ): SubsChangeReadyResponse


    //일시정지 API
    suspend fun pauseSubscription(
        packageName: String,
        purchaseToken: String,
        body: PauseRequest,
        isCommercial: Boolean
    ): Response


    //구독 일시정지해제
    suspend fun unpauseSubscription(
        packageName: String,
        purchaseToken: String,
        body: Request,
        isCommercial: Boolean
    ): Response


    //구독 재활성화
    suspend fun reactivateSubscription(
        packageName: String,
        purchaseToken: String,
        body: Request,
        isCommercial: Boolean
    ): Response


    //갱신 재시도 API
    suspend fun renewalSubscription(
        packageName: String,
        purchaseToken: String,
        body: Request,
        isCommercial: Boolean
    ): Response


    //구독 가격 동의
    suspend fun confirmSubscriptionPriceChange(
        packageName: String,
        purchaseToken: String,
        body: PriceChangeRequest,
        isCommercial: Boolean
    ): Response


    //서비스별 구독여부 확인(IAP)
    suspend fun getServiceSubscriptionStatus(
        serviceName: String,
        body: Request
    ): ServiceSubscriptionStatusResponse


    //다음 결제상태 확인(IAP)
    suspend fun getNextPaymentStatus(
        packageName: String,
        purchaseToken: String,
        body: NextPaymentStatusRequest
    ): NextPaymentStatusResponse


    //다음 결제상태 갱신(IAP)
    suspend fun updateNextPaymentStatus(
        packageName: String,
        purchaseToken: String,
        body: NextPaymentStatusRequest
    ): NextPaymentStatusResponse


    /**
     * Takes an EnvMode plus a loginToken and returns an EnvMode. PurchaseExternDataSource.getEnv,
     * by contrast, produces one from apiVersion, packageName and loginToken without taking one in.
     */
    suspend fun verifyEnv(
        envMode: EnvMode,
        loginToken: String
    ): EnvMode
}
