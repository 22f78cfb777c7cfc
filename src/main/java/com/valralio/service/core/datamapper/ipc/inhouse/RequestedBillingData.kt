/*
 * Holds one billing request's values immutably; text and list fields may be null, while price and
 * count are always required integers.
 */
package com.valralio.service.core.datamapper.ipc.inhouse

import com.valralio.service.data.dto.bms.BmsPaymentDto

data class RequestedBillingData(
    val purchaseCaseCd: String?,
    val purchasePath: String?,
    val price: Int,
    val count: Int,
    val mediaId: String?,
    val chargeMemberId: String?,
    val chargeMemberNm: String?,
    val productIdList: List<String>?,
    val receiverList: List<BmsPaymentDto.Receiver>?,
)
