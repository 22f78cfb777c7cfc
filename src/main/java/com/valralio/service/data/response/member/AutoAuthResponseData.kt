/*
 * Holds auto-auth response values: telcoCd, eToken and router have defaults and can be reassigned,
 * while nonceResult and memberCertificate must be supplied.
 */
package com.valralio.service.data.response.member

import com.valralio.service.data.common.NonceResult
import com.valralio.service.data.dto.common.Router
import com.skplanet.model.bean.store.MemberCertificate

data class AutoAuthResponseData(
    var telcoCd: String = "",
    var eToken: String = "",
    var router: Router = Router(),
    val nonceResult: NonceResult,
    var memberCertificate: MemberCertificate
)
