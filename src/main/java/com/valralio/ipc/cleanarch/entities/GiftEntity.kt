/*
 * Pairs a BillingEntity with gift receivers; receiverList defaults to empty.
 */
package com.valralio.ipc.cleanarch.entities

class GiftEntity {
    lateinit var billing: BillingEntity
    var receiverList: List<Receiver> = emptyList()
}
