/*
 * Plain value holder for billing request inputs: mostly nullable strings and lists, with price and
 * count required as Ints.
 */
package com.valralio.ipc.cleanarch.usecases

import com.valralio.storeapi.datamanager.model.bms.BmsPaymentDto

data class RequestedBillingData (
    val purchaseCaseCd: String?,
    val purchasePath: String?,
    val price: Int,
    val count: Int,
    val mediaId: String?,
    val chargeMemberId: String?,
    val chargeMemberNm: String?,
    val productIdList: List<String>?,
    val receiverList: List<BmsPaymentDto.Receiver>?
)
