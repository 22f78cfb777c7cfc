/*
 * Sends a purchase request as an RxJava Single and picks one of three billing shapes. A gift case
 * code sends gift data with validated receivers, a non-blank charge member id sends charge data,
 * and otherwise only the base billing data is sent. Every shape shares one member entity built
 * from the constructor tokens and one validated billing entity. A result code of 0 emits the DTO;
 * any other code emits a NetworkError.
 */
package com.valralio.ipc.cleanarch.usecases

import com.valralio.common.exception.OssCommonException
import com.valralio.common.exception.OssNetworkException
import com.valralio.ipc.cleanarch.boundaries.BillingRequester
import com.valralio.ipc.cleanarch.datagateway.BillingDataGateway
import com.valralio.ipc.cleanarch.entities.BillingEntity
import com.valralio.ipc.cleanarch.entities.ChargeEntity
import com.valralio.ipc.cleanarch.entities.GiftEntity
import com.valralio.ipc.cleanarch.entities.MemberEntity
import com.valralio.storeapi.datamanager.model.bms.BmsPaymentDto

import io.reactivex.Single

import log.Logger

class InhousePurchaseUseCase(
    eToken: String,
    eTokenSessionInfo: String,
    loginToken: String
) : BillingRequester {
    /**
     * Must be assigned before a request is subscribed; otherwise the access throws inside the
     * create block and reaches the subscriber as an error.
     */
    lateinit var mBillingDataGateway: BillingDataGateway
    private val mMemberEntity: MemberEntity = MemberEntity().apply {
        this.loginToken = loginToken
        this.eToken = eToken
        this.eTokenSessionInfo = eTokenSessionInfo
    }

    // Purchase case code that marks a gift purchase
    private val mGiftTypeCode = "OR020302"

    override fun request(data: RequestedBillingData): Single<BmsPaymentDto.Response> =
        Single.create {

            Logger.b("start InhousePurchaseUseCase request ")

            // The gift check comes first, so a gift request that also has a chargeMemberId still
            // takes the gift path.
            val resultBillingDto = if (data.purchaseCaseCd == mGiftTypeCode) {
                // For example, a receiverList of [null, null] throws here before the gateway is
                // called, and RxJava turns the exception into onError.
                if (data.receiverList.isNullOrEmptyOrHasOnlyNullChild()) {
                    throw OssCommonException(
                        "\"prchsCaseCd\" is ${data.purchaseCaseCd} but receiverList is " +
                                "null or Empty."
                    )
                }
                mBillingDataGateway.getBillingResult(
                    mMemberEntity, GiftEntity().apply {
                        billing = getValidBillingDataFrom(data)
                        receiverList = data.receiverList.validReceiversOrThrow("receiverList")
                    }
                )
            } else if (!data.chargeMemberId.isNullOrBlank()) {
                mBillingDataGateway.getBillingResult(
                    mMemberEntity, ChargeEntity().apply {
                        billing = getValidBillingDataFrom(data)
                        chargeMemberId = data.chargeMemberId
                        chargeMemberNm = data.chargeMemberNm.validOrThrow("chargeMemberNm")
                    }
                )
            } else {
                mBillingDataGateway.getBillingResult(
                    mMemberEntity, getValidBillingDataFrom(data)
                )
            }

            if (resultBillingDto.errorInfo.code.toInt() == 0) {
                it.onSuccess(resultBillingDto)
            } else {
                it.onError(
                    OssNetworkException.NetworkError(
                        resultBillingDto.errorInfo.code.toInt(),
                        resultBillingDto.errorInfo.message
                    )
                )
            }
        }

    private fun getValidBillingDataFrom(data: RequestedBillingData) =
        BillingEntity().apply {
            prchsReqPathCd = data.purchasePath.validOrThrow("prchsReqPathCd")
            price = data.price
            count = data.count
            // A null mediaId is sent as an empty string, while the path and product list must pass
            // validation or the request fails.
            mediaId = data.mediaId ?: ""
            productIdList = data.productIdList.validOrThrow("productIdList")
        }
}
