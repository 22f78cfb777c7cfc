/*
 * Token-login options with defaults; smsCertificate stays null unless passed or assigned later.
 */
package com.valralio.service.data.request.member

import com.valralio.service.data.dto.common.SmsCertificate

data class TokenLoginRequestData(
    val chattingPlusYn: String = "N",
    val isForegroundCall: Boolean = true,
    var smsCertificate: SmsCertificate? = null
)
