/*
 * Immutable gift receiver: mdn is required, while name and message default to empty.
 */
package com.valralio.service.core.datamapper.ipc.entities

data class Receiver(
    val mdn: String,
    val name: String = "",
    val giftMsg: String = ""
)
