/*
 * Holds the result of a purchase request. Every property has a default, so an empty instance can
 * be built and filled later; only user may be null.
 */
package com.valralio.service.data.response.purchase

import com.valralio.service.data.dto.member.User

data class PurchaseResponseData(
    var prchsId: String = "",
    var prchsState: String = "",
    var paymentPageUrl: String = "",
    var paymentPageParam: String = "",
    var couponList: List<CouponInfo> = listOf(),
    var promotion: Promotion = Promotion(),
    var user: User? = null
) {

    data class CouponInfo(
        val cpnPublishCd: String = "",
        val cpnDlvUrl: String = "",
        val cpnUseStatusCd: String = ""
    )

    /**
     * The outer class defaults to an instance with all-empty strings, so its promotion is never
     * null.
     */
    data class Promotion(
        val resultCode: String = "",
        val resultMsg: String = "",
        val type: String = "",
        val eventId: String = ""
    )
}
