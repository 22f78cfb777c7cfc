/*
 * Holds the request and response models for a purchase call. Requests build up by inheritance:
 * PurchaseRequest adds count, price and products to CcsBaseDto.Request, ChargeRequest adds the
 * charging member, and GiftRequest adds receivers.
 */
package com.valralio.storeapi.datamanager.model.bms

import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto

class BmsPaymentDto {

    data class Receiver(val mdn: String? = null, val name: String? = null, val giftMsg: String? = null)

    data class Promotion(val resultCode: String = "", val resultMsg: String = "", val type: String = "", val eventId: String = "")
    /**
     * Every field defaults to an empty value, so a response with missing fields still reads as
     * non-null.
     */
    data class Response(
        var prchsId: String = "",
        var prchsState: String = "",
        var paymentPageUrl: String = "",
        var paymentPageParam: String = "",
        var couponList: ArrayList<CouponInfo> = arrayListOf(),
        var promotion: Promotion = Promotion()
    ) : CcsBaseDto.Response()

    data class CouponInfo(val cpnPublishCd: String = "", val cpnDlvUrl: String = "", val cpnUseStatusCd: String = "")
    open class PurchaseRequest : CcsBaseDto.Request() {
        var count: Int? = null
        var flag: String? = null
        var loginToken: String? = null
        var mediaId: String? = null
        var pluralPrchsResYn: String? = null
        var prchsCaseCd: String? = null
        var prchsReqPathCd: String? = null
        var price: Int? = null
        var sid: String? = null
        /**
         * The in-projection lets any Product subtype, such as ProductV16, be added, but elements
         * read back only as Any?.
         */
        var productList: ArrayList<in Product> = arrayListOf()
    }

    open class ChargeRequest : PurchaseRequest() {
        var chargeMemberId: String? = null
        var chargeMemberNm: String? = null
    }

    class GiftRequest : BmsPaymentDto.ChargeRequest() {
        /**
         * Typed as a read-only List, so callers replace the whole list rather than add to it.
         */
        var receiverList: List<BmsPaymentDto.Receiver> = mutableListOf()
    }
}
