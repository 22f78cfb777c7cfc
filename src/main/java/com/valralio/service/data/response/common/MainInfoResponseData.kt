/*
 * Carries an id and a grade as a Parcelable: writeToParcel writes the two strings, and CREATOR
 * reads them back in the same order to rebuild the object.
 */
package com.valralio.service.data.response.common

import android.os.Parcel
import android.os.Parcelable

data class MainInfoResponseData(val id: String, val grade: String): Parcelable{

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainInfoResponseData> {

            override fun createFromParcel(parcel: Parcel): MainInfoResponseData {
                // Reads must follow the write order, id then grade; a null string read here
                // throws.
                return MainInfoResponseData(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MainInfoResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(grade)
    }

    override fun describeContents(): Int {
        return 0
    }

}
