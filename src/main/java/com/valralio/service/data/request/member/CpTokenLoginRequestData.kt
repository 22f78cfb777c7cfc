/*
 * Login payload: a required token and an optional SMS certificate, null by default.
 */
package com.valralio.service.data.request.member

import com.valralio.service.data.dto.common.SmsCertificate

data class CpTokenLoginRequestData(
    val glToken: String,
    val smsCertificate: SmsCertificate? = null
)
