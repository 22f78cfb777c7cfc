/*
 * Holds purchaser identifiers and token values, each of which may be null.
 */
package com.valralio.service.core.datamapper.ipc.inhouse

internal data class PurchaserInfo(
    val specifier: String?,
    val serviceKey: String?,
    val eToken: String?,
    val eTokenSession: String?,
)
