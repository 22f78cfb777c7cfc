/*
 * Holds a purchase request, with checks for whether its charge member or gift receivers are
 * missing.
 */
package com.valralio.service.data.request.purchase

data class RequestedBillingData(
    val purchaseCaseCd: String?,
    val purchasePath: String?,
    val price: Int,
    val count: Int,
    val mediaId: String?,
    val chargeMemberId: String = "",
    val chargeMemberNm: String = "",
    val productIdList: List<String> = emptyList(),
    val receiverList: List<Receiver> = emptyList()
) {
    data class Receiver(
        val mdn: String? = null,
        val name: String? = null,
        val giftMsg: String? = null,
    )

    /**
     * True if either id or name is empty, so one missing half counts as no charge member.
     */
    fun isChargeMemberEmpty(): Boolean {
        return chargeMemberId.isEmpty() || chargeMemberNm.isEmpty()
    }

    fun isGiftReceiverEmpty(): Boolean {
        return receiverList.isEmpty()
    }
}
