/*
 * Holds one product price change and makes it Parcelable by writing its eight fields to a Parcel
 * in a fixed order and reading them back in the same order through a Creator, which is exposed as
 * the static CREATOR field that Android requires.
 */
package com.valralio.service.data.inapp

import android.os.Parcel
import android.os.Parcelable

data class PriceChange(
    var priceChangeSeq: Int = 0,
    var priceChangeApplyStartDate: Long = 0L,
    var priceChangePreviousAmount: String? = null,
    var priceChangePreviousAmountMicros: Long = 0L,
    var priceChangeAmount: String? = null,
    var priceChangeAmountMicros: Long = 0L,
    var priceChangeAgreement: String? = null,
    var priceChangeAgreementDueDate: Long = 0L,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly; reordering or adding
     * a field on one side only shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(priceChangeSeq)
        dest.writeLong(priceChangeApplyStartDate)
        dest.writeString(priceChangePreviousAmount)
        dest.writeLong(priceChangePreviousAmountMicros)
        dest.writeString(priceChangeAmount)
        dest.writeLong(priceChangeAmountMicros)
        dest.writeString(priceChangeAgreement)
        dest.writeLong(priceChangeAgreementDueDate)
    }

    class Creator : Parcelable.Creator<PriceChange> {

        override fun createFromParcel(parcel: Parcel): PriceChange = PriceChange(
            priceChangeSeq = parcel.readInt(),
            priceChangeApplyStartDate = parcel.readLong(),
            priceChangePreviousAmount = parcel.readString(),
            priceChangePreviousAmountMicros = parcel.readLong(),
            priceChangeAmount = parcel.readString(),
            priceChangeAmountMicros = parcel.readLong(),
            priceChangeAgreement = parcel.readString(),
            priceChangeAgreementDueDate = parcel.readLong(),
        )

        override fun newArray(size: Int): Array<PriceChange?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field on the class, which is where Android looks
         * for it; without it only a companion getter would exist.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PriceChange> = Creator()
    }
}
