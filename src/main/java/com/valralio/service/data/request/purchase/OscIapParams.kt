/*
 * Holds request parameters that Gson fills from the JSON keys named in each SerializedName
 * annotation. Fields stay private and nullable, and each accessor returns the value or an empty
 * string when it is null. isEmpty checks whether packageName, productType and partnerInAppId are
 * all present.
 */
package com.valralio.service.data.request.purchase

import com.google.gson.annotations.SerializedName

data class OscIapParams(
    @SerializedName("packageName")
    private val packageName: String? = null,
    @SerializedName("productType")
    private val productType: String? = null,
    @SerializedName("partnerInAppId")
    private val partnerInAppId: String? = null,
    @SerializedName("partnerProdName")
    private val partnerProdName: String? = null,
    @SerializedName("partnerProdId")
    private val partnerProdId: String? = null,
    @SerializedName("partnerProdImageUrl")
    private val partnerProdImageUrl: String? = null,
    @SerializedName("developerPayload")
    private val developerPayload: String? = null
) {
    fun packageName(): String {
        return this.packageName ?: ""
    }

    fun productType(): String {
        return this.productType ?: ""
    }

    fun partnerInAppId(): String {
        return this.partnerInAppId ?: ""
    }

    fun partnerProdName(): String {
        return this.partnerProdName ?: ""
    }

    fun partnerProdId(): String {
        return this.partnerProdId ?: ""
    }

    fun partnerProdImageUrl(): String {
        return this.partnerProdImageUrl ?: ""
    }

    fun developerPayload(): String {
        return this.developerPayload ?: ""
    }

    fun isEmpty(): Boolean {
        // A null value and an empty string count the same here. So partnerInAppId of "" with the
        // other two set still returns true. The other four fields are not checked.
        if(packageName.isNullOrEmpty() || productType.isNullOrEmpty() || partnerInAppId.isNullOrEmpty()) {
            return true
        }
        return false
    }

}
