/*
 * Immutable holder of four nullable purchaser identifiers and session tokens.
 */
package com.valralio.ipc.inhouse

data class PurchaserInfo(val specifier: String?,
                              val serviceKey: String?,
                              val eToken: String?,
                              val eTokenSession: String?)
