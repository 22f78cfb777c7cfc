package com.valralio.ipc.cleanarch.boundaries

/**
 * 로그인 결과.
 */
data class IapRetryResponse(
    val loginToken: String,
    val telcoCode: String,
)
