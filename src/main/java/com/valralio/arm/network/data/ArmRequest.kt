/*
 * Holds a user type, an id and a login token as one request.
 */
package com.valralio.arm.network.data

import androidx.annotation.Keep

@Keep
data class ArmRequest(
    val userType: String,
    val id: String,
    val loginToken: String
)
