/*
 * Pairs a package name with a list of APK hash strings as a Parcelable: writeToParcel writes the
 * name and then the list, and CREATOR reads them back in that order.
 */
package com.valralio.service.data.response.common

import android.os.Parcel
import android.os.Parcelable

data class SignedHashResponseData(val packageName: String, val apkHashList: List<String>): Parcelable{

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignedHashResponseData> {

            override fun createFromParcel(parcel: Parcel): SignedHashResponseData {
                // Reads must follow the write order, name then list; a null name or list throws
                // here.
                return SignedHashResponseData(parcel.readString()!!, parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<SignedHashResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeStringList(apkHashList)
    }

    override fun describeContents(): Int {
        return 0
    }

}
