/*
 * Turns purchase, gift and charge entities into payment requests and sends each one through the
 * injected ccsBilling function, returning its response unchanged. Every overload logs the same
 * start message and copies the member's login token and the shared billing fields into a new
 * request. It passes the member's eToken and session info as the first two arguments. Gift and
 * charge requests also carry text fields Base64-encoded by encodedBase64, and printLog logs each
 * request before it is sent.
 */
package com.valralio.ipc.cleanarch

import android.util.Base64
import log.Logger
import com.valralio.service.core.datamapper.ipc.entities.BillingEntity
import com.valralio.service.core.datamapper.ipc.entities.ChargeEntity
import com.valralio.service.core.datamapper.ipc.entities.GiftEntity
import com.valralio.service.core.datamapper.ipc.entities.MemberEntity
import com.valralio.service.data.dto.bms.BmsPaymentDto
import com.valralio.service.data.dto.bms.ProductV16
import com.valralio.service.di.DependenciesOSS
import kotlin.text.Charsets
import gateway.BillingDataGateway
import config.OssConfig

class InhouseBillingDataMapper(
    val ccsBilling: (loginToken: String, sessionId: String, BmsPaymentDto.PurchaseRequest) -> BmsPaymentDto.Response
) : BillingDataGateway {

    @JvmField
    val logBillingStart = "InhouseBillingDataMapper getBillingResult start"

    override fun getBillingResult(member: MemberEntity, purchase: BillingEntity): BmsPaymentDto.Response {
        Logger.log(logBillingStart)
        return ccsBilling(member.eToken, member.eTokenSessionInfo,
            BmsPaymentDto.PurchaseRequest().apply {
                this.loginToken = member.loginToken
                this.prchsCaseCd = "OR020301"
                this.prchsReqPathCd = purchase.prchsReqPathCd
                this.price = purchase.price
                this.count = purchase.count
                this.mediaId = purchase.mediaId
                // Each product id becomes one ProductV16 in a new ArrayList, and an empty id list
                // gives an empty product list.
                this.productList = ArrayList(purchase.productIdList.map { ProductV16(it) })
                // Runs inside apply, after every field is set and before ccsBilling is invoked.
                printLog(this)
            })
    }

    override fun getBillingResult(member: MemberEntity, gift: GiftEntity): BmsPaymentDto.Response {
        Logger.log(logBillingStart)
        return ccsBilling(member.eToken, member.eTokenSessionInfo,
            BmsPaymentDto.GiftRequest().apply {
                this.loginToken = member.loginToken
                this.prchsCaseCd = "OR020302"
                this.prchsReqPathCd = gift.billing.prchsReqPathCd
                this.price = gift.billing.price
                this.count = gift.billing.count
                this.mediaId = gift.billing.mediaId
                this.productList = ArrayList(gift.billing.productIdList.map { ProductV16(it) })
                // Builds one Receiver per gift receiver, passing the mdn unchanged while encoding
                // the name and message, so empty text stays empty.
                this.receiverList = gift.receiverList.map {
                    BmsPaymentDto.Receiver(
                        mdn = it.mdn,
                        name = encodedBase64(it.name),
                        giftMsg = encodedBase64(it.giftMsg)
                    )
                }
                printLog(this)
            })
    }

    override fun getBillingResult(member: MemberEntity, charge: ChargeEntity): BmsPaymentDto.Response {
        Logger.log(logBillingStart)
        return ccsBilling(member.eToken, member.eTokenSessionInfo,
            BmsPaymentDto.GiftRequest().apply {
                this.loginToken = member.loginToken
                this.prchsCaseCd = "OR020301"
                this.prchsReqPathCd = charge.billing.prchsReqPathCd
                this.price = charge.billing.price
                this.count = charge.billing.count
                this.mediaId = charge.billing.mediaId
                this.productList = ArrayList(charge.billing.productIdList.map { ProductV16(it) })
                // The charge member's name and id are encoded the same way as receiver text.
                this.chargeMemberNm = encodedBase64(charge.chargeMemberNm)
                this.chargeMemberId = encodedBase64(charge.chargeMemberId)
                printLog(this)
            })
    }

    // 빈 문자열은 그대로 두고, 나머지는 줄바꿈·패딩 없는 Base64로 인코딩
    private fun encodedBase64(value: String): String =
        if (value.isNotEmpty()) {
            // For example "ab" encodes to "YWI", not "YWI=", because padding is dropped.
            Base64.encode(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP or Base64.NO_PADDING).toString(Charsets.UTF_8)
        } else {
            value
        }

    private fun printLog(body: BmsPaymentDto.PurchaseRequest) {
        // The message is built only when OSS logging or device logging is on; otherwise it stays
        // null and nothing is logged. The login token is masked, and charge or receiver fields are
        // appended only for a body whose runtime type is ChargeRequest or GiftRequest.
        val strValue = if (OssConfig.isOssLog || DependenciesOSS.getDeviceProvider().isLogEnabled()) {
            " printLog ${body} ==> prchsReqPathCd:${body.prchsReqPathCd}, prchsCaseCd:${body.prchsCaseCd}, loginToken:****, " +
                    "productList:${body.productList}, price:${body.price}, count:${body.count}, flag:${body.flag}, mediaId:${body.mediaId}" +
                    (if (body is BmsPaymentDto.ChargeRequest) {
                        ", chargeMemberId:${body.chargeMemberId}, chargeMemberNm:${body.chargeMemberNm}"
                    } else {
                        ""
                    }) +
                    (if (body is BmsPaymentDto.GiftRequest) {
                        ", receiverList:${body.receiverList}"
                    } else {
                        ""
                    })
        } else {
            null
        }
        strValue?.let { Logger.log(strValue) }
    }
}
