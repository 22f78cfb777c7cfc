package com.valralio.storeapi.iap.model

import com.valralio.service.data.dto.feature.common.BaseDto

/**
 * 정기 결제 상태 변경을 위한 원스토어 결제(IAP) 요청, 레스폰스 객체
 */
class IapManageRecurringDto {
    /**
     * 정기결제 해지를 위한 원스토어 결제(IAP) V5 요청 객체
     */
    data class RequestV5(
        val loginToken: String,
        val purchaseId: String,
    ) : BaseDto.Request()

    /**
     * 정기결제 해지를 위한 원스토어 결제(IAP) V5 응답 객체
     */
    data class ResponseV5(
        val purchaseId: String = "",
    ) : BaseDto.Response()

    /**
     * 원스토어 결제(IAP) V6 상품 정기결제를 해지하기 위한 요청 객체
     */

    data class RequestV6(
        val loginToken: String = ""
    ):BaseDto.Request()

    /**
     * 원스토어 결제(IAP) V6 상품 정기결제를 해지하기 위한 응답 객체
     */
    data class ResponseV6(
        val purchaseToken : String = ""
    ):BaseDto.Response()

}
