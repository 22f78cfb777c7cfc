/*
 * Holds a token string together with its numeric result code.
 */
package com.valralio.service.data.dto.member.social

data class AccessTokenResult(
    val resultCode: Int,
    val token: String
)
