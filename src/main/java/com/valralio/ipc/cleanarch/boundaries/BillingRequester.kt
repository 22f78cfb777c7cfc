/*
 * The boundary through which billing data is submitted and the payment response arrives
 * asynchronously.
 */
package com.valralio.ipc.cleanarch.boundaries

import com.valralio.ipc.cleanarch.usecases.RequestedBillingData
import com.valralio.storeapi.datamanager.model.bms.BmsPaymentDto

import io.reactivex.Single

/**
 * 구매 요청 시스템 인터페이스.
 */
interface BillingRequester {
    fun request(data: RequestedBillingData): Single<BmsPaymentDto.Response>
}
