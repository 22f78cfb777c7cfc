package com.valralio.service.data.dto.slog

/**
 * @param loggingType = 에러 혹은 정보
 * @param commandId 에러 타입
 * @param packageName Log 를 찍는 앱의 패키지 명
 * @param detailMessage 에러 상세 메시지
 * @param map 추가 정보
 */
data class OneStoreLogParams(
    val loggingType: LoggingType,
    val commandId: CommandId,
    val packageName: String,
    val detailMessage: String,
    val map: Map<String, Any>? = null
)
