/*
 * Same fields as the ID login payload but without social info, so only the telco result is
 * required.
 */
package com.valralio.service.data.request.member

import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate

/**
 * Only smsCertificate is a var, so it can be set after the object is built.
 */
data class MdnLoginRequestData(
    val telcoResult: TelcoResult,
    val chattingPlusYn: String = "N",             //Y/N
    val extraAuthProxyYn: String = "N",           //Y/N
    val isForegroundCall: Boolean = true,
    var smsCertificate: SmsCertificate? = null    // SMS 본인인증 서명 값
)
