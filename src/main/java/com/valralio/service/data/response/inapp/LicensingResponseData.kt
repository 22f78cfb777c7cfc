/*
 * Wraps a response code, a License and a signature string for passing through a Parcel. The
 * License is flattened inline between the code and the signature, with no null marker. Reading it
 * through License.CREATOR therefore consumes exactly the slots that License.writeToParcel
 * produced.
 */
package com.valralio.service.data.response.inapp

import android.os.Parcel
import android.os.Parcelable

data class LicensingResponseData(
    val responseCode: Int = 0,
    val license: License = License(),
    val signature: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicensingResponseData> = Creator()
    }

    class Creator : Parcelable.Creator<LicensingResponseData> {

        override fun createFromParcel(parcel: Parcel): LicensingResponseData {
            // The read order of int, License, string mirrors writeToParcel; reordering either side
            // misaligns every later field.
            return LicensingResponseData(
                parcel.readInt(),
                License.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LicensingResponseData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, type: Int) {
        parcel.writeInt(responseCode)
        license.writeToParcel(parcel, type)
        parcel.writeString(signature)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LicensingResponseData) return false
        if (responseCode != other.responseCode) return false
        if (license != other.license) return false
        if (signature != other.signature) return false
        return true
    }

    /**
     * Combines with multiplier 31; the License contributes its own hash over all five of its
     * fields.
     */
    override fun hashCode(): Int {
        var result = responseCode
        result = 31 * result + license.hashCode()
        result = 31 * result + signature.hashCode()
        return result
    }
}
