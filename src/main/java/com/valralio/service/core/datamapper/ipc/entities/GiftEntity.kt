/*
 * Starts with no receivers; billing throws if read before assignment.
 */
package com.valralio.service.core.datamapper.ipc.entities

class GiftEntity {

    var receiverList: List<Receiver> = emptyList()

    lateinit var billing: BillingEntity
}
