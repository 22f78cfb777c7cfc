/*
 * Identifies a gift recipient by mdn; name and giftMsg default to empty.
 */
package com.valralio.ipc.cleanarch.entities

data class Receiver(val mdn: String, val name: String = "", val giftMsg: String = "")
