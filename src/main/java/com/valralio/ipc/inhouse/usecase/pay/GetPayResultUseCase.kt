/*
 * Turns an encrypted in-house purchase request into an encrypted JSON billing reply. invoke checks
 * its inputs in a fixed order: caller info, presence of purchaseJson, decryption, client check,
 * then account. It parses the decrypted JSON into RequestedBillingData and hands it to the
 * purchase use case. A success is mapped to a BillingResponse, possibly with a reserved payment
 * page and UI intent. Failures and thrown errors become error-only responses built by
 * makeBillingError. Every returned string is encrypted with the client key from makeClientKey, or
 * is empty when encryption yields null.
 */
package com.valralio.ipc.inhouse.usecase.pay

import account.AccountProvider
import app.inhouse.InhouseRepository
import app.usecase.InhousePurchaseUseCase
import app.usecase.PaymentInfoUseCase

import com.google.gson.Gson
import com.valralio.api.model.CallerInfo
import com.valralio.api.model.PaymentInfo
import com.valralio.component.ui.InhousePaymentActivity
import com.valralio.ipc.inhouse.BillingResponse
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode.ACCESSFAIL
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode.CAN_NOT_USE_BINDER
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode.COMMON_ERROR
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode.NEED_MORE_PARAMETER
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode.SERVER_ERROR
import com.valralio.service.data.request.purchase.RequestedBillingData
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PurchaseResponseData
import com.skplanet.model.bean.store.InHouseBillingV1
import com.skplanet.model.bean.store.ResponseInHouseBillingV1

import log.Logger

import app.errors2.TracerException.CodeMessageException
import app.errors2.TracerException.DetailException
import app.errors2.TracerException.ErrorMessageException
import app.errors2.TracerException.MessageException
import app.errors2.TracerException.ReasonException
import app.errors2.TracerException.StatusException

import java.util.UUID

class GetPayResultUseCase(
    private val inhousePurchaseUseCase: InhousePurchaseUseCase,
    private val reservationPurchaseUseCase: PaymentInfoUseCase,
    private val inhouseRepository: InhouseRepository,
    private val accountProvider: AccountProvider
) {
    private val TAG = "GetPayResultUseCase"


    /**
     * Copies the purchase result field by field and always sets errorInfo to code "00000" with an
     * empty message. Error replies from makeBillingError carry the caller's code instead.
     */
    private fun getBillingResponse(result: PurchaseResponseData): BillingResponse = BillingResponse().apply {
        this.paymentPageParam = result.paymentPageParam
        this.paymentPageUrl = result.paymentPageUrl
        this.prchsId = result.prchsId
        this.prchsState = result.prchsState
        this.promotion = ResponseInHouseBillingV1.Promotion().apply {
            resultCode = result.promotion.resultCode
            resultMsg = result.promotion.resultMsg
            eventType = result.promotion.type
            eventId = result.promotion.eventId
        }
        this.couponInfoList = result.couponList.map { info ->
            ResponseInHouseBillingV1.CouponInfoList().apply {
                this.cpnPublishCd = info.cpnPublishCd
                this.cpnDlvUrl = info.cpnDlvUrl
                // toInt throws NumberFormatException on a non-numeric status code. invoke's
                // runCatching catches it, and the else branch of handleServerError turns it into
                // COMMON_ERROR with an empty message.
                this.cpnUseStatusCd = info.cpnUseStatusCd.toInt()
            }
        }.toCollection(ArrayList())
        this.errorInfo = ErrorInfo().apply {
            code = "00000"
            message = ""
        }
    }


    /**
     * Gson fills InHouseBillingV1 from the decrypted text. Nulls are then flattened: missing
     * member id or name becomes "", a null product or product id becomes "", and missing lists
     * become empty lists.
     */
    private fun getValidBillingDataFrom(decryptedPurchaseJson: String) = Gson().fromJson(decryptedPurchaseJson, InHouseBillingV1::class.java).let { v1 ->
        RequestedBillingData(
            v1.prchsCaseCd,
            // purchase request path code; unknown paths fall back to the mobile code
            when (v1.prchsReqPathCd) {
                "mobile" -> "OR000405"
                "inapp" -> "OR000407"
                "shoppingCoupon" -> "OR000409"
                "ebookComic" -> "OR000444"
                else -> "OR000405"
            },
            v1.price,
            v1.count,
            v1.mediaId,
            v1.chargeMemberId ?: "",
            v1.chargeMemberNm ?: "",
            v1.productList?.map { product -> product?.prodId ?: "" } ?: emptyList(),
            v1.receiverList?.map { receiver ->
                RequestedBillingData.Receiver(receiver.mdn, receiver.name, receiver.giftMsg)
            } ?: emptyList()
        )
    }

    /**
     * Picks the reply code by exception type, and the first matching branch wins. Only
     * CodeMessageException keeps its own code; the other TracerException kinds map to a fixed
     * InnerErrorCode. Any other Throwable gets COMMON_ERROR with its message dropped.
     */
    private fun handleServerError(clientId: String?, e: Throwable) = when (e) {
        is StatusException,
        is DetailException -> makeBillingError(clientId, ACCESSFAIL.code.toString(), e.message ?: "")

        is CodeMessageException -> makeBillingError(clientId, e.code.toString(), e.message ?: "")

        is MessageException -> makeBillingError(clientId, COMMON_ERROR.code.toString(), e.message ?: "")

        is ErrorMessageException -> makeBillingError(clientId, SERVER_ERROR.code.toString(), e.message ?: "")

        is ReasonException -> makeBillingError(clientId, ACCESSFAIL.code.toString(), e.message ?: "")

        else -> makeBillingError(clientId, COMMON_ERROR.code.toString(), "")
    }

    /**
     * The reply holds only errorInfo. It is serialized and logged before encryption, so the log
     * shows plaintext. A null clientId encrypts with "", and a null encryption result gives "".
     */
    private fun makeBillingError(clientId: String?, errorCode: String, errorMessage: String) = Gson().toJson(BillingResponse().apply {
        errorInfo = ErrorInfo().apply {
            code = errorCode
            message = errorMessage
        }
    }).also {
        Logger.debug(TAG, "makeBillingError --- $it")
    }.let {
        inhouseRepository.encrypt(clientId.orEmpty(), it) ?: ""
    }

    /**
     * Only acts when prchsState is "payment"; any other state leaves billingResponse untouched. It
     * mutates billingResponse in place, so it must run before the response is serialized.
     */
    private fun reservationPurchase(callerInfo: CallerInfo, pid: String, billingResponse: BillingResponse) {
        if (billingResponse.prchsState == "payment") {
            // A fresh random key ties the saved PaymentInfo to the intent built below, which
            // receives the same key.
            val requestKey = UUID.randomUUID().toString()
            Logger.debug(TAG, "invoke : $requestKey, ${billingResponse.paymentPageUrl}")
            reservationPurchaseUseCase.savePaymentInfo(
                requestKey,
                PaymentInfo().apply {
                    serviceName = callerInfo.callerServiceName
                    paymentUrl = billingResponse.paymentPageUrl
                    paymentData = billingResponse.paymentPageParam
                    purchaseId = billingResponse.prchsId
                }
            )

            val intent = InhousePaymentActivity.newIntent(
                requestKey,
                callerInfo.callerPackageName,
                callerInfo.callerServiceName,
                null,
                pid
            )

            Logger.debug(TAG, " newPayment  =>  intent.action!! => ${intent.action!!}")

            // Copies the intent's action and its "KEY_VALUE_LIST" extra into the response. A
            // missing extra or a non-KeyValue element throws, and invoke's runCatching turns that
            // into a COMMON_ERROR reply.
            billingResponse.payUiIntent = BillingResponse.PayUiIntent(
                intent.action!!,
                (intent.getSerializableExtra("KEY_VALUE_LIST") as ArrayList<*>).map {
                    it as BillingResponse.KeyValue
                }.toMutableList()
            )
        }
    }

    suspend operator fun invoke(
        uid: Int,
        specifier: String?,
        serviceKey: String?,
        purchaseJson: String?,
        eToken: String?,
        sessionId: String?,
        isSecureService: Boolean
    ): String {
        // The same client key decrypts the request and encrypts every reply, including the early
        // error replies below.
        val clientId = inhouseRepository.makeClientKey(uid, specifier)
        // With no caller info for serviceKey, the reply carries code "40001" and an empty message.
        // No other check runs.
        val callerInfo = inhouseRepository.getCallerInfo(serviceKey) ?: return makeBillingError(clientId, "40001", "")

        // 구매 정보 입력값 검증
        if (purchaseJson.isNullOrBlank()) {
            return makeBillingError(clientId, NEED_MORE_PARAMETER.code.toString(), "\"purchaseJson\" is null or blank!")
        }

        // 구매 정보 복호화
        val decryptedPurchaseJson = inhouseRepository.decrypt(clientId, purchaseJson)
        // A null or blank decryption result is reported as a missing parameter, just like an
        // absent purchaseJson.
        if (decryptedPurchaseJson.isNullOrBlank()) {
            return makeBillingError(clientId, NEED_MORE_PARAMETER.code.toString(), "\"decryptedPurchaseJson\" is null or blank!")
        }

         // caller 확인
        if (!inhouseRepository.checkClient(clientId, isSecureService)) {
            // The client check runs only after decryption succeeds, so an undecryptable request
            // never reaches it.
            return makeBillingError(clientId, CAN_NOT_USE_BINDER.code.toString(), "")
        }

        // account 체크
        if (!accountProvider.hasAccount()) {
            return makeBillingError(clientId, COMMON_ERROR.code.toString(), "")
        }

        // 인앱 결제
        val purchaseData = getValidBillingDataFrom(decryptedPurchaseJson)

        // runCatching catches every Throwable from the purchase call, the mapping and the
        // reservation step, coroutine cancellation included. Each one becomes an encrypted error
        // reply instead of propagating.
        return runCatching {
            val result = inhousePurchaseUseCase(
                callerInfo,
                eToken.orEmpty(),
                sessionId.orEmpty(),
                purchaseData
            ) as OneStoreResult<PurchaseResponseData>
            when (result) {
                is OneStoreResult.Success -> {
                    // Uses the first product id as pid. An empty product list throws
                    // IndexOutOfBoundsException, which lands in getOrElse and becomes
                    // COMMON_ERROR.
                    getBillingResponse(result.data as PurchaseResponseData).also { billingResponse ->
                        reservationPurchase(callerInfo, purchaseData.productIdList[0], billingResponse)
                    }.let { responseData ->
                        Gson().toJson(responseData).also {
                            Logger.debug(TAG, "invoke().Success - $it")
                        }.let { json ->
                            inhouseRepository.encrypt(clientId, json)
                        }
                    } ?: ""
                }

                is OneStoreResult.Failure -> {
                    Logger.debug(TAG, "invoke().Failure - code:${result.code}, message:${result.message}")
                    // The server's failure code and message are passed through unchanged instead
                    // of being mapped to an InnerErrorCode.
                    makeBillingError(clientId, result.code, result.message)
                }

                is OneStoreResult.ServerError -> handleServerError(clientId, result.exception)
            }
        }.getOrElse { e ->
            Logger.debug(TAG, "invoke().getOrElse - $e")
            // Exceptions thrown here and ServerError results share the same type-to-code mapping.
            handleServerError(clientId, e)
        }
    }
}
