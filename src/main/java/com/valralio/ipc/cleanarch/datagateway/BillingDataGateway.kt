/*
 * Declares the payment gateway: three getBillingResult overloads take the paying member plus a
 * purchase, a charge or a gift. Each overload returns a BmsPaymentDto.Response.
 */
package com.valralio.ipc.cleanarch.datagateway

import com.valralio.ipc.cleanarch.entities.BillingEntity
import com.valralio.ipc.cleanarch.entities.ChargeEntity
import com.valralio.ipc.cleanarch.entities.GiftEntity
import com.valralio.ipc.cleanarch.entities.MemberEntity
import com.valralio.storeapi.datamanager.model.bms.BmsPaymentDto

/**
 * 결제를 처리하는 Gateway 인터페이스
 */
interface BillingDataGateway {
    fun getBillingResult(member: MemberEntity, purchase: BillingEntity) : BmsPaymentDto.Response
    fun getBillingResult(member: MemberEntity, charge: ChargeEntity) : BmsPaymentDto.Response
    fun getBillingResult(member: MemberEntity, gift: GiftEntity) : BmsPaymentDto.Response
}
