/*
 * Extends the inherited billing response with an optional Gson-mapped pay UI intent, which is an
 * action plus a list of key/value pairs.
 */
package com.valralio.ipc.inhouse

import com.google.gson.annotations.SerializedName
import com.skplanet.model.bean.store.ResponseInHouseBillingV1

class BillingResponse : ResponseInHouseBillingV1() {
    @SerializedName("payUiIntent")
    var payUiIntent: PayUiIntent? = null

    /**
     * Reads the JSON key keyvalueList; the empty-list default applies only when the class is built
     * from Kotlin.
     */
    data class PayUiIntent(@SerializedName("action") val action: String,
                                @SerializedName("keyvalueList") val keyValueList: MutableList<KeyValue> = mutableListOf())

    data class KeyValue(@SerializedName("key") val key: String,
                         @SerializedName("value") val value: String?)
}
