/*
 * Carries a license record across process boundaries as a Parcelable. writeToParcel emits the five
 * fields in declaration order, and Creator reads them back in that same order, so both lists must
 * change together. Equality and hashing cover all five fields. toString renders JSON through
 * VerifyLicensingSerializer rather than the data-class form.
 */
package com.valralio.service.data.response.inapp

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.GsonBuilder

data class License(
    val licenseState: Int = 1,
    val purchaseId: String = "",
    val nonce: Long = 0,
    val verifiedTime: Long = 0,
    val validityTime: Long = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<License> = Creator()
    }

    class Creator : Parcelable.Creator<License> {

        override fun createFromParcel(parcel: Parcel): License {
            // Reads must follow writeToParcel's sequence exactly. readString()!! throws if the
            // slot holds null, which writeToParcel never writes because purchaseId is non-null.
            return License(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<License?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, type: Int) {
        parcel.writeInt(licenseState)
        parcel.writeString(purchaseId)
        parcel.writeLong(nonce)
        parcel.writeLong(verifiedTime)
        parcel.writeLong(validityTime)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is License) return false
        if (licenseState != other.licenseState) return false
        if (purchaseId != other.purchaseId) return false
        if (nonce != other.nonce) return false
        if (verifiedTime != other.verifiedTime) return false
        if (validityTime != other.validityTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = licenseState
        result = 31 * result + purchaseId.hashCode()
        result = 31 * result + nonce.hashCode()
        result = 31 * result + verifiedTime.hashCode()
        result = 31 * result + validityTime.hashCode()
        return result
    }

    override fun toString(): String {
        // A new Gson is built on each call. HTML escaping is off, so characters like < or = in
        // purchaseId appear as they are.
        val gson = GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(License::class.java, VerifyLicensingSerializer())
            .create()
        return gson.toJson(this)
    }
}
