/*
 * Holds reward ad request fields; Gson reads and writes adType under the JSON name bannerType.
 */
package com.valralio.service.data.request.admax

import com.google.gson.annotations.SerializedName

data class RewardInfo(
    val appKey: String,
    @SerializedName("bannerType")
    val adType: AdvertisementType,
    val placementId: String,
    val callerPackageName: String?,
    val bidId: String,
    val enablePostback: Boolean,
    val completed: Boolean
) {
    /**
     * True when any of appKey, placementId or bidId is an empty string.
     */
    fun isEmpty(): Boolean {
        return appKey.isEmpty() || placementId.isEmpty() || bidId.isEmpty()
    }
}
