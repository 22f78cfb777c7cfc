package com.valralio.service.data.dto.slog

/**
 * 로그 요청에 붙는 추가 정보 (키, 값)
 */
data class LogAppendix(
    val key: String,
    val value: String? = null
)
