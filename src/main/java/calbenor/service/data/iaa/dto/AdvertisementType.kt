/*
 * Enum whose one constant Gson reads and writes as REWARD_VIDEO instead of its own name.
 */
package calbenor.service.data.iaa.dto

import com.google.gson.annotations.SerializedName

enum class AdvertisementType {
    @SerializedName("REWARD_VIDEO")
    VIEDO
}
