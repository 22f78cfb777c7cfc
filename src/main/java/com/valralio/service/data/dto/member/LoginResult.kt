/*
 * Bundles a NonceResult, a TelcoResult and a CcsLoginDto response into one immutable login value.
 */
package com.valralio.service.data.dto.member

import com.valralio.service.data.dto.ccs.CcsLoginDto
import com.valralio.service.data.dto.common.NonceResult
import com.valralio.service.data.dto.common.TelcoResult

data class LoginResult(
    val nonceResult: NonceResult,
    val telcoResult: TelcoResult,
    val memCert: CcsLoginDto.Response
)
