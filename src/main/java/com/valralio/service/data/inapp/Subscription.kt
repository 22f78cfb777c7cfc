/*
 * Holds one in-app subscription's product, price, period, status, dates, pause, promotion and
 * price-change details, and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private parcel constructor, reached
 * through CREATOR, reads them back in that same order. Because the parcel has no field names,
 * adding, removing or reordering a field must be done in both places at once.
 */
package com.valralio.service.data.inapp

import android.os.Parcel
import android.os.Parcelable
import com.valralio.service.common.extensions.isNotNullOrEmpty

data class Subscription(
    var packageName: String = "",
    var purchaseToken: String = "",
    var parentProductId: String? = null,
    var parentProductName: String? = null,
    var productId: String? = null,
    var productName: String? = null,
    var productAmount: String? = null,
    var productAmountMicros: Long = 0,
    var priceCurrencyCode: String? = null,
    var imagePath: String? = null,
    var periodUnit: String? = null,
    var period: Int = 0,
    var status: String? = null,
    var startDate: Long = 0,
    var expiryDate: Long = 0,
    var paymentAmount: String? = null,
    var paymentAmountMicros: Long = 0,
    var nextPaymentAmount: String? = null,
    var nextPaymentAmountMicros: Long = 0,
    var nextPaymentDate: Long = 0,
    var pauseAllow: String? = null,
    var pauseStartDate: Long = 0,
    var pauseEndDate: Long = 0,
    var promotionAmount: String? = null,
    var promotionAmountMicros: Long = 0,
    var promotionPeriod: Int = 0,
    var priceChanges: ArrayList<PriceChange>? = null,
    var isCommercial: Boolean = true
) : Parcelable {
    /**
     * Mirrors writeToParcel field by field; packageName and purchaseToken are always written from
     * non-null properties, so the !! reads hold for parcels this class produced.
     */
    private constructor(parcel: Parcel) : this(
        packageName = parcel.readString()!!,
        purchaseToken = parcel.readString()!!,
        parentProductId = parcel.readString(),
        parentProductName = parcel.readString(),
        productId = parcel.readString(),
        productName = parcel.readString(),
        productAmount = parcel.readString(),
        productAmountMicros = parcel.readLong(),
        priceCurrencyCode = parcel.readString(),
        imagePath = parcel.readString(),
        periodUnit = parcel.readString(),
        period = parcel.readInt(),
        status = parcel.readString(),
        startDate = parcel.readLong(),
        expiryDate = parcel.readLong(),
        paymentAmount = parcel.readString(),
        paymentAmountMicros = parcel.readLong(),
        nextPaymentAmount = parcel.readString(),
        nextPaymentAmountMicros = parcel.readLong(),
        nextPaymentDate = parcel.readLong(),
        pauseAllow = parcel.readString(),
        pauseStartDate = parcel.readLong(),
        pauseEndDate = parcel.readLong(),
        promotionAmount = parcel.readString(),
        promotionAmountMicros = parcel.readLong(),
        promotionPeriod = parcel.readInt(),
        priceChanges = if (parcel.readInt() == 0) {
            // A leading 0 restores a null list, while an empty list was written as 1 then 0, so
            // null and empty stay distinct after the round trip.
            null
        } else {
            // The count follows the presence flag; two price changes arrive as 1, 2, then each
            // item's own fields in sequence.
            val size = parcel.readInt()
            ArrayList<PriceChange>(size).also { list ->
                repeat(size) {
                    // Each PriceChange consumes its own fields from the shared parcel position, so
                    // the reads after this one only line up if PriceChange reads exactly what it
                    // writes.
                    val memos = PriceChange.CREATOR.createFromParcel(parcel)
                    list.add(memos)
                }
            }
        },
        isCommercial = parcel.readInt() != 0
    )

    /**
     * Decided only by whether pauseAllow holds text, not by what the text says.
     */
    fun isPauseAllow() = pauseAllow.isNotNullOrEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(purchaseToken)
        parcel.writeString(parentProductId)
        parcel.writeString(parentProductName)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productAmount)
        parcel.writeLong(productAmountMicros)
        parcel.writeString(priceCurrencyCode)
        parcel.writeString(imagePath)
        parcel.writeString(periodUnit)
        parcel.writeInt(period)
        parcel.writeString(status)
        parcel.writeLong(startDate)
        parcel.writeLong(expiryDate)
        parcel.writeString(paymentAmount)
        parcel.writeLong(paymentAmountMicros)
        parcel.writeString(nextPaymentAmount)
        parcel.writeLong(nextPaymentAmountMicros)
        parcel.writeLong(nextPaymentDate)
        parcel.writeString(pauseAllow)
        parcel.writeLong(pauseStartDate)
        parcel.writeLong(pauseEndDate)
        parcel.writeString(promotionAmount)
        parcel.writeLong(promotionAmountMicros)
        parcel.writeInt(promotionPeriod)
        // Writes a 0 or 1 presence flag, then the size and items, matching the list decoding in
        // the parcel constructor.
        priceChanges.let { items ->
            if (items == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(items.size)
                items.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        parcel.writeInt(if (isCommercial) 1 else 0)
    }

    /**
     * Returns 0, declaring that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android looks for it when
         * recreating the object from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel): Subscription {
                return Subscription(parcel)
            }

            // Returns an array of the requested size filled with nulls, for callers that unparcel
            // arrays of subscriptions.
            override fun newArray(size: Int): Array<Subscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
