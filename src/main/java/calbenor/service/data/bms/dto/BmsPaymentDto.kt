/*
 * Holds the request and response shapes for a purchase call. PurchaseRequest carries the common
 * fields. ChargeRequest adds the charged member, and GiftRequest adds receivers, so each subclass
 * inherits every field of its parent. Response returns the purchase state, payment page data,
 * coupons and promotion.
 */
package calbenor.service.data.bms.dto

import calbenor.service.data.ccs.dto.CcsBaseDto
import com.valralio.service.data.dto.member.User

class BmsPaymentDto {

    open class PurchaseRequest : CcsBaseDto.Request() {
        var flag: String = "B"
        var loginToken: String? = null
        var tokenLoginYn: String? = null
        var prchsCaseCd: String? = null
        var prchsReqPathCd: String? = null  // 구매 경로
        var price: Int? = null
        var count: Int? = null
        var sid: String? = null  // login sid
        var mediaId: String? = null
        var pluralPrchsResYn: String? = null
        /**
         * The in-projection lets any Product subtype, such as ProductV16, be added, but elements
         * read back are typed as Any?, so callers must cast them.
         */
        var productList: ArrayList<in Product> = ArrayList()
    }

    /**
     * As a data class, its equals, hashCode and copy cover only these constructor properties, not
     * the fields inherited from CcsBaseDto.Response.
     */
    data class Response(
            var prchsId: String = "",
            var prchsState: String = "",
            var paymentPageUrl: String = "",
            var paymentPageParam: String = "",
            var couponList: ArrayList<CouponInfo> = ArrayList(),
            var promotion: Promotion = Promotion(),
            var user: User? = null
    ) : CcsBaseDto.Response()

    data class CouponInfo(
            val cpnPublishCd: String = "",
            val cpnDlvUrl: String = "",
            val cpnUseStatusCd: String = ""
    )

    data class Promotion(
            val resultCode: String = "",
            val resultMsg: String = "",
            val type: String = "",
            val eventId: String = ""
    )

    open class ChargeRequest : PurchaseRequest() {
        var chargeMemberId: String? = null
        var chargeMemberNm: String? = null
    }

    class GiftRequest : ChargeRequest() {
        /**
         * Defaults to an empty list, so a gift request without receivers never holds null.
         */
        var receiverList: List<Receiver> = ArrayList()
    }

    data class Receiver(
            /** 선물 수신자 번호 */
            val mdn: String? = null,

            /** 선물 수신자 이름 */
            val name: String? = null,

            /** 전송 메세지 */
            val giftMsg: String? = null
    )
}
