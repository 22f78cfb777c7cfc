/*
 * Pairs hashKey with pointClsfCd; both default to empty strings, so either may be omitted.
 */
package com.valralio.service.data.response.offerwal

data class HashKeyDataMapper(
    val hashKey: String = "",
    val pointClsfCd: String = ""
)
