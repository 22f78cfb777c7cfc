package com.valralio.service.data.request.purchase

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * 결제에 필요한 파라미터를 모두 담고있는 데이터클래스
 *
 * @property packageName 패키지명
 * @property serviceName 서비스명
 * @property callingUid 호출한 앱의 UID
 * @property apiVersion API 버전
 * @property productId 상품 ID
 * @property productType 상품 타입
 * @property productName 상품명
 * @property devPayload 개발자 페이로드
 * @property extrasParams 추가 파라미터 번들
 * @property isCommercial 상용 여부
 */
data class IapPaymentParams(
    val packageName: String,
    val serviceName: String,
    val callingUid: Int,
    val apiVersion: Int,
    val productId: String,
    val productType: String,
    val productName: String = "",
    val devPayload: String = "",
    val extrasParams: Bundle? = null,
    var isCommercial: Boolean = true
): Parcelable {

    /**
     * 결제만 수행하는 경우 여부 (callingUid 가 0)
     */
    val isPaymentOnly: Boolean get() = callingUid == 0

    /**
     * 프로모션 적용이 가능한지 여부
     */
    val isPromotionApplicable: Boolean get() = extrasParams?.getBoolean("promotionApplicable") ?: false

    /**
     * 수량 선택 가능 여부
     */
    val enableQuantity: Boolean get() = extrasParams?.getBoolean("enableQuantity") ?: false

    /**
     * 게임 사용자 ID
     */
    val gameUserId: String get() = extrasParams?.getString("gameUserId") ?: ""

    /**
     * 구독 변경 여부
     */
    val isUpdateSubscription: Boolean get() = prorationMode != 0

    /**
     * 기존 구매 토큰 (구독 변경 시)
     */
    val oldPurchaseToken: String get() = extrasParams?.getString("oldPurchaseToken") ?: ""

    /**
     * 상품 교체 모드 (구독 변경 시)
     */
    val prorationMode: Int get() = extrasParams?.getInt("prorationMode") ?: 0

    /**
     * 구매 수량 (추가 파라미터 번들이 없으면 1)
     */
    val quantity: Int get() = extrasParams?.getInt("count", 1) ?: 1

    /**
     * InApp SDK Library Version
     */
    val libraryVersion: String get() = extrasParams?.getString("inAppSdkLibraryVersion") ?: "17.02.00"

    /**
     * Fields are written in constructor order and createFromParcel reads them back in that same
     * order; adding, removing or reordering a field here must be mirrored there or every later
     * value is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(serviceName)
        dest.writeInt(callingUid)
        dest.writeInt(apiVersion)
        dest.writeString(productId)
        dest.writeString(productType)
        dest.writeString(productName)
        dest.writeString(devPayload)
        // The bundle is written even when null, so the reader gets null back rather than losing
        // the slot; derived values such as quantity then fall back to their defaults.
        dest.writeBundle(extrasParams)
        // Parcel has no boolean writer here, so isCommercial travels as 1 or 0 and any nonzero int
        // reads back as true.
        dest.writeInt(if (isCommercial) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * 빈 파라미터
         */
        val EMPTY: IapPaymentParams = IapPaymentParams("", "", 0, 0,"", "")

        @JvmField
        val CREATOR: Parcelable.Creator<IapPaymentParams> = object : Parcelable.Creator<IapPaymentParams> {
            override fun createFromParcel(parcel: Parcel): IapPaymentParams {
                // The non-null assertions throw if a string slot arrives null; writeToParcel
                // always writes non-null Kotlin strings, so this holds only for parcels produced
                // by this class.
                return IapPaymentParams(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readBundle(IapPaymentParams::class.java.classLoader),
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<IapPaymentParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * callingUid is passed as 0, which is exactly what makes isPaymentOnly true for the
         * result; apiVersion is 0 and productType is empty.
         */
        fun getPaymentOnly(packageName: String, serviceName: String, productId: String): IapPaymentParams {
            return IapPaymentParams(packageName, serviceName, 0, 0,productId = productId, productType = "")
        }
    }
}
