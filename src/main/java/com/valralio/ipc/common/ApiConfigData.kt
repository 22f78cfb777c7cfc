package com.valralio.ipc.common

import android.os.Parcel
import android.os.Parcelable

/** The calling app's package and service name, sent with the in-house IPC requests (hand shake, pre-login). */
class ApiConfigData(callerPackageName: String? = "", callerServiceName: String? = "") : Parcelable {

    @JvmField
    var packageName: String = callerPackageName ?: ""

    @JvmField
    var serviceName: String = callerServiceName ?: ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(serviceName)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ApiConfigData(packageName=$packageName, serviceName=$serviceName)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiConfigData> = object : Parcelable.Creator<ApiConfigData> {
            override fun createFromParcel(source: Parcel): ApiConfigData =
                ApiConfigData(source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int): Array<ApiConfigData?> = arrayOfNulls(size)
        }
    }
}
