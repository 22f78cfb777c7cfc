/*
 * Carries a caller's service name and package name between Android processes as a Parcelable,
 * writing and reading the two strings in the same fixed order.
 */
package com.valralio.arm.network.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ArmConfigData(val callerServiceName: String, val callerPackageName: String) : Cloneable, Parcelable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(callerServiceName)
        writeString(callerPackageName)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ArmConfigData> {
        override fun createFromParcel(parcel: Parcel): ArmConfigData {
            parcel.apply {
                val callerServiceName = readString()
                val callerPackageName = readString()

                // The fields are read back in the order writeToParcel wrote them. A null string
                // from the parcel throws here, so no object is built holding nulls.
                return ArmConfigData(callerServiceName!!, callerPackageName!!)
            }
        }

        override fun newArray(size: Int): Array<ArmConfigData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name Android looks up when
         * unmarshalling a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ArmConfigData> = Creator()
    }
}
