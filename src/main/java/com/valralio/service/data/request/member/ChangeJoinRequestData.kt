/*
 * Request payload pairing a direction flag, false by default, with two tokens.
 */
package com.valralio.service.data.request.member

data class ChangeJoinRequestData(
    val isChangeToId: Boolean = false,  // id->mdn(false), mdn->id(true)
    val eToken: String = "",
    val sessionId: String = ""
)
