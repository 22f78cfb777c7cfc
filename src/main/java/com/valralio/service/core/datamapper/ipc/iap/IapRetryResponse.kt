/*
 * Holds a login token and telco code as one immutable value.
 */
package com.valralio.service.core.datamapper.ipc.iap

data class IapRetryResponse(
    val loginToken: String,
    val telcoCode: String
)
