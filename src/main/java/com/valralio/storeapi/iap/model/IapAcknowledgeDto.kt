package com.valralio.storeapi.iap.model

import com.valralio.service.data.dto.feature.common.BaseDto

/**
 * Groups the acknowledge request and response; the response's purchaseToken defaults to an empty
 * string when absent.
 */
class IapAcknowledgeDto {
    /**
     * 원스토어 결제(IAP) 연동 SDK에서 구매 승인 정보를 확인하기 위한 요청 객체
     */
    data class Request(
        val loginToken: String,
        val developerPayload: String?,
    ) : BaseDto.Request()

    /**
     * 원스토어 결제(IAP) 연동 SDK에서 구매 승인 정보를 확인하기 위한 응답 객체
     */
    data class Response(
        val purchaseToken: String = ""
    ) : BaseDto.Response()
}
