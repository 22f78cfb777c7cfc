/*
 * Sends in-house billing requests and fetches payment results. bmsBilling resolves the SIM for the
 * calling package, attaches the token and session, waits for the cipher nonce, then sends the
 * billing request through BmsClient and blocks until the reply arrives. startGetPaymentResult
 * copies an InHouseBillingV1 into RequestedBillingData and hands it to a PaymentResultRequest.
 * Both paths use the service and multi-SIM managers, which are read once when the object is first
 * initialised.
 */
package com.valralio.ipc.inhouse

import cb.ServiceManager
import com.valralio.service.core.datamapper.header.RequestInfo
import com.valralio.service.core.datamapper.ipc.inhouse.RequestedBillingData
import com.valralio.service.data.dto.bms.BmsPaymentDto
import com.valralio.service.data.dto.bms.BmsPaymentDto.Receiver
import com.valralio.service.di.DependenciesOSS
import com.skplanet.model.bean.store.InHouseBillingV1
import ea.NonceUseCase
import ha.PaymentResultRequest
import log.Logger
import a9.MultiSimManager
import lb.BillingDataGateway
import m6.BmsClient
import io.reactivex.Single
import java.util.concurrent.TimeUnit

object BmsHelper {
    private val serviceManager: ServiceManager = DependenciesOSS.getServiceManager()
    private val multiSimManager: MultiSimManager = DependenciesOSS.getMultiSimManager()

    /**
     * Blocks the calling thread. The 10-second timeout covers both the nonce wait and the billing
     * call, and blockingGet rethrows a timeout or any upstream error. singleOrError fails if the
     * nonce stream emits no item or more than one item.
     */
    val bmsBilling: (String, String, BmsPaymentDto.PurchaseRequest, String, String) -> BmsPaymentDto.Response = { eToken, sessionInfo, purchaseRequest, callingPackageName, callingServiceName ->
        val requestInfo = serviceManager.createRequestInfo(callingPackageName, callingServiceName)
        val resolveSimResult = multiSimManager.resolveSim(requestInfo)

        Logger.debug("BmsHelper", "bmsBilling() -- request ccs start sessionInfo : $sessionInfo")

        resolveSimResult.setEToken(eToken)
        resolveSimResult.setSessionInfo(sessionInfo)

        NonceUseCase.cipherNonce(resolveSimResult, false)
            .singleOrError()
            .map {
                val header = header("entity/user/billing/v1", resolveSimResult)
                // Sets fields on the caller's purchaseRequest object itself, so the caller sees
                // the flag and sid afterwards.
                purchaseRequest.flag = "B"
                purchaseRequest.sid = resolveSimResult.getDeviceInfo().getSubToken()
                val response = BmsClient.instance.requestBilling(header, purchaseRequest)
                Logger.info("resultCode : " + response.getErrorInfo().getCode() + ", resultMsg : " + response.getErrorInfo().getCode())
                return@map response
            }
            .timeout(10, TimeUnit.SECONDS)
            .blockingGet()
    }

    fun startGetPaymentResult(
        eToken: String,
        sessionInfo: String,
        loginToken: String,
        inHouseBillingV1: InHouseBillingV1,
        billingDataGateway: BillingDataGateway
    ): Single<BmsPaymentDto.Response> {
        val paymentResult = PaymentResultRequest(eToken, sessionInfo, loginToken)
        paymentResult.setBillingDataGateway(billingDataGateway)

        val prchsCaseCd = inHouseBillingV1.prchsCaseCd
        // Any unlisted or null code falls to the else branch, so this is never null in practice.
        // For example, "inapp" gives "OR000407" and "web" gives "OR000405".
        val prchsReqPathCd: String? = when (inHouseBillingV1.prchsReqPathCd) {
            "ebookComic" -> "OR000444"
            "shoppingCoupon" -> "OR000409"
            "mobile" -> "OR000405"
            "inapp" -> "OR000407"
            else -> "OR000405"
        }
        val price = inHouseBillingV1.price
        val count = inHouseBillingV1.count
        val mediaId = inHouseBillingV1.mediaId
        // If productList is null, this stays null and is not replaced by an empty list.
        var productIds: ArrayList<String>? = null
        if (inHouseBillingV1.productList != null) {
            productIds = ArrayList(inHouseBillingV1.productList.size)
            for (item in inHouseBillingV1.productList) {
                // A null item becomes an empty string, so the list keeps the same length and order
                // as productList.
                productIds.add(item?.prodId ?: "")
            }
        }
        val chargeMemberId = inHouseBillingV1.chargeMemberId
        val chargeMemberNm = inHouseBillingV1.chargeMemberNm
        var receiverList: ArrayList<Receiver?>? = null
        if (inHouseBillingV1.receiverList != null) {
            receiverList = ArrayList(inHouseBillingV1.receiverList.size)
            for (item in inHouseBillingV1.receiverList) {
                // A null receiver is kept as a null entry, so positions still match the source
                // receiverList.
                val receiver = if (item != null) Receiver(item.mdn, item.name, item.giftMsg) else null
                receiverList.add(receiver)
            }
        }

        val requestedBillingData = RequestedBillingData(
            prchsCaseCd = prchsCaseCd,
            prchsReqPathCd = prchsReqPathCd,
            price = price,
            count = count,
            mediaId = mediaId,
            chargeMemberId = chargeMemberId,
            chargeMemberNm = chargeMemberNm,
            productIds = productIds,
            receiverList = receiverList
        )

        return paymentResult.fetch(requestedBillingData)
    }

    // region util

    private fun header(contentsURI: String, requestInfo: RequestInfo): Map<String, String> {
        // The last flag is true only for the login auto-update path. For the billing path used by
        // bmsBilling it is false.
        return serviceManager.createHeaders(requestInfo, contentsURI, "", "entity/user/loginAutoUpdate/v3" == contentsURI)
    }

    // endregion util
}
