/*
 * Pairs a required integer code with a message; instances compare by value.
 */
package com.valralio.service.data.response.member

data class FdsResult(
    val code: Int,
    val message: String
)
