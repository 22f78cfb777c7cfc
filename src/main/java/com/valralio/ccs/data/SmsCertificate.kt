/*
 * Carries four SMS verification strings and makes them Parcelable so they can be passed through
 * Android Parcels.
 */
package com.valralio.ccs.data

import android.os.Parcel
import android.os.Parcelable

data class SmsCertificate(
    val smsRecvMsisdn: String = "",
    val smsAuthNo: String = "",
    val signature: String = "",
    val signData: String = ""
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(smsRecvMsisdn)
        parcel.writeString(smsAuthNo)
        parcel.writeString(signature)
        parcel.writeString(signData)
    }

    /**
     * createFromParcel must read the strings in the same order writeToParcel writes them, or
     * fields swap silently; the !! asserts throw if a slot held null, which writes from the
     * non-null properties here never produce.
     */
    companion object CREATOR : Parcelable.Creator<SmsCertificate> {
        override fun createFromParcel(parcel: Parcel): SmsCertificate {
            return SmsCertificate(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SmsCertificate?> {
            return arrayOfNulls(size)
        }
    }
}
