/*
 * Login request payload that combines a telco result and social auth parameters with two Y/N
 * string flags, a foreground-call flag and an SMS certificate.
 */
package com.valralio.service.data.request.member

import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialInfo

/**
 * Only smsCertificate is a var, so it can be attached after construction; the Y/N flags default to
 * "N".
 */
data class IdLoginRequestData(
    val telcoResult: TelcoResult,
    val socialInfo: SocialInfo,                   // 3rd party auth params
    val chattingPlusYn: String = "N",             //Y/N
    val extraAuthProxyYn: String = "N",           //Y/N
    val isForegroundCall: Boolean = true,
    var smsCertificate: SmsCertificate? = null    // SMS 본인인증 서명 값
)
