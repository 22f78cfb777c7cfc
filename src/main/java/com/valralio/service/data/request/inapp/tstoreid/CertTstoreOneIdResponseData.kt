/*
 * Wraps one user auth token, which defaults to empty when omitted.
 */
package com.valralio.service.data.request.inapp.tstoreid

data class CertTstoreOneIdResponseData(val userAuthToken: String = "")
