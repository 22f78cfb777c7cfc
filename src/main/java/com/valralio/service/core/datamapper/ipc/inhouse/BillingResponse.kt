/*
 * Extends the in-house billing response with an optional pay-UI intent: an action plus key-value
 * extras whose values may be null.
 */
package com.valralio.service.core.datamapper.ipc.inhouse

import com.skplanet.model.bean.store.ResponseInHouseBillingV1

internal class BillingResponse: ResponseInHouseBillingV1() {
    var payUiIntent: PayUiIntent? = null

    data class PayUiIntent(
        val action: String,
        val keyValueList: MutableList<KeyValue> = mutableListOf()
    )

    data class KeyValue(
        val key: String,
        val value: String?
    )
}
