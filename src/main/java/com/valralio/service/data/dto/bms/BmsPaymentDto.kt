/*
 * Defines request and response payloads for purchases. PurchaseRequest builds on
 * CcsBaseDto.Request, ChargeRequest adds the charging member, and GiftRequest adds receivers on
 * top of that, so each level carries every field above it. Response extends CcsBaseDto.Response
 * and nests CouponInfo and Promotion.
 */
package com.valralio.service.data.dto.bms

import com.valralio.service.data.dto.ccs.CcsBaseDto
import com.valralio.service.data.dto.ccs.User

class BmsPaymentDto {

    data class Receiver(
        val mdn: String? = null,
        val name: String? = null,
        val giftMsg: String? = null
    )

    open class PurchaseRequest() : CcsBaseDto.Request() {
        // 상품 정보
        var productList: ArrayList<in Product> = ArrayList()
        var sid: String? = null   // 세션 id
        var tokenLoginYn: String? = null // 토큰 로그인 여부

        // 상품 수량
        var count: Int? = null

        var prchsCaseCd: String? = null
        var prchsReqPathCd: String? = null   // 구매요청경로코드

        var loginToken: String? = null  // 토큰
        var flag: String? = null
        var price: Int? = null  // 가격
        var mediaId: String? = null
        var pluralPrchsResYn: String? = null  // 복수 응답 가능 여부
    }

    open class ChargeRequest() : PurchaseRequest() {
        var chargeMemberId: String? = null
        var chargeMemberNm: String? = null
    }

    class GiftRequest() : ChargeRequest() {
        var receiverList: List<Receiver> = ArrayList()

    }

    /**
     * Every field except user defaults to an empty value, so a missing field yields empty text or
     * an empty list rather than null.
     */
    data class Response(
        var prchsId: String = "",
        var prchsState: String = "",
        var paymentPageUrl: String = "",
        var paymentPageParam: String = "",
        var couponList: ArrayList<CouponInfo> = arrayListOf(),
        var promotion: Promotion = Promotion(),
        var user: User? = null
    ) : CcsBaseDto.Response()

    data class CouponInfo(
        val cpnPublishCd: String = "",
        val cpnDlvUrl: String = "",
        val cpnUseStatusCd: String = "",
    )

    data class Promotion(
        val resultCode: String = "",
        val resultMsg: String = "",
        val type: String = "",
        val eventId: String = ""
    )
}
