/*
 * Pairs a BillingEntity with chargeMemberId and chargeMemberNm for a charge.
 */
package com.valralio.ipc.cleanarch.entities

class ChargeEntity {
    lateinit var billing: BillingEntity
    lateinit var chargeMemberId: String
    lateinit var chargeMemberNm: String
}
