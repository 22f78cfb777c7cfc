package com.valralio.service.data.dto.slog

/**
 * 로그 서버로 보내는 요청
 * @see LogAppendix
 */
data class OneStoreLogRequest(
    val deviceModel: String,
    val pkg: String,
    val clientName: String,
    val clientVersion: String,
    val os: String,
    val osVersion: String,
    val type: String,
    val commandId: String,
    val detailMessage: String,
    val appendixList: List<LogAppendix>
)
