package com.valralio.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The app that called one of the store's services: its service name ("OneStore-InApp", "OneStore-OSS", ...),
 * its package name and the in-app API version it speaks. Passed between screens as the "caller_info" extra.
 */
data class CallerInfo(
    val callerServiceName: String = "",
    val callerPackageName: String = "",
    val inAppVersionCode: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callerServiceName)
        dest.writeString(callerPackageName)
        dest.writeInt(inAppVersionCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallerInfo> = object : Parcelable.Creator<CallerInfo> {
            override fun createFromParcel(source: Parcel): CallerInfo =
                CallerInfo(source.readString() ?: "", source.readString() ?: "", source.readInt())

            override fun newArray(size: Int): Array<CallerInfo?> = arrayOfNulls(size)
        }
    }
}
