/*
 * Holds a login response's member certificate, which stays null when it is not supplied.
 */
package com.valralio.service.data.response.member

import com.skplanet.model.bean.store.MemberCertificate

data class LoginResponseData(
    val memberCertificate: MemberCertificate? = null
)
