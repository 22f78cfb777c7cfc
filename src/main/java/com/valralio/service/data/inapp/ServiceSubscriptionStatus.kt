/*
 * Carries a single subscription flag across Parcel boundaries, writing it as one int and reading
 * it back in the same order.
 */
package com.valralio.service.data.inapp

import android.os.Parcel
import android.os.Parcelable

data class ServiceSubscriptionStatus(var isSubscribed: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as 1 or 0; createFromParcel treats any nonzero int as true.
        dest.writeInt(if (isSubscribed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ServiceSubscriptionStatus> {
        override fun createFromParcel(parcel: Parcel): ServiceSubscriptionStatus {
            return ServiceSubscriptionStatus(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ServiceSubscriptionStatus?> {
            return size.let { arrayOfNulls(it) }
        }
    }

}
