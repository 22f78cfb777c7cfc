/*
 * Parcelable carrier for four SMS authentication strings; writeToParcel and CREATOR must write and
 * read them in the same order.
 */
package com.valralio.service.data.dto.common

import android.os.Parcel
import android.os.Parcelable

data class SmsCertificate(
    val smsRecvMsisdn: String = "",
    val smsAuthNo: String = "",
    val signature: String = "",
    val signData: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * This write order is the parcel layout that createFromParcel reads back positionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(smsRecvMsisdn)
        dest.writeString(smsAuthNo)
        dest.writeString(signature)
        dest.writeString(signData)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsCertificate> = object :
            Parcelable.Creator<SmsCertificate> {
            override fun createFromParcel(parcel: Parcel): SmsCertificate {
                // The arguments are read in writeToParcel order, and !! throws if a slot holds
                // null.
                return SmsCertificate(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SmsCertificate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
