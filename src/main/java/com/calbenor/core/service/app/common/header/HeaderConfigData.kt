/*
 * Carries one caller's identity (service name, package name, process, brand id and an in-app
 * version code) as a Parcelable value, so it can be passed between Android components and compared
 * by value. writeToParcel and HeaderConfigDataCreator form a matched pair: the Android framework
 * finds the creator through CREATOR. equals, hashCode and toString cover all five fields.
 */
package com.calbenor.core.service.app.common.header

import android.os.Parcel
import android.os.Parcelable

class HeaderConfigData(
  val callerServiceName: String,
  val callerPackageName: String,
  var process: String,
  private val brandId: String,
  val inAppVersionCode: Int,
) : Cloneable, Parcelable {

  class HeaderConfigDataCreator : Parcelable.Creator<HeaderConfigData> {
    /**
     * Reads four strings then an int, the exact order writeToParcel writes them; reordering either
     * side silently swaps fields, and a null string in the parcel throws via !!.
     */
    override fun createFromParcel(parcel: Parcel): HeaderConfigData {
      return HeaderConfigData(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
      )
    }

    override fun newArray(size: Int): Array<HeaderConfigData?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Object.clone gives a shallow copy whose fields point to the same strings, and changing the var
   * process on the copy leaves the original unchanged.
   */
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return super.clone()
  }

  final override fun describeContents(): Int {
    return 0
  }

  /**
   * Includes the private brandId, so two instances are equal only when all five fields match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is HeaderConfigData) {
      return false
    }
    val data = other
    if (callerServiceName != data.callerServiceName) {
      return false
    }
    if (callerPackageName != data.callerPackageName) {
      return false
    }
    if (process != data.process) {
      return false
    }
    if (brandId != data.brandId) {
      return false
    }
    return inAppVersionCode == data.inAppVersionCode
  }

  /**
   * Same 31-multiplier scheme a data class uses, consistent with equals; int overflow wraps
   * without error.
   */
  override fun hashCode(): Int {
    return (
      31 * (
        31 * (
          31 * (
            31 * callerServiceName.hashCode() + callerPackageName.hashCode()
            ) + process.hashCode()
          ) + brandId.hashCode()
        )
      ) + inAppVersionCode
  }

  override fun toString(): String {
    return "HeaderConfigData(callerServiceName=$callerServiceName, callerPackageName=$callerPackageName, process=$process, brandId=$brandId, inAppVersionCode=$inAppVersionCode)"
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(callerServiceName)
    dest.writeString(callerPackageName)
    dest.writeString(process)
    dest.writeString(brandId)
    dest.writeInt(inAppVersionCode)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HeaderConfigData> = HeaderConfigDataCreator()
  }
}
