/*
 * Builds payment request DTOs from billing input, sends them through BmsPaymentDataSource and
 * turns each response into a OneStoreResult carrying PurchaseResponseData. Each public request
 * method makes a header from the caller and assembles its request with a private builder that
 * stamps in the current login token and the sid. It then calls one data-source endpoint
 * (purchaseV1, purchaseV2 or pay) and hands the response to toOneStoreResult with its own mapper.
 * Text fields that go into requests are Base64-encoded by the encodeBase64 extension. Apart from
 * that, an in-memory map keeps PaymentInfo entries under string keys until they are popped.
 */
package app.ccs.repository

import android.util.Base64

import com.valralio.api.model.CallerInfo
import com.valralio.api.model.PaymentInfo
import com.valralio.service.data.dto.common.Router
import com.valralio.service.data.request.inapp.IapBillingV4
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.request.purchase.RequestedBillingData
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PurchaseResponseData
import com.calbenor.service.data.api.data.HeaderConfigDataMapper

import calbenor.service.data.bms.dto.BmsPaymentDto
import calbenor.service.data.bms.dto.ProductV16
import calbenor.service.data.bms.dto.ProductV17

import app.api.CcsDataSource
import app.bms.payment.BmsPaymentDataSource
import app.pkginfo.ValueSelector
import account.AccountProvider
import billing.BuildFlags
import log.Logger
import repository.PurchaseRepository
import provider.TelephonyProvider

class PurchaseRepositoryImpl(
    private val ccsDataSources: CcsDataSource,
    private val bmsDataSources: BmsPaymentDataSource,
    private val repositoryUtil: ValueSelector,
    private val accountProvider: AccountProvider,
    private val telephonyProvider: TelephonyProvider
) : PurchaseRepository {

    private val logTag = "PurchaseRepositoryImpl"

    /**
     * Holds PaymentInfo added by addPaymentInfo until popPaymentInfo takes it out; entries live
     * only as long as this instance.
     */
    private val paymentInfoMap = mutableMapOf<String, PaymentInfo>()

    /**
     * 비어 있지 않은 문자열을 패딩과 줄바꿈 없이 Base64로 인코딩한다.
     */
    private fun String.encodeBase64() : String {
        return  when {
            // The flags drop trailing "=" padding and line breaks, so "ab" gives "YWI" rather than
            // "YWI="; an empty string is returned unchanged.
            isNotEmpty() -> String(Base64.encode(this.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP))
            else -> this@encodeBase64
        }
    }

    private fun resolvePurchasePathCode(glDeviceName:String) : String {
        // When BuildFlags.isStarGame is false the device name is ignored; otherwise only the exact
        // name "ONEstoreCL/00" picks the first code, and any other name, empty included, picks the
        // second.
        return when(BuildFlags.isStarGame) {
            false -> "OR000407"
            else -> {
                when (glDeviceName) {
                    "ONEstoreCL/00" -> "OR000486"
                    else -> "OR000479"
                }
            }
        }
    }

    /**
     * Builds the purchaseV1 request for a single product from an IapBillingV4; tokenLoginYn is the
     * inverse of noTokenLogin, so passing true marks the request as not token-login.
     */
    private fun makeIapBillingRequest(billing: IapBillingV4, noTokenLogin: Boolean) : BmsPaymentDto.PurchaseRequest {
        return BmsPaymentDto.PurchaseRequest().apply {
            prchsReqPathCd = resolvePurchasePathCode(billing.glDeviceName)
            prchsCaseCd = "OR020301"
            loginToken = accountProvider.loginInfo().loginToken
            count = billing.count
            mediaId = billing.mediaIdValue
            tokenLoginYn = ValueSelector.toYesNo(!noTokenLogin)
            sid = telephonyProvider.sid()
            // ProductV16 takes the product and application ids; here only bpinfo is
            // Base64-encoded, while the product name and game user id go as given.
            productList.add(ProductV16(billing.productId, billing.applicationId).apply {
                packageName = billing.packageName
                apkSignedHash = billing.apkSignedHash
                partChrgVer = billing.libraryVersion
                partChrgApiVer = billing.apiVersion
                partChrgIdentifier = "999"
                partnerOrderId = billing.transactionId
                partnerOrderInfo = billing.bpinfo.encodeBase64()
                partChrgProdNm = billing.productName

                // Without promotion, gameUserId is set to an empty string whatever
                // gameUserIdentify holds.
                if (billing.isPromotionApplicable) {
                    promotionApplicable = "Y"
                    gameUserId = billing.gameUserIdentify
                } else {
                    promotionApplicable = "N"
                    gameUserId = ""
                }
            })
        }
    }



    /**
     * Builds the purchaseV2 request; unlike the V4 builder it sets pluralPrchsResYn from
     * enableQuantity, leaves mediaId empty and Base64-encodes the payload, product name and game
     * user id.
     */
    private fun makeIapPaymentRequest(iapParams: IapPaymentParams, glDeviceName: String
                                      , apkSignedHash: String, noTokenLogin: Boolean, applicationId: String, bpinfo: String ) : BmsPaymentDto.PurchaseRequest {
        return BmsPaymentDto.PurchaseRequest().apply {
            prchsReqPathCd = resolvePurchasePathCode(glDeviceName)
            prchsCaseCd = "OR020301"
            loginToken = accountProvider.loginInfo().loginToken
            count = iapParams.quantity
            pluralPrchsResYn = ValueSelector.toYesNo(iapParams.enableQuantity)
            mediaId = ""
            sid = telephonyProvider.sid()
            tokenLoginYn = ValueSelector.toYesNo(!noTokenLogin)
            // bpinfo is encoded before it reaches the ProductV17 constructor alongside the product
            // and application ids.
            productList.add(ProductV17(iapParams.productId, applicationId, bpinfo.encodeBase64())
                    .apply {
                this.apkSignedHash = apkSignedHash
                packageName = iapParams.packageName
                partChrgVer = iapParams.libraryVersion
                partChrgApiVer = iapParams.apiVersion.toString()
                partChrgIdentifier = "999"
                partnerOrderId = iapParams.devPayload.encodeBase64()
                partnerOrderInfo = iapParams.devPayload.encodeBase64()
                partChrgProdNm = iapParams.productName.encodeBase64()
                skuType = iapParams.productType
                promotionApplicable = ValueSelector.toYesNo(iapParams.isPromotionApplicable)
                gameUserId = if (iapParams.isPromotionApplicable) iapParams.gameUserId.encodeBase64() else ""
            })
        }
    }


    /**
     * The explicit return inside runCatching leaves the method with the Success or Failure
     * directly; getOrElse runs only if something in the block throws, and handleThrowable turns
     * that into the result.
     */
    private fun toOneStoreResult(
        response: BmsPaymentDto.Response,
        function: (BmsPaymentDto.Response) -> PurchaseResponseData
    ): OneStoreResult<PurchaseResponseData> {
        return runCatching {
            // The code string is parsed as a number, so "0" and "0000" both count as success; a
            // non-numeric code throws NumberFormatException and ends in handleThrowable, as does
            // any exception from the mapper.
            return if (response.errorInfo.code.toInt() == 0) {
                OneStoreResult.Success(response.run { function(this) })
            } else {
                OneStoreResult.Failure(response.errorInfo.code, response.errorInfo.message)
            }
        }.getOrElse { OneStoreResult.handleThrowable(it) }
    }

    /**
     * Adds the charge member's id and name, Base64-encoded, to the fields a plain purchase sends.
     */
    private fun makeChargeRequest(billingData: RequestedBillingData, loginToken: String): BmsPaymentDto.ChargeRequest {
        return BmsPaymentDto.ChargeRequest().also {
            it.loginToken = loginToken
            it.prchsCaseCd = billingData.purchaseCaseCd
            it.prchsReqPathCd = billingData.purchasePath
            it.price = billingData.price
            it.count = billingData.count
            it.sid = telephonyProvider.sid()
            it.mediaId = billingData.mediaId

            // Each id becomes a ProductV16 built from the id alone; an empty id list gives an
            // empty product list.
            it.productList = ArrayList(billingData.productIdList.map { productId ->
                ProductV16(productId)
            })
            it.chargeMemberId = billingData.chargeMemberId.encodeBase64()
            it.chargeMemberNm = billingData.chargeMemberNm.encodeBase64()
        }
    }

    private fun makeGiftRequest(billingData: RequestedBillingData, loginToken: String): BmsPaymentDto.GiftRequest {
        return BmsPaymentDto.GiftRequest().also {
            it.loginToken = loginToken
            it.prchsCaseCd = billingData.purchaseCaseCd
            it.prchsReqPathCd = billingData.purchasePath
            it.price = billingData.price
            it.count = billingData.count
            it.mediaId = billingData.mediaId
            it.sid = telephonyProvider.sid()

            it.productList = ArrayList(billingData.productIdList.map {
                ProductV16(it)
            })
            // mdn is sent as given while name and giftMsg are encoded; a null name or message
            // stays null because of the safe call.
            it.receiverList = billingData.receiverList.map { receiver ->
                BmsPaymentDto.Receiver(
                    mdn = receiver.mdn,
                    name = receiver.name?.encodeBase64(),
                    giftMsg = receiver.giftMsg?.encodeBase64(),
                )
            }
        }
    }

    /**
     * Order matters: the gift case code is checked first, so a gift with a charge member id still
     * becomes a gift request, and a blank or whitespace-only chargeMemberId falls through to the
     * plain purchase. The gift and charge results are returned typed as PurchaseRequest.
     */
    private fun makeInhouseBillingData(billingData: RequestedBillingData): BmsPaymentDto.PurchaseRequest {
        val loginToken = accountProvider.loginInfo().loginToken
        return when {
            billingData.purchaseCaseCd == "OR020302" -> makeGiftRequest(billingData, loginToken)
            billingData.chargeMemberId.isNotBlank() -> makeChargeRequest(billingData, loginToken)
            else -> makePurchaseRequest(billingData, loginToken)
        }
    }

    private fun makePurchaseRequest(billingData: RequestedBillingData, loginToken: String): BmsPaymentDto.PurchaseRequest {
        Logger.log(logTag, "makePurchaseRequest")
        return BmsPaymentDto.PurchaseRequest().also {
            it.loginToken = loginToken
            it.prchsCaseCd = billingData.purchaseCaseCd
            it.prchsReqPathCd = billingData.purchasePath
            it.price = billingData.price
            it.count = billingData.count
            it.mediaId = billingData.mediaId
            it.sid = telephonyProvider.sid()

            it.productList = ArrayList(billingData.productIdList.map {
                ProductV16(it)
            })
        }
    }

    private fun BmsPaymentDto.Response.toSimplePurchaseResponse(): PurchaseResponseData {
        return PurchaseResponseData(prchsId, prchsState, paymentPageUrl, paymentPageParam)
    }

    /**
     * Besides id, state and payment page fields, copies every coupon, the promotion result and the
     * user; promotion is read without a null check.
     */
    private fun BmsPaymentDto.Response.toPurchaseResponseWithCoupons(): PurchaseResponseData {
        return PurchaseResponseData(
            prchsId,
            prchsState,
            paymentPageUrl,
            paymentPageParam,
            couponList.map { PurchaseResponseData.CouponInfo(it.cpnPublishCd, it.cpnDlvUrl, it.cpnUseStatusCd) },
            PurchaseResponseData.Promotion(promotion.resultCode, promotion.resultMsg, promotion.type, promotion.eventId),
            user
        )
    }

    private fun BmsPaymentDto.Response.toPurchaseResponseWithPromotion(): PurchaseResponseData {
        return PurchaseResponseData(
            prchsId,
            prchsState,
            paymentPageUrl,
            paymentPageParam,
            couponList.map { PurchaseResponseData.CouponInfo(it.cpnPublishCd, it.cpnDlvUrl, it.cpnUseStatusCd) },
            PurchaseResponseData.Promotion(promotion.resultCode, promotion.resultMsg, promotion.type, promotion.eventId),
            user
        )
    }



    /**
     * Does nothing when the login info is empty; otherwise the router's base, purchase and
     * auto-update URLs go to the CCS data source. Only requestInAppPurchase calls this, before
     * building its request.
     */
    private fun updateRouterFromLogin() {
        val loginInfo = accountProvider.loginInfo()
        if(!loginInfo.isEmpty) {
            ccsDataSources.applyRouterUrls(Router(loginInfo.router.urlBase, loginInfo.router.urlPurchase, loginInfo.router.urlAutoUpdate))
        }
    }



    override suspend fun requestInAppPurchase(
        caller: CallerInfo,
        iapParams: IapPaymentParams,
        glDeviceName: String,
        apkSignedHash: String,
        noTokenLogin: Boolean,
        noHeader: Boolean,
        applicationId: String,
        bpinfo: String
    ): OneStoreResult<PurchaseResponseData> {
        updateRouterFromLogin()

        // noHeader is converted with repositoryUtil.toYesNo and passed to the header mapper
        // together with the caller.
        val header =
            HeaderConfigDataMapper.create(caller, repositoryUtil.toYesNo(noHeader))
        val purchaseRequest = makeIapPaymentRequest(iapParams, glDeviceName, apkSignedHash, noTokenLogin, applicationId, bpinfo)
        // The cast sits outside toOneStoreResult, so if it throws, the exception is not turned
        // into a result.
        val response = bmsDataSources.purchaseV2(header, purchaseRequest) as BmsPaymentDto.Response
        return toOneStoreResult(response) { it.toPurchaseResponseWithCoupons() }
    }


    /**
     * Returns the stored entry and removes it, so a second pop of the same key yields null; an
     * unknown key returns null and leaves the map unchanged.
     */
    override fun popPaymentInfo(key: String): PaymentInfo? {
        Logger.log(logTag, "getPaymentInfo: $key")
        return paymentInfoMap[key]
            .also { paymentInfoMap.remove(key) }
    }

    override suspend fun requestIapBilling(
        caller: CallerInfo,
        iapBilling: IapBillingV4,
        noTokenLogin: Boolean,
        noHeader: Boolean
    ): OneStoreResult<PurchaseResponseData> {
        val header =
            HeaderConfigDataMapper.create(caller, repositoryUtil.toYesNo(noHeader))
        val purchaseRequest = makeIapBillingRequest(iapBilling, noTokenLogin)
        val response = bmsDataSources.purchaseV1(header, purchaseRequest) as BmsPaymentDto.Response
        return toOneStoreResult(response) { it.toSimplePurchaseResponse() }
    }

    /**
     * Returns true only for a new key: with two entries, a new key makes the size 3 and yields
     * true, while an existing key is overwritten, the size stays 2 and false is returned.
     */
    override fun addPaymentInfo(key: String, paymentInfo: PaymentInfo): Boolean {
        Logger.log(logTag, "addPaymentInfo: $key, ${paymentInfo.paymentUrl}, ${paymentInfo.paymentData}")
        val totalSize = paymentInfoMap.size
        paymentInfoMap[key] = paymentInfo
        return totalSize < paymentInfoMap.size
    }

    override suspend fun requestInhousePurchase(
        caller: CallerInfo,
        payToken: String,
        payKey: String,
        billingData: RequestedBillingData
    ): OneStoreResult<PurchaseResponseData> {
        // Unlike the IAP methods, the header is built from the caller alone and the router is not
        // refreshed; payToken and payKey go to pay beside the request.
        val header = HeaderConfigDataMapper.create(caller)
        val purchaseRequest = makeInhouseBillingData(billingData)
        val response = bmsDataSources.pay(header, payToken, payKey, purchaseRequest) as BmsPaymentDto.Response

        return toOneStoreResult(response) { it.toPurchaseResponseWithPromotion() }
    }
}
