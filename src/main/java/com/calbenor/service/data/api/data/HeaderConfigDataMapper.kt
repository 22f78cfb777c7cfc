/*
 * Holds the caller's service and package names, in-app version, process label and brand id as a
 * Parcelable value. It is built from a CallerInfo by create or rebuilt from a Parcel, and turned
 * into HeaderConfigData for request headers.
 */
package com.calbenor.service.data.api.data

import android.os.Parcel
import android.os.Parcelable
import com.valralio.api.model.CallerInfo
import com.calbenor.core.service.app.common.header.HeaderConfigData

data class HeaderConfigDataMapper(
    val callerServiceName: String,
    val callerPackageName: String,
    val inAppVersion: Int,
    val process: String,
    val brandId: String
) : Cloneable, Parcelable {
    companion object CREATOR : Parcelable.Creator<HeaderConfigDataMapper> {

        /**
         * Process defaults to "foreground" and brandId to an empty string when the caller gives
         * none.
         */
        fun create(
            callerInfo: CallerInfo,
            process: String = "foreground",
            brandId: String = ""
        ) =
            HeaderConfigDataMapper(
                callerServiceName = callerInfo.callerServiceName,
                callerPackageName = callerInfo.callerPackageName,
                inAppVersion = callerInfo.inAppVersionCode,
                process = process,
                brandId = brandId
            )

        /**
         * Reads fields in the exact order writeToParcel writes them (two strings, an int, two
         * strings), so changing either side alone breaks the round trip; a null string read throws
         * through !!.
         */
        override fun createFromParcel(parcel: Parcel) = HeaderConfigDataMapper(
            callerServiceName = parcel.readString()!!,
            callerPackageName = parcel.readString()!!,
            inAppVersion = parcel.readInt(),
            process = parcel.readString()!!,
            brandId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<HeaderConfigDataMapper?> {
            return arrayOfNulls(size)
        }
    }


    public override fun clone(): Any = super.clone()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callerServiceName)
        dest.writeString(callerPackageName)
        dest.writeInt(inAppVersion)
        dest.writeString(process)
        dest.writeString(brandId)
    }

    /**
     * Only the version field changes name, becoming inAppVersionCode.
     */
    fun toHeaderConfigData(): HeaderConfigData =
        HeaderConfigData(
            callerServiceName = callerServiceName,
            callerPackageName = callerPackageName,
            process = process,
            brandId = brandId,
            inAppVersionCode = inAppVersion
        )
}
