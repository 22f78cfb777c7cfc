/*
 * Parcels three serializable values, memcert, nonce and session, written and read back in that
 * same order.
 */
package com.valralio.ipc.inhouse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ResultTestLoginData : Parcelable {
    /**
     * The no-argument constructor leaves all three values null until they are set.
     */
    constructor()

    var memcert: Serializable? = null
    var nonce: Serializable? = null
    var session: Serializable? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(memcert)
        dest.writeSerializable(nonce)
        dest.writeSerializable(session)
    }

    /**
     * Reading must follow writeToParcel's order, since a Parcel carries no field names.
     */
    constructor(parcel: Parcel) {
        memcert = parcel.readSerializable()
        nonce = parcel.readSerializable()
        session = parcel.readSerializable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultTestLoginData?> =
            object : Parcelable.Creator<ResultTestLoginData?> {
                override fun createFromParcel(`in`: Parcel): ResultTestLoginData {
                    return ResultTestLoginData(`in`)
                }

                override fun newArray(size: Int): Array<ResultTestLoginData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
