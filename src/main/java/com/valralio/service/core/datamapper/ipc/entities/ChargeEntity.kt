/*
 * All three fields are lateinit and throw if read before assignment.
 */
package com.valralio.service.core.datamapper.ipc.entities

class ChargeEntity {

    lateinit var chargeMemberId: String
    lateinit var chargeMemberNm: String

    lateinit var billing: BillingEntity
}
