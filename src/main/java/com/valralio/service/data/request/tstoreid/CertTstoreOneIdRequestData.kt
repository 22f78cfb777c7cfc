/*
 * Carries an id and password pair, both defaulting to empty.
 */
package com.valralio.service.data.request.tstoreid

data class CertTstoreOneIdRequestData(
    val id: String = "",
    val pw: String = "",
)
