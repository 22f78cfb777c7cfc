/*
 * Turns an encrypted in-house billing request from a bound client into a purchase call, and maps
 * the outcome into a BillingResponse. invoke runs its checks in a fixed order: caller lookup,
 * payload presence, decryption, client check and login. It returns a Failure at the first check
 * that fails. It then parses the decrypted text as XML in parsePurchaseXml, flattens the result
 * into RequestedBillingData in getValidBillingDataFrom, and passes that to InhousePurchaseUseCase,
 * after which applyFrom copies a successful result into the response. The remaining public methods
 * reuse the repository's client key and caller lookup outside that flow.
 */
package com.valralio.ipc.inhouse.usecase.pay

import account.AccountProvider
import app.inhouse.InhouseRepository
import app.usecase.InhousePurchaseUseCase
import com.valralio.api.model.parser.xml.ElementXMLParser
import com.valralio.ipc.inhouse.BillingResponse
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode
import com.valralio.service.core.exceptions.common.NeedMoreParameter
import com.valralio.service.data.request.purchase.RequestedBillingData
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PurchaseResponseData
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory
import com.skplanet.model.bean.store.InHouseBillingV1
import com.skplanet.model.bean.store.ResponseInHouseBillingV1
import log.Logger
import java.io.ByteArrayInputStream
import org.xmlpull.v1.XmlPullParser

class RequestPaymentUseCase(
    private val inhousePurchaseUseCase: InhousePurchaseUseCase,
    private val inhouseRepository: InhouseRepository,
    private val accountProvider: AccountProvider,
) {

    private val TAG = "RequestPaymentUseCase"

    /**
     * Returns a result rather than throwing. Any failure from the purchase call or from the
     * response mapping is logged and reported as COMMON_ERROR.
     */
    suspend operator fun invoke(
        uid: Int,
        specifier: String?,
        serviceKey: String?,
        purchaseJson: String?,
        isGift: Boolean,
        eToken: String?,
        isSecureService: Boolean
    ): OneStoreResult<BillingResponse> {
        // The uid and specifier pair gives the key used for decryption and the client check; the
        // caller is looked up under the service key its handshake stored it under.
        val clientKey = inhouseRepository.makeClientKey(uid, specifier)
        // A missing caller entry returns 40001 before the payload is checked, so an unknown
        // service key takes precedence over a blank payload.
        val callerInfo = inhouseRepository.getCallerInfo(serviceKey)
            ?: return OneStoreResult.Failure("40001", "")

        if (purchaseJson.isNullOrBlank()) {
            return OneStoreResult.Failure(
                InnerErrorCode.NEED_MORE_PARAMETER.code.toString(),
                "\"purchaseJson\" is null or blank!"
            )
        }

        // Although the parameter is named as JSON, the decrypted text is read as XML by
        // parsePurchaseXml. A null result from decrypt is caught by the next check.
        val decryptedPurchaseJson = inhouseRepository.decrypt(clientKey, purchaseJson)

        if (decryptedPurchaseJson.isNullOrBlank()) {
            return OneStoreResult.Failure(
                InnerErrorCode.NEED_MORE_PARAMETER.code.toString(),
                "\"decryptedPurchaseJson\" is null or blank!"
            )
        }

        // The client check runs only after decryption yields text, so an undecryptable payload is
        // reported as a missing parameter rather than a binder error.
        if (!inhouseRepository.checkClient(clientKey, isSecureService)) {
            return OneStoreResult.Failure(InnerErrorCode.CAN_NOT_USE_BINDER.code.toString(), "")
        }

        if (!accountProvider.isLoggedIn()) {
            return OneStoreResult.Failure(InnerErrorCode.COMMON_ERROR.code.toString(), "")
        }

        // Both a parse error and a missing billing element arrive here as NeedMoreParameter, and
        // are reported as code 40004 with the exception's message.
        val requestedBillingData = try {
            getValidBillingDataFrom(decryptedPurchaseJson, isGift)
        } catch (e: NeedMoreParameter) {
            return OneStoreResult.Failure("40004", e.message ?: "")
        }

        return try {
            val result = inhousePurchaseUseCase(
                callerInfo,
                eToken.orEmpty(),
                "",
                requestedBillingData
            ) as OneStoreResult<PurchaseResponseData>
            // Failure and server-error results are rebuilt with the same code, message and
            // exception under the BillingResponse type. Only Success carries data that needs
            // converting.
            when (result) {
                is OneStoreResult.Failure -> {
                    OneStoreResult.Failure(result.code, result.message, result.exception)
                }

                is OneStoreResult.ServerError -> OneStoreResult.ServerError(result.exception)
                is OneStoreResult.Success -> {
                    OneStoreResult.Success(
                        BillingResponse().apply {
                            applyFrom(this, result.data)
                        }
                    )
                }
            }
        } catch (e: Throwable) {
            Logger.error(TAG, e)
            OneStoreResult.Failure(InnerErrorCode.COMMON_ERROR.code.toString(), "")
        }
    }

    /**
     * Flattens the parsed bean into RequestedBillingData, replacing a null charge member id or
     * name with an empty string.
     */
    private fun getValidBillingDataFrom(
        decryptedPurchaseJson: String,
        isGift: Boolean
    ): RequestedBillingData {
        val inHouseBilling = parsePurchaseXml(decryptedPurchaseJson, isGift)

        val prchsCaseCd = inHouseBilling.prchsCaseCd
        val prchsReqPathCd = when (inHouseBilling.prchsReqPathCd) {
            "inapp" -> "OR000407"
            "shoppingCoupon" -> "OR000409"
            "ebookComic" -> "OR000444"
            "mobile" -> "OR000405"
            else -> "OR000405"
        }
        val price = inHouseBilling.price
        val count = inHouseBilling.count
        val mediaId = inHouseBilling.mediaId
        // A null product list gives an empty list. A null entry keeps its position as an empty id,
        // so a list of a product and a null becomes its id followed by "".
        val prodIdList = inHouseBilling.productList?.map { product -> product?.prodId ?: "" }.orEmpty()
        val chargeMemberId = inHouseBilling.chargeMemberId
        val chargeMemberNm = inHouseBilling.chargeMemberNm
        // parsePurchaseXml leaves receivers unset when the billing element has none, so this falls
        // back to an empty list.
        val receiverList = inHouseBilling.receiverList?.map { receiver ->
            RequestedBillingData.Receiver(
                mdn = receiver.mdn,
                name = receiver.name,
                giftMsg = receiver.giftMsg
            )
        }.orEmpty()

        return RequestedBillingData(
            purchaseCaseCd = prchsCaseCd,
            purchasePath = prchsReqPathCd,
            price = price,
            count = count,
            mediaId = mediaId,
            chargeMemberId = chargeMemberId ?: "",
            chargeMemberNm = chargeMemberNm ?: "",
            productIdList = prodIdList,
            receiverList = receiverList,
        )
    }

    /**
     * Walks pull-parser events until the first billing start tag and builds the bean from that
     * element alone. Reaching a profiles end tag or the end of the document without one throws
     * "Billing is null!". Any exception while parsing is logged and rethrown as NeedMoreParameter.
     */
    private fun parsePurchaseXml(billing: String, isGift: Boolean): InHouseBillingV1 {
        Logger.debug(TAG, "getBilling() $billing")

        try {
            val purchaseXmlParser = ShopClientXmlPullParserFactory.newInstance().newPullParser()
            purchaseXmlParser.setInput(ByteArrayInputStream(billing.toByteArray()), "UTF-8")

            var event = purchaseXmlParser.next()
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && purchaseXmlParser.name == "billing") {
                    val billingInfo = ElementXMLParser.parseBilling(purchaseXmlParser)
                    val inhouseBillingV1 = InHouseBillingV1()
                    // The path code is chosen from the name of the parsed shoppingCoupon value,
                    // with any unlisted name falling to the same code as "mobile".
                    val type: String = billingInfo.shoppingCoupon.name
                    // Purchase request path code by billing type
                    val mappingVisitPathCd = when (type) {
                        "inapp" -> "OR000407"
                        "shoppingCoupon" -> "OR000409"
                        "ebookComic" -> "OR000444"
                        "mobile" -> "OR000405"
                        else -> "OR000405"
                    }
                    inhouseBillingV1.prchsReqPathCd = mappingVisitPathCd
                    // The gift flag alone selects between the two purchase case codes.
                    inhouseBillingV1.prchsCaseCd =
                        if (isGift) "OR020302" else "OR020301"
                    inhouseBillingV1.price = billingInfo.amount
                    inhouseBillingV1.count = billingInfo.shoppingCouponCount
                    inhouseBillingV1.flag = "B"
                    // mediaId is taken from the billing element's visit path code.
                    inhouseBillingV1.mediaId = billingInfo.visitPathCd
                    inhouseBillingV1.productList =
                        ArrayList(billingInfo.relationProductIds.map { InHouseBillingV1.Product(it) })
                    inhouseBillingV1.chargeMemberId = billingInfo.chargeMemberId
                    inhouseBillingV1.chargeMemberNm = billingInfo.chargeMemberNm
                    // Every receiver number gets the same receiverNm. Its gift message is the
                    // first description's value, or an empty string when there are no
                    // descriptions. So two numbers yield two receivers sharing one name and
                    // message.
                    if (billingInfo.receivers.size > 0) {
                        inhouseBillingV1.receiverList =
                            ArrayList(billingInfo.receivers.map {
                                InHouseBillingV1.Receiver(
                                    it,
                                    billingInfo.receiverNm,
                                    if (billingInfo.descriptions.size > 0) billingInfo.descriptions[0].value else ""
                                )
                            })
                    }
                    return inhouseBillingV1
                } else if (event == XmlPullParser.END_TAG && purchaseXmlParser.name == "profiles") {
                    break
                }
                event = purchaseXmlParser.next()
            }
        } catch (e: Exception) {
            Logger.error(TAG, e)
            throw NeedMoreParameter("Billing parsing is Fail!")
        }

        throw NeedMoreParameter("Billing is null!")
    }

    /**
     * Fills the given response in place. It is called only for a successful purchase, so the error
     * info is set to code 00000 with an empty message.
     */
    private fun applyFrom(billingResponse: BillingResponse, bms: PurchaseResponseData) {
        billingResponse.paymentPageParam = bms.paymentPageParam
        billingResponse.paymentPageUrl = bms.paymentPageUrl
        billingResponse.prchsId = bms.prchsId
        billingResponse.prchsState = bms.prchsState

        val promotion = ResponseInHouseBillingV1.Promotion()
        promotion.resultCode = bms.promotion.resultCode
        promotion.resultMsg = bms.promotion.resultMsg
        promotion.eventType = bms.promotion.type
        promotion.eventId = bms.promotion.eventId
        billingResponse.promotion = promotion

        billingResponse.couponInfoList =
            ArrayList(bms.couponList.map { couponInfo ->
                ResponseInHouseBillingV1.CouponInfoList().apply {
                    cpnPublishCd = couponInfo.cpnPublishCd
                    cpnDlvUrl = couponInfo.cpnDlvUrl
                    // toInt throws on a non-numeric status code. Because applyFrom runs inside
                    // invoke's try, that surfaces as COMMON_ERROR.
                    cpnUseStatusCd = couponInfo.cpnUseStatusCd.toInt()
                }
            })

        val errorInfo = billingResponse.ErrorInfo()
        errorInfo.code = "00000"
        errorInfo.message = ""
        billingResponse.errorInfo = errorInfo
    }

    /**
     * Encrypts with the same uid and specifier key that invoke decrypts with, returning an empty
     * string when the repository yields null.
     */
    fun encrypt(uid: Int, specifier: String?, text: String): String {
        val clientKey = inhouseRepository.makeClientKey(uid, specifier)
        return inhouseRepository.encrypt(clientKey, text) ?: ""
    }

    /**
     * Returns null when no caller info is stored under the service key, as does
     * getCallerServiceName.
     */
    fun getCallerPackageName(serviceKey: String?): String? {
        val callerInfo = inhouseRepository.getCallerInfo(serviceKey)
        return callerInfo?.callerPackageName
    }

    fun getCallerServiceName(serviceKey: String?): String? {
        val callerInfo = inhouseRepository.getCallerInfo(serviceKey)
        return callerInfo?.callerServiceName
    }
}
