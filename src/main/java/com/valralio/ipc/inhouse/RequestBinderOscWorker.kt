/*
 * Turns caller-app requests into blocking login, logout, withdraw and payment calls. Each public
 * apply method first passes its raw arguments to RequestBinderDataFixer, which returns a checked
 * result holding caller names and tokens. It then runs an Rx call from the login-silent use case,
 * CcsHelper or BmsHelper on the io scheduler with a 10-second timeout and blocks on blockingGet
 * for the value. Logout and withdraw remove the local account only after the server call returns
 * true, and broadcast only after that removal also returns true. Payment paths build an
 * InHouseBillingV1 from JSON or billing XML, send it through BmsHelper.startGetPaymentResult and
 * copy the BMS reply into the response object the caller passed in.
 */
package com.valralio.ipc.inhouse

import account.AccountProvider
import android.content.Context
import com.google.gson.Gson
import com.valralio.api.model.PaymentInfo
import com.valralio.api.model.parser.xml.ElementXMLParser
import com.valralio.component.ui.InhousePaymentActivity
import com.valralio.ipc.getLoginSilentUseCase
import com.valralio.ipc.cleanarch.InhouseBillingDataMapper
import com.valralio.ipc.common.crypto.CryptoToolInterface
import com.valralio.service.core.datamapper.ipc.inhouse.BillingResponse
import com.valralio.service.core.exceptions.common.NeedMoreParameter
import com.valralio.service.data.dto.bms.BmsPaymentDto
import com.valralio.service.di.DependenciesOSS
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory
import com.skplanet.model.bean.store.InHouseBillingV1
import com.skplanet.model.bean.store.ResponseInHouseBillingV1
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import log.Logger
import mapper.MemberCertificateMapper
import org.xmlpull.v1.XmlPullParser
import service.ServiceManager

class RequestBinderOscWorker {

    companion object {
        const val TAG = "InhouseRequestStub"
    }

    /**
     * Fetched from DependenciesOSS on first access; it receives router URLs after auto update and
     * stores PaymentInfo under a task id when a payment page is needed.
     */
    val serviceManager: ServiceManager by lazy {
        DependenciesOSS.getServiceManager()
    }

    /**
     * Used only by logout and withdraw, to remove the account and send the result broadcast.
     */
    val accountProvider: AccountProvider by lazy {
        DependenciesOSS.getAccountProvider()
    }

    /**
     * @return [ResultLoginData]
     */
    fun applyRequestLoginSilent(nonNullContext: Context, clientKey: String?): ResultLoginData {
        // The checked result supplies the context, last login info and caller names that the use
        // case below needs.
        val checkResult = RequestBinderDataFixer.checkValid(nonNullContext, clientKey)
        var response: ResultLoginData

        // If no value arrives within 10 seconds, the timeout error comes out of blockingGet as an
        // exception, so the method either returns a filled ResultLoginData or throws.
        getLoginSilentUseCase(
            checkResult.context,
            checkResult.lastLoginInfo,
            checkResult.callerServiceName,
            checkResult.callerPackageName,
            "requestLoginSilent() "
        )
            .request()
            .map { loginSilentResponse ->
                ResultLoginData().apply {
                    eToken = loginSilentResponse.eToken
                    webToken = loginSilentResponse.webToken
                    iv = loginSilentResponse.nonceCipherIv
                    algorithm = loginSilentResponse.nonceCipherAlgorithm
                    nonce = loginSilentResponse.nonceCipherNonce
                    memberNumber = loginSilentResponse.sessionMbrno
                    // Session id and member certificate both come from the same nested
                    // ccsLoginDtoResponse.
                    sessionId = loginSilentResponse.ccsLoginDtoResponse.sessionInfo
                    baseUrl = loginSilentResponse.routerBaseUrl
                    purchaseUrl = loginSilentResponse.routerPurchaseUrl
                    telcoCode = loginSilentResponse.telcoCode
                    memCert = MemberCertificateMapper().map(loginSilentResponse.ccsLoginDtoResponse)
                }
            }
            .subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS)
            .blockingGet().also {
                // blockingGet either returns or throws, so response is always assigned before the
                // return below.
                response = it
            }
        return response
    }

    fun applyRequestLoginAutoUpdate(clientKey: String?): ResultLoginData {
        // Only the client key is checked here; no context or last login info is needed for auto
        // update.
        val checkResult = RequestBinderDataFixer.checkLoginAutoUpdate(clientKey)
        Logger.log("applyRequestLoginAutoUpdate" + " pass value check ")
        var response: ResultLoginData

        val autoUpdateResult =
            CcsHelper.loginAutoUpdate(checkResult.callerServiceName, checkResult.callerPackageName)
                .subscribeOn(Schedulers.io())
                .map { l ->
                    Logger.log("applyRequestLoginAutoUpdate" + " success ccs response - telco code : " + l.response.telcoCd)
                    val resultData = ResultLoginData()
                    resultData.apply {
                        iv = l.cipherIv
                        algorithm = l.cipherAlgorithm
                        nonce = l.cipherNonce
                        baseUrl = l.router.urlBase
                        purchaseUrl = l.router.urlPurchase
                        l.router.let {
                            // Persists all three router URLs as a side effect of mapping,
                            // including the auto-update URL that ResultLoginData does not carry.
                            serviceManager.updateRouterUrls(it.urlBase, it.urlPurchase, it.urlAutoUpdate)
                        }
                        // The eToken is taken from the mapped member certificate, while webToken,
                        // memberNumber and sessionId are set to empty strings, unlike silent
                        // login, which fills them from the response.
                        memCert = MemberCertificateMapper().map(l.response).also {
                            eToken = it.eToken
                            webToken = ""
                            memberNumber = ""
                            sessionId = ""
                            telcoCode = l.response.telcoCd
                        }
                    }
                }
                .timeout(10, TimeUnit.SECONDS)
                .blockingGet().also {
                    response = it
                }
        return response
    }

    /**
     * @param loginData login 정보
     * @return 로그아웃 성공 여부
     */
    fun applyRequestLogout(clientKey: String?, loginData: ResultLoginData?): Boolean {
        Logger.log("  applyRequestLogout ---")
        // The "LOGOUT" label goes to the checker together with the client key and login data,
        // which yields the eToken and session info sent to the server.
        val checkResult = RequestBinderDataFixer.checkValid("LOGOUT", clientKey, loginData)
        var response = false
        Logger.logWithTag(TAG, "logout() - " + checkResult.loginDataEtoken)
        CcsHelper
            .logout(
                checkResult.callerServiceName,
                checkResult.callerPackageName,
                checkResult.loginDataEtoken,
                checkResult.loginDataSessionInfo
            )
            .subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS)
            .blockingGet().also { changeResult ->
                response = changeResult
            }

        // The local account is removed only when the server logout returned true; a false from the
        // server returns false with no local change.
        if (response) {
            response = accountProvider.removeAccount(false, true)
            Logger.logWithTag(TAG, "logout removeAccountManager res = $response")
        }
        // The broadcast is sent only if both the server call and the account removal succeeded.
        if (response) {
            accountProvider.sendBroadcast("com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR", checkResult.callerPackageName)
        }
        return response
    }

    /**
     * @param loginData login 정보
     * @return 탈퇴 성공 여부.
     */
    fun applyRequestWithDraw(clientKey: String?, loginData: ResultLoginData?): Boolean {
        Logger.log("  applyRequestWithDraw ---")
        // Same checks as logout under the "WITHDRAW" label; the checked result also supplies last
        // login info, which withdraw passes on.
        val checkResult = RequestBinderDataFixer.checkValid("WITHDRAW", clientKey, loginData)
        var response = false
        Logger.logWithTag(TAG, "withdraw() - " + checkResult.loginDataEtoken)
        CcsHelper
            .withdraw(
                checkResult.lastLoginInfo,
                checkResult.callerServiceName,
                checkResult.callerPackageName,
                checkResult.loginDataEtoken,
                checkResult.loginDataSessionInfo
            )
            .subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS)
            .blockingGet().also { changeResult ->
                response = changeResult
            }
        // Withdraw calls removeAccount with true as its first argument, where logout passes false;
        // the second argument is true in both.
        if (response) {
            response = accountProvider.removeAccount(true, true)
            Logger.logWithTag(TAG, "withdraw removeAccountManager res = $response")
        }
        if (response) {
            accountProvider.sendBroadcast("com.valralio.ipc.inhouse.LOGINBR_WITHDRAW_BR", checkResult.callerPackageName)
        }
        return response
    }

    /**
     * @param billing 결제정보
     * @param loginData login 정보
     * @return [OldBillingResponse]
     */
    fun applyRequestPayment(
        result: OldBillingResponse,
        billing: String?,
        crypto: CryptoToolInterface,
        clientKey: String?,
        loginData: ResultLoginData?,
        isGift: Boolean
    ): OldBillingResponse {
        Logger.log("  applyRequestPayment ---")
        // The billing string is decrypted before checking, and both the raw and decrypted forms go
        // to the checker.
        val checkResult = RequestBinderDataFixer.checkValid("PAYMENT", billing, crypto.decrypt(billing), loginData, clientKey)
        // This lambda ignores the sessionInfo parameter and always sends an empty session string
        // to bmsBilling, matching the empty session that getOldBillingResponse passes.
        getOldBillingResponse(result, checkResult, isGift) { eToken, sessionInfo, request ->
            BmsHelper.bmsBilling(eToken, "", request, checkResult.callerPackageName, checkResult.callerServiceName)
        }
        // The same result instance passed in is filled in place and returned.
        return result
    }

    /**
     * @return [BillingResponse]
     */
    fun applyGetPayResult(
        result: BillingResponse,
        crypto: CryptoToolInterface,
        clientKey: String?,
        purchaseJson: String?,
        eToken: String?,
        eTokenSessionInfo: String?
    ): BillingResponse {
        Logger.log("CcsHelper applyGetPayResult ---")
        // The purchase JSON is decrypted first; the eToken and its session info are checked
        // together with it.
        val checkResult = RequestBinderDataFixer.checkValid("PAYMENT", purchaseJson, crypto.decrypt(purchaseJson), clientKey, eToken, eTokenSessionInfo)
        Logger.logWithTag(TAG, " getPayResult purchaseJson  =>  " + checkResult.decryptedPurchaseJson)
        // Unlike the old payment path, the session info from the lambda parameter is forwarded to
        // bmsBilling.
        getBillingResponse(result, checkResult) { eToken, sessionInfo, request ->
            BmsHelper.bmsBilling(eToken, sessionInfo, request, checkResult.callerPackageName, checkResult.callerServiceName)
        }
        return result
    }

    /**
     * Copies a BMS payment reply onto the response. Promotion, coupon list and error info are
     * replaced with new objects on each call rather than merged.
     */
    private fun applyFrom(response: BillingResponse, result: BmsPaymentDto.Response) {
        response.paymentPageParam = result.paymentPageParam
        response.paymentPageUrl = result.paymentPageUrl
        response.prchsId = result.prchsId
        response.prchsState = result.prchsState

        response.promotion = ResponseInHouseBillingV1.Promotion().apply {
            resultCode = result.promotion.resultCode
            resultMsg = result.promotion.resultMsg
            eventType = result.promotion.type
            eventId = result.promotion.eventId
        }

        result.couponList.map { listdata ->
            ResponseInHouseBillingV1.CouponInfoList().apply {
                cpnPublishCd = listdata.cpnPublishCd
                cpnDlvUrl = listdata.cpnDlvUrl
                cpnUseStatusCd = listdata.cpnUseStatusCd.toInt()
            }
        }.also {
            // The mapped coupons are wrapped in an ArrayList; an empty coupon list gives an empty
            // ArrayList, not null.
            response.couponInfoList = ArrayList(it)
        }

        // ErrorInfo is created through the response instance, so it is bound to that response
        // object.
        response.errorInfo = response.ErrorInfo().apply {
            code = result.errorInfo.code
            message = result.errorInfo.message
        }
    }

    /**
     * RequestBinderDataFixer에서 만들어지는 결과 값을 사용해 결제 프로세스를 수행한다.
     */
    fun getBillingResponse(
        result: BillingResponse,
        checked: RequestBinderDataFixer.PaymentResult,
        billingFuntion: (eToken: String, sessionInfo: String, request: BmsPaymentDto.PurchaseRequest) -> BmsPaymentDto.Response
    ) {
        Logger.log("  getBillingResponse ---")
        // Gson builds the InHouseBillingV1 directly from the decrypted JSON; the old path parses
        // XML instead.
        Gson().fromJson(checked.decryptedPurchaseJson, InHouseBillingV1::class.java)
            .also { billing ->
                BmsHelper
                    .startGetPaymentResult(checked.eToken, checked.etokenSessionInfo, checked.lastLoginLoginToken, billing, InhouseBillingDataMapper(billingFuntion))
                    .subscribeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingGet().also {
                        Logger.logWithTag(TAG, "result purchase state =>  " + it.prchsState)
                        applyFrom(result, it)
                        // A payment task and UI intent are set up only when the purchase state is
                        // exactly "payment"; for any other state, payUiIntent is left as it was.
                        if (result.prchsState == "payment") {
                            // The random task id is the key shared by the stored PaymentInfo and
                            // the activity intent, which lets the payment screen find the URL and
                            // data stored here.
                            val taskId = UUID.randomUUID().toString()
                            serviceManager.putPaymentInfo(taskId, PaymentInfo().apply {
                                this.setServiceName(checked.callerServiceName)
                                this.setPaymentUrl(result.paymentPageUrl)
                                this.setPaymentData(result.paymentPageParam)
                                this.setPurchaseId(result.prchsId)
                            })

                            // Only the first product's id is passed, so productList must have at
                            // least one element, or get(0) throws.
                            val payIntent = InhousePaymentActivity.newPayment(taskId, checked.callerPackageName,
                                checked.callerServiceName, null, billing.productList.get(0).prodId)
                            Logger.logWithTag(TAG, " newPayment  =>  intent.action!! => ${payIntent.action!!}")
                            // The intent's action and its KEY_VALUE_LIST extra are copied into a
                            // plain PayUiIntent, with each element cast to KeyValue; a null action
                            // makes !! throw.
                            result.payUiIntent = BillingResponse.PayUiIntent(
                                payIntent.action!!,
                                (payIntent.getSerializableExtra("KEY_VALUE_LIST") as ArrayList<*>).map { keyValue ->
                                    keyValue as BillingResponse.KeyValue
                                }
                            )
                        }
                    }
            }
    }

    fun getOldBillingResponse(
        result: OldBillingResponse,
        checked: RequestBinderDataFixer.OldPaymentResult,
        isGift: Boolean,
        billingFuntion: (eToken: String, sessionInfo: String, request: BmsPaymentDto.PurchaseRequest) -> BmsPaymentDto.Response
    ) {
        // The decrypted billing XML is turned into InHouseBillingV1, with the gift flag choosing
        // the purchase case code.
        getRequestedBillingData(checked.decryptedBilling, isGift).also { billing ->
            Logger.logWithTag(TAG, " newPayment request " + Gson().toJson(billing))
            BmsHelper
                .startGetPaymentResult(checked.loginDataEtoken, "", checked.lastLoginLoginToken, billing, InhouseBillingDataMapper(billingFuntion))
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .blockingGet().also {
                    // Caller names are stored on the outer result before the inner billingResponse
                    // is filled from the BMS reply.
                    result.callerPackageName = checked.callerPackageName
                    result.callerServiceName = checked.callerServiceName

                    applyFrom(result.billingResponse, it)
                }
        }
    }

    /**
     * Walks the pull-parser events and builds a billing request from the first billing start tag
     * it finds. It stops early at the end tag of profiles, and it stops at the end of the
     * document. Any exception during parsing is logged and rethrown as NeedMoreParameter with a
     * parse-failure message. When no billing element is found, it throws NeedMoreParameter with a
     * different message.
     */
    private fun getRequestedBillingData(
        decryptedBilling: String,
        isGift: Boolean
    ): InHouseBillingV1 {
        Logger.logWithTag(TAG, "getBilling() $decryptedBilling")
        try {
            val factory = ShopClientXmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(
                ByteArrayInputStream(
                    decryptedBilling.toByteArray(Charsets.UTF_8)
                ),
                "UTF-8"
            )
            // next() is called before the loop, so the first event checked is the one after the
            // document start; name is null for non-tag events, so those never match.
            var eventType = parser.next()
            var tagName = parser.name
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName == "billing") {
                        val request = ElementXMLParser.parseBilling(parser)
                        val billing = InHouseBillingV1()
                        // Chosen by the shopping coupon name, e.g. "inapp" gives "OR000407"; any
                        // name not listed falls back to the same code as "mobile".
                        billing.prchsReqPathCd = when (request.shoppingCoupon.name) {
                            "mobile" -> "OR000405"
                            "inapp" -> "OR000407"
                            "shoppingCoupon" -> "OR000409"
                            "ebookComic" -> "OR000444"
                            else -> "OR000405"
                        }
                        // The gift flag alone chooses between the two purchase case codes.
                        billing.prchsCaseCd = if (isGift) "OR020302" else "OR020301"
                        billing.price = request.amount
                        billing.count = request.shoppingCouponCount
                        billing.flag = "B"
                        billing.mediaId = request.visitPathCd
                        val products =
                            request.relationProductIds.map { s -> InHouseBillingV1.Product(s) }
                        billing.productList = ArrayList(products)
                        billing.chargeMemberId = request.chargeMemberId
                        billing.chargeMemberNm = request.chargeMemberNm
                        // Receivers are added only when the list is non-empty; each one gets the
                        // same receiverNm and the first description's value, or "" when there are
                        // no descriptions.
                        if (request.receivers.size > 0) {
                            val receivers = request.receivers.map { s ->
                                InHouseBillingV1.Receiver(
                                    s,
                                    request.receiverNm,
                                    if (request.descriptions.size > 0) {
                                        request.descriptions[0].value
                                    } else {
                                        ""
                                    }
                                )
                            }
                            billing.receiverList = ArrayList(receivers)
                        }
                        // Returns as soon as the first billing element is built; any later billing
                        // elements are never read.
                        return billing
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // A closing profiles tag ends the walk, which leads to the "Billing is null!"
                    // exception below.
                    if (tagName == "profiles") {
                        break
                    }
                }
                eventType = parser.next()
                tagName = parser.name
            }
        } catch (e: Exception) {
            Logger.logException(TAG, e)
            throw NeedMoreParameter("Billing parsing is Fail!")
        }
        // Reached only when the walk ends without meeting a billing start tag.
        throw NeedMoreParameter("Billing is null!")
    }
}
