/*
 * Gson serializes and deserializes the single constant as "REWARD_VIDEO".
 */
package com.valralio.service.data.request.admax

import com.google.gson.annotations.SerializedName

enum class AdvertisementType {
    @SerializedName("REWARD_VIDEO")
    VIEDO,
}
