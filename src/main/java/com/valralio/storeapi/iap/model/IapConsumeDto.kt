package com.valralio.storeapi.iap.model

import com.valralio.service.data.dto.feature.common.BaseDto

/**
 * 원스토어 결제(IAP) 상품 소비를 위한 리퀘스트, 레스폰스 객체
 */
class IapConsumeDto {
    /**
     * Consumable상품을 소비 처리하기 위한
     * 원스토어 결제(IAP) V5 상품소비 요청 객체
     */
    data class RequestV5(
        val purchaseId: String,
        val loginToken: String,
    ) : BaseDto.Request()

    /**
     * 원스토어 결제(IAP) V5 상품소비 응답 객체
     */
    data class ResponseV5(
        val purchaseId: String = "",
    ) : BaseDto.Response()

    /**
     * 원스토어 결제(IAP) V6 상품 소비를 위한 요청 객체
     */

    data class RequestV6(
        val loginToken: String,
        val developerPayload: String?
    ):BaseDto.Request()

    /**
     * 원스토어 결제(IAP) V6 상품 소비를 위한 응답 객체
     */
    data class ResponseV6(
        val purchaseToken : String = ""
    ):BaseDto.Response()
}
