package com.valralio.storeapi.iap.model

import android.os.Parcel
import android.os.Parcelable

import com.valralio.service.data.dto.feature.common.BaseDto

import com.valralio.service.common.extensions.isYes

import y7.PeriodCodes

class IapSubscriptionDto {

    data class Request
        @JvmOverloads
        constructor(

            // 로그인 토큰
            val loginToken: String,
        ) : BaseDto.Request()

    data class Response
        @JvmOverloads
        constructor(

            // IapSubscription 내 키 정보
            val subscription: Subscription,
        ) : BaseDto.Response()

    data class PriceChangeRequest
        @JvmOverloads
        constructor(

            // 로그인 토큰
            val loginToken: String,
            // 구독 가격 변경 요청일련번호
            val priceChangeSeq: Int,
            // 약관동의여부
            val agreementYn: String,
        ) : BaseDto.Request()

    /**
     * pageSize defaults to 20 and continuationKey to null, so a request built with only a token
     * asks for the first page.
     */
    data class ListRequest
        constructor(

            // 로그인 토큰
            val loginToken: String,
            // 응답 페이징을 위한 조회 개수
            val pageSize: Int = 20,
            // 응답 페이징을 위한 이전 요청에 대한 응답
            val continuationKey: String? = null,
        ) : BaseDto.Request()

    /**
     * continuationKey is null when the response carries no key; it is what a following ListRequest
     * sends back to get the next page.
     */
    data class ListResponse
        constructor(

            // 구독 목록
            val subscriptions: ArrayList<Subscription>,
            // 응답 페이징을 위한 응답 키
            val continuationKey: String? = null,
        ) : BaseDto.Response()

    data class PauseRequest
        @JvmOverloads
        constructor(

            // 로그인 토큰
            val loginToken: String,
            // 구독 중지 기간
            val pausePeriod: Int,
        ) : BaseDto.Request()

    data class NextPaymentStatusRequest
        constructor(

            // 로그인 토큰
            val loginToken: String,
            // 자동결제여부 (Y, N)
            val nextPaymentStatus: String? = null,
        ) : BaseDto.Response()

    data class NextPaymentStatusResponse
        @JvmOverloads
        constructor(
            val purchaseToken: String,
            val nextPaymentStatus: String,
        ) : BaseDto.Response()

    /**
     * Every field is a mutable var with a default, so an instance can be built empty and filled
     * field by field; the Micros fields are plain Longs defaulting to 0, so 0 cannot be told apart
     * from an absent value.
     */
    data class Subscription constructor(
        // 부모 상품 아이디
        var parentProductId: String? = null,
        // 부모 상품 명
        var parentProductName: String? = null,
        // 패키지 명
        var packageName: String? = null,
        // 아이템 아이디
        var productId: String? = null,
        // 아이템 명
        var productName: String? = null,
        // 상품 가격 (화폐 단위가 붙는다. - 예시 : 1,000원)
        var productAmount: String? = null,
        // 상품 가격 (화폐 단위가 붙지 않는다. - 예시 : 1,000,000)
        var productAmountMicros: Long = 0,
        // 가격 통화 코드
        var priceCurrencyCode: String? = null,
        // 이미지 정보
        var imagePath: String? = null,
        // 결제주기 유닛
        var periodUnit: String? = null,
        // 결제 주기
        var period: Int = 0,
        // 구매 토큰
        var purchaseToken: String? = null,
        // 구독 상태
        var status: String? = null,
        // 구독 시작 시간 (별도 포멧은 없고 1970년 1월 1일 0시 0분 0초 기준 타임 스템프로 정의)
        var startDate: Long = 0,
        // 구독 종료 시간 (별도 포멧은 없고 1970년 1월 1일 0시 0분 0초 기준 타임 스템프로 정의)
        var expiryDate: Long = 0,
        // 결제 가격 (화폐 단위가 붙는다. - 예시 : 1,000원)
        var paymentAmount: String? = null,
        // 결제 가격 (화폐 단위가 붙지 않는다. - 예시 : 1,000,000)
        var paymentAmountMicros: Long = 0,
        // 다음 결제 가격 (화폐 단위가 붙는다. - 예시 : 1,000원)
        var nextPaymentAmount: String? = null,
        // 다음 결제 가격 (화폐 단위가 붙지 않는다. - 예시 : 1,000,000)
        var nextPaymentAmountMicros: Long = 0,
        // 다음 결제 시간 (별도 포멧은 없고 1970년 1월 1일 0시 0분 0초 기준 타임 스템프로 정의)
        var nextPaymentDate: Long = 0,
        // 중지 허용 (Y, N)
        var pauseAllow: String? = null,
        // 구독 중지 시작 시간 (별도 포멧은 없고 1970년 1월 1일 0시 0분 0초 기준 타임 스템프로 정의)
        var pauseStartDate: Long = 0,
        // 구독 중지 종료 시간 (별도 포멧은 없고 1970년 1월 1일 0시 0분 0초 기준 타임 스템프로 정의)
        var pauseEndDate: Long = 0,
        // 상품 프로모션 가격 (화폐 단위가 붙는다. - 예시 : 1,000원)
        var promotionAmount: String? = null,
        // 상품 프로모션 가격 (화폐 단위가 붙지 않는다. - 예시 : 1,000,000)
        var promotionAmountMicros: Long = 0,
        // 상품 프로모션 기간 (회차)
        var promotionPeriod: Int = 0,
        // 구독 가격 변경 정보 목록
        var priceChanges: ArrayList<PriceChange>? = null,
        /// 상용 구독 여부
        var isCommercial: Boolean = true,
    ) : Parcelable {
        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up
             * by that name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Subscription> = Creator()
        }

        class Creator : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel): Subscription {
                return parcel.run {
                    // Reads must follow the exact order of writeToParcel; a String read where a
                    // Long was written garbles every field after it.
                    Subscription(
                        parentProductId = readString(),
                        parentProductName = readString(),
                        packageName = readString(),
                        productId = readString(),
                        productName = readString(),
                        productAmount = readString(),
                        productAmountMicros = readLong(),
                        priceCurrencyCode = readString(),
                        imagePath = readString(),
                        periodUnit = readString(),
                        period = readInt(),
                        purchaseToken = readString(),
                        status = readString(),
                        startDate = readLong(),
                        expiryDate = readLong(),
                        paymentAmount = readString(),
                        paymentAmountMicros = readLong(),
                        nextPaymentAmount = readString(),
                        nextPaymentAmountMicros = readLong(),
                        nextPaymentDate = readLong(),
                        pauseAllow = readString(),
                        pauseStartDate = readLong(),
                        pauseEndDate = readLong(),
                        promotionAmount = readString(),
                        promotionAmountMicros = readLong(),
                        promotionPeriod = readInt(),
                        priceChanges = if (readInt() == 0) { null } else {
                            // A flag of 0 restores null rather than an empty list, so a null list
                            // and an empty list stay distinct after a round trip; a nonzero flag
                            // is followed by the element count.
                            val array = arrayListOf<PriceChange>()
                            // The range is built once, so the count is read from the parcel a
                            // single time before any element; each element then reads its own
                            // fields in the order PriceChange.writeToParcel wrote them.
                            for (i in 0 until readInt()) {
                                array.add(PriceChange.CREATOR.createFromParcel(this))
                            }
                            array
                        },
                        isCommercial = readInt() != 0
                    )
                }
            }
            /**
             * Returns an array of nulls of the requested size for the framework to fill.
             */
            override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
        }

        // No special contents such as file descriptors are written, so 0 is returned.
        override fun describeContents(): Int {
            return 0
        }
        // The write order here must match the read order in Creator.createFromParcel field for
        // field, because a parcel carries no names; moving, adding or dropping one field on only
        // one side shifts every later value.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(parentProductId)
                writeString(parentProductName)
                writeString(packageName)
                writeString(productId)
                writeString(productName)
                writeString(productAmount)
                writeLong(productAmountMicros)
                writeString(priceCurrencyCode)
                writeString(imagePath)
                writeString(periodUnit)
                writeInt(period)
                writeString(purchaseToken)
                writeString(status)
                writeLong(startDate)
                writeLong(expiryDate)
                writeString(paymentAmount)
                writeLong(paymentAmountMicros)
                writeString(nextPaymentAmount)
                writeLong(nextPaymentAmountMicros)
                writeLong(nextPaymentDate)
                writeString(pauseAllow)
                writeLong(pauseStartDate)
                writeLong(pauseEndDate)
                writeString(promotionAmount)
                writeLong(promotionAmountMicros)
                writeInt(promotionPeriod)
                // Writes a 1 marker, then the size, then each element; a null list writes only a 0
                // marker, which the reader turns back into null.
                priceChanges?.run {
                    writeInt(1)
                    writeInt(this.size)
                    this.forEach { it.writeToParcel(out, flags) }
                } ?: run {
                    writeInt(0)
                }
                // Stored as an int because the reader maps any nonzero value to true, so 1 and 0
                // are enough.
                writeInt(if (isCommercial) 1 else 0)
            }
        }

        // Delegates the Y/N check on pauseAllow to isYes, so a null or unrecognised value is
        // judged there rather than here.
        fun isPauseAllow(): Boolean {
            return pauseAllow.isYes()
        }
    }

    /**
     * One pending price change of a subscription; it is parceled inline inside Subscription's
     * priceChanges list.
     */
    data class PriceChange constructor(
        // 구독 가격 변경 요청 일련번호
        var priceChangeSeq: Int = 0,
        // 구독 가격 변경 적용 시작일
        var priceChangeApplyStartDate: Long = 0,
        // 구독 가격 변경 전 상품 가격 (화폐 단위가 붙는다. - 예시 : 1,000원)
        var priceChangePreviousAmount: String? = null,
        // 구독 가격 변경 전 상품 가격 (화폐 단위가 붙지 않는다. - 예시 : 1,000,000)
        var priceChangePreviousAmountMicros: Long = 0,
        // 구독 가격 변경 후 상품 가격 (화폐 단위가 붙는다. - 예시 : 1,000원)
        var priceChangeAmount: String? = null,
        // 구독 가격 변경 후 상품 가격 (화폐 단위가 붙지 않는다. - 예시 : 1,000,000)
        var priceChangeAmountMicros: Long = 0,
        // 구독 가격 변경 동의여부(Y, N)
        var priceChangeAgreement: String? = null,
        // 구독 가격 변경 동의기한 (별도 포멧은 없고 1970년 1월 1일 0시 0분 0초 기준 타임 스템프로 정의)
        var priceChangeAgreementDueDate: Long = 0
    ) : Parcelable {
        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up
             * by that name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<PriceChange> = Creator()
        }

        class Creator : Parcelable.Creator<PriceChange> {
            override fun createFromParcel(parcel: Parcel): PriceChange {
                return parcel.run {
                    PriceChange(
                        priceChangeSeq = readInt(),
                        priceChangeApplyStartDate = readLong(),
                        priceChangePreviousAmount = readString(),
                        priceChangePreviousAmountMicros = readLong(),
                        priceChangeAmount = readString(),
                        priceChangeAmountMicros = readLong(),
                        priceChangeAgreement = readString(),
                        priceChangeAgreementDueDate = readLong()
                    )
                }

            }
            /**
             * Returns an array of nulls of the requested size for the framework to fill.
             */
            override fun newArray(size: Int): Array<PriceChange?> = arrayOfNulls(size)

        }

        /**
         * No special contents such as file descriptors are written, so 0 is returned.
         */
        override fun describeContents(): Int {
            return 0
        }
        /**
         * Field order must match PriceChange.Creator.createFromParcel, and this is also the layout
         * Subscription relies on when it writes its list elements inline.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeInt(priceChangeSeq)
                writeLong(priceChangeApplyStartDate)
                writeString(priceChangePreviousAmount)
                writeLong(priceChangePreviousAmountMicros)
                writeString(priceChangeAmount)
                writeLong(priceChangeAmountMicros)
                writeString(priceChangeAgreement)
                writeLong(priceChangeAgreementDueDate)
            }
        }
    }

    /**
     * Names are compared verbatim against the status string in Subscription, so renaming a
     * constant breaks matching for that status.
     */
    enum class SubscriptionStatus {
        /** 유료 구독 상태 - 구매 정기 결제 포함 */
        ACTIVE,
        /** 취소 예약 상태 - 다음 결제 날짜까지 유효 */
        CANCEL_RESERVED,
        /** 취소 상태 - 만료 상태로 만료 */
        CANCELLED,
        /** 유예 상태 - 정기 결제가 실패 후 유예 기간 내 */
        IN_GRACE_PERIOD,
        /** 만료 통보 상태 - 정기 결제 실패 후 유예 기간 만료 상태 */
        ON_HOLD,
        /** 보류 예약 상태 - 다음 결제 날짜까지 유효 */
        PAUSE_RESERVED,
        /** 보류 상태 - Pause Start Time ~ Pause Expiry Time 동안 유지 */
        PAUSED,
        /** 만료 상태 */
        EXPIRED,
        /** 플랜 변경예약 상태 */
        CHANGE_RESERVED;

        companion object {
            @JvmStatic
            fun from(status: String?): SubscriptionStatus? {
                values().forEach {
                    if (it.name == status) {
                        return it
                    }
                }
                return null
            }
        }
    }

    /**
     * The unit codes come from PeriodCodes; from() matches on the constant name, not on this code.
     */
    enum class PeriodUnit @JvmOverloads constructor(val unit: Int) {
        /**
         * UNDEFINED uses 0 directly while every other unit takes its code from PeriodCodes; it is
         * the fallback value chosen by from().
         */
        UNDEFINED(0),
        /** 무제한 상품 */
        UNLIMIT(PeriodCodes.Q),
        /** 시간 */
        TIME(PeriodCodes.O),
        /** 일 적용 */
        DAY(PeriodCodes.F),
        /** 월(삼십일) 적용 */
        MONTH(PeriodCodes.G),
        /** 년(삼백육십오일) 적용 */
        YEAR(PeriodCodes.H),
        /** 당일 적용 */
        TODAY(PeriodCodes.P),
        /** 당월 적용 */
        THIS_MONTH(PeriodCodes.M),
        /** 당년 적용 */
        THIS_YEAR(PeriodCodes.N),
        /** 분 적용 */
        MINUTE(PeriodCodes.K),
        /** 소멸품 */
        EXTINCTION(PeriodCodes.J);

        companion object {
            /**
             * Unlike SubscriptionStatus.from, an unknown or null name falls back to UNDEFINED
             * instead of null, so callers never receive null here.
             */
            fun from(periodName: String?): PeriodUnit {
                return values().firstOrNull { it.name == periodName } ?: UNDEFINED
            }
        }
    }
}
