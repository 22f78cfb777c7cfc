/*
 * Holds the two strings a page hands to logEventUw; both default to empty.
 */
package com.valralio.security

internal data class FdsKeyStore(
    val ukey: String = "",
    val wdata: String = ""
)
