package com.valralio.storeapi.iap.model

import com.valralio.service.data.dto.feature.common.BaseDto

/**
 * Groups the request and response shapes for the subscription change and payment-method calls. It
 * only namespaces the nested classes and holds no state.
 */
class PPSubscriptionDto {
    data class SubsChangeReadyResponse(
        val responseDetail: SubsResponseDetail?,
        val redirectUrl: String?
    ) : BaseDto.Response()

    data class SubsResponseDetail(
        val resultCode: Int,
        val resultMsg: String?,
    )

    data class PaymentMethodResponse(
        val paymethodTxt: String? = null,
        val descTxt1: String? = null,
        val descTxt2: String? = null,
    ) : BaseDto.Response()

    /**
     * Only loginToken, purchaseToken, prchsReqPathCd, changeType, typeNetwork and typeDevice must
     * be given. The partial-charge, package, product, proration and partner fields default to null
     * when a call does not set them.
     */
    data class SubsChangeReadyRequest(
        // 가입한 사용자의 식별키
        val loginToken: String,
        // 구매 토큰
        val purchaseToken: String,
        // 구매 요청 경로 code
        val prchsReqPathCd: String,
        // 구독 변경 타입
        val changeType: String,
        // 현재 연결된 네트워크 타입
        val typeNetwork: String,
        // 현재의 장치 타입
        val typeDevice: String,
        // 부분결제 버전
        val partChrgVer: String? = null,
        // 부분결제 API 버전
        val partChrgApiVer: Int? = null,
        // 패키지명
        val packageName: String? = null,
        // 커스텀 제품 ID
        val customPId: String? = null,
        // 플랜 변경시 proration Mode
        val prorationModeCd: String? = null,
        // 부분결제 제품명
        val partChrgProdNm: String? = null,
        // 파트너 주문 정보
        val partnerOrderInfo: String? = null,
    ) : BaseDto.Request()

    data class PaymentMethodRequest(
        val loginToken: String,
        val purchaseToken: String
    ) : BaseDto.Request()

    /**
     * Pairs the change-ready response with a flag telling whether payment follows the
     * payment-method change.
     */
    data class SubsChangePaymentMethod(
        val changeReadyResponse: SubsChangeReadyResponse,
        val isPaymentAfterChangeMethod: Boolean,
    )
}
