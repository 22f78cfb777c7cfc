/*
 * Serves another app's binder requests for login, logout, withdrawal, handshake, payment and
 * payment results, reading the caller's UID with Binder.getCallingUid and passing isSecureService
 * to the use case that does the work. Many methods first check their required strings and, when
 * one is missing, answer at once with a failure code. Otherwise they run the use case and wait for
 * it, usually with runBlocking on Dispatchers.IO, so the binder thread is held until a result
 * exists. Each OneStoreResult is mapped to callback calls: ServerError codes come from
 * commonErrorHandler or ErrorType, Failure and Success use fixed codes. A successful payment
 * continues in sendPaymentResult, which either starts the payment screen and stores PaymentInfo
 * under a shared random id, or reports a free purchase with encrypted fields.
 */
package com.valralio.ipc.inhouse

import android.content.Context
import android.os.Binder
import android.os.Bundle
import com.google.gson.Gson
import com.valralio.api.model.PaymentInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.component.ui.InhousePaymentActivity
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.common.ResultHandShake
import com.valralio.ipc.inhouse.usecase.auth.UserAuthUseCase
import com.valralio.ipc.inhouse.usecase.auth.UserAutoUpdateUseCase
import com.valralio.ipc.inhouse.usecase.auth.UserLogOutUseCase
import com.valralio.ipc.inhouse.usecase.auth.UserWithDrawUseCase
import com.valralio.ipc.inhouse.usecase.pay.GetPayResultUseCase
import com.valralio.ipc.inhouse.usecase.pay.RequestPaymentUseCase
import com.valralio.ipc.inhouse.usecase.stub.HandShakeUseCase
import com.valralio.ipc.inhouse.usecase.stub.RequestStubUseCase
import com.valralio.service.core.datamapper.ipc.inhouse.InnerErrorCode
import com.valralio.service.core.datamapper.ipc.inhouse.PurchaserInfo
import com.valralio.service.data.response.OneStoreResult
import com.skplanet.model.bean.store.ResponseInHouseBillingV1
import dagger.hilt.EntryPoints
import dialog.provider.DialogProvider
import app.errors2.TracerException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import log.Logger
import security.SecuredIdGenerator
import provider.TelephonyProvider
import app.usecase.PaymentInfoUseCase
import java.util.UUID

/**
 * Holds no mutable state of its own; every request depends only on its arguments, the caller's UID
 * and the injected use cases.
 */
class InhouseRequestStub(private val context: Context,
                          private val telephonyProvider: TelephonyProvider,
                          private val handShakeUseCase: HandShakeUseCase,
                          private val logOutUseCase: UserLogOutUseCase,
                          private val userWithDrawUseCase: UserWithDrawUseCase,
                          private val userAuthUseCase: UserAuthUseCase,
                          private val getPayResultUseCase: GetPayResultUseCase,
                          private val requestStubUseCase: RequestStubUseCase,
                          private val userAutoAuthUseCase: UserAutoUpdateUseCase,
                          private val requestPaymentUseCase: RequestPaymentUseCase,
                          private val reservationPurchaseUseCase: PaymentInfoUseCase)
    : RequestBinder.Stub() {
    private val TAG = InhouseRequestStub::class.java.simpleName
    /**
     * Fixed at true and passed unchanged to the use case calls that take it, so no path in this
     * class passes false.
     */
    private val isSecureService = true

    /**
     * 에러 타입
     */
    enum class ErrorType(val code: Int) {
        System(0),
        Normal(1),
        ServerError(2),
        AccessError(3),
        CommonBusinessError(4),
        BusinessError(5)
    }
    /**
     * Maps a server-error exception to a negative result code by testing its subtype in order, and
     * the first match wins. StatusException gives -310, DetailException gives -301 and
     * MessageException gives -307. The other listed subtypes, and any exception that matches none
     * of them, give -202.
     */
    private fun commonErrorHandler(error: Throwable): Int {
        var resultCode = -202
        Logger.w(TAG, "commonError -- $error")
        if (error is TracerException.ReasonException) {
            resultCode = -202
        } else if (error is TracerException.CodeMessageException) {
            resultCode = -202
        } else if (error is TracerException.MessageException) {
            resultCode = -307
        } else if (error is TracerException.ErrorMessageException) {
            resultCode = -202
        } else if (error is TracerException.StatusException) {
            resultCode = -310
        } else if (error is TracerException.DetailException) {
            resultCode = -301
        }
        return resultCode
    }

    @Synchronized
    override fun getInquiredMemberInfoForDmp(specifier: String?, clientKey: String?): Bundle {
        Logger.d(TAG, "reque2stValidateLoginTokenForDmp()")
        return Bundle()
    }

    /**
     * Blocks the calling binder thread until the use case returns, and hands its string back
     * unchanged; getPayResultV2 is the only caller and has already checked the token, session and
     * key.
     */
    private fun doGetPayResult(uid: Int,
                               specifier: String?,
                               clientKey: String,
                               purchaseJson: String?,
                               eToken: String,
                               sessionId: String): String =
            // 결제내역 동기
            runBlocking(Dispatchers.IO) {
                getPayResultUseCase(uid, specifier, clientKey, purchaseJson, eToken, sessionId, isSecureService)
            }

    /**
     * The UID has to be read on the binder thread that is handling the transaction; called outside
     * a transaction, Binder.getCallingUid returns this process's own UID.
     */
    override fun getLoginToken(specifier: String?): String? {
        val callingUid = Binder.getCallingUid()
        return requestStubUseCase.getLoginToken(callingUid, specifier, isSecureService)
    }

    /**
     * Ignores every argument and always returns the NEED_MORE_PARAMETER error JSON, so pay results
     * can only be fetched through getPayResultV2.
     */
    override fun getPayResult(specifier: String?, clientKey: String?, eToken: String?, purchaseJson: String?): String {
        Logger.d(TAG, "\"getPayResult() \" is called.")
        return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString()
                , "\"session infos\" are Empty!")
    }

    /**
     * Checks in a fixed order and stops at the first problem: blank or null JSON, then a missing
     * token or session, then a missing service key. For example, an empty session together with a
     * missing serviceKey reports only the "session infos" error.
     */
    override fun getPayResultV2(purchaserInfoJson: String?, purchaseJson: String?): String {
        Logger.d(TAG, "\"getPayResultV2() \" is called.")
        if (purchaserInfoJson == null || purchaserInfoJson.isBlank()) {
            return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString()
                    , "\"purchaserInfoJson\" is Empty!")
        }

        // Precondition: purchaserInfoJson must be valid JSON for PurchaserInfo, because Gson
        // throws JsonSyntaxException otherwise and this method does not catch it.
        val purchaserInfo = Gson().fromJson(purchaserInfoJson, PurchaserInfo::class.java)
        val eToken = purchaserInfo.eToken
        val sessionId = purchaserInfo.eTokenSession

        if (eToken.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
            return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString()
                    , "\"session infos\" are Empty!")
        } else if (purchaserInfo.serviceKey.isNullOrEmpty()) {
            return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString()
                    , "\"serviceKey\" is Empty!")
        }

        val callingUid = Binder.getCallingUid()
        // The !! cannot throw here, because the empty check above returns early when serviceKey is
        // null or empty.
        return doGetPayResult(callingUid, purchaserInfo.specifier, purchaserInfo.serviceKey!!, purchaseJson, eToken, sessionId)
    }

    /**
     * Builds a BillingResponse whose only set field is errorInfo and serializes it; Gson leaves
     * null fields out by default, so the JSON carries mainly the error code and message.
     */
    private fun makeBillingError(errorCode: String, errorMessage: String): String {
        val gson = Gson()
        val billingResponse: ResponseInHouseBillingV1 = BillingResponse()
        val error = billingResponse.ErrorInfo()

        error.code = errorCode
        error.message = errorMessage

        billingResponse.errorInfo = error

        val plainText = gson.toJson(billingResponse)
        Logger.d(TAG, "finish BillingInhouse getPayResultV2 plainText --- $plainText")

        return plainText
    }

    /**
     * Ignores specifier and seed; the result depends only on the device id and subscriber id
     * returned by telephonyProvider.
     */
    override fun getSecuredId(specifier: String?, seed: String?): String =
            SecuredIdGenerator.generate(telephonyProvider.getDeviceId(),
                    telephonyProvider.getSubscriberId())

    /**
     * Reads the caller's UID on the binder thread before delegating, for the same reason as
     * getLoginToken.
     */
    override fun getUUID(specifier: String?): String? {
        val callingUid = Binder.getCallingUid()
        return requestStubUseCase.getUUID(callingUid, specifier, isSecureService)
    }


    /**
     * Returns at once and runs the pre-login in a new IO coroutine that is not kept anywhere, so
     * the caller gets no result or error back. A null apiConfigData uses fixed package and service
     * names, and null fields inside it become empty strings.
     */
    override fun requestAsyncPreLogin(apiConfigData: ApiConfigData?) {
        Logger.d(TAG, "requestAsyncPreLogin() apiConfigData : $apiConfigData")

        // The dialog provider is looked up through Hilt EntryPoints on context each time, before
        // the coroutine starts, so a lookup failure is thrown on the binder thread.
        val usecase = EntryPoints.get(context, DialogProvider::class.java).getDialog()

        CoroutineScope(Dispatchers.IO).launch {
            if (apiConfigData == null) {
                usecase.doPreLogin("com.skt.skaf.OA00018282", "OneStore-SC3")
            } else {
                usecase.doPreLogin(packageName = apiConfigData.packageName ?: "",
                        serviceName = apiConfigData.serviceName ?: "")
            }
        }
    }

    /**
     * Unlike the login methods, this calls handShakeUseCase directly on the binder thread without
     * runBlocking. An empty serviceKey is refused before the use case is reached.
     */
    override fun requestHandShake(specifier: String?,
                                  serviceKey: String?,
                                  callback: ResultHandShake?,
                                  encodedPublicKey: String?,
                                  apiConfigData: ApiConfigData?
    ) {
        if (!serviceKey.isNullOrEmpty()) {
            val callingUid  = Binder.getCallingUid()
            val result = handShakeUseCase(callingUid, specifier, serviceKey, encodedPublicKey, apiConfigData, isSecureService)
            Logger.d(TAG, "requestHandShake() result: $result")

            callback.invokeIfAlive { resultCallback ->
                when (result) {
                    is OneStoreResult.ServerError -> resultCallback.onNotAllowed()
                    is OneStoreResult.Failure -> {
                        // The code is compared as an exact string: only "40000" means permission
                        // not granted, and every other failure code, like every ServerError,
                        // becomes onNotAllowed.
                        when (result.code) {
                            "40000" -> resultCallback.onNotPermissionGranted()
                            else -> resultCallback.onNotAllowed()
                        }
                    }
                    is OneStoreResult.Success -> resultCallback.onCompleted(result.data)
                }
            }
        } else {
            // With a missing key the callback is called directly rather than through
            // invokeIfAlive, and a null callback means no reply is sent.
            callback?.onNotAllowed()
        }
    }

    /**
     * Does no work: the callback, through invokeIfAlive, always gets onFail with -202.
     */
    override fun requestInquireMemberForDmp(specifier: String?, clientKey: String?, callback: ResultLogin?) {
        callback.invokeIfAlive { resultCallback -> resultCallback.onFail(-202, "onFail()") }
    }

    override fun requestLoginAutoUpdate(specifier: String?, clientKey: String?, callback: ResultLogin?) {
        // caller
        val callingUid = Binder.getCallingUid()
        Logger.d(TAG, "requestLoginAutoUpdate is called.")

        if (!clientKey.isNullOrEmpty()) {
            runBlocking(Dispatchers.IO) {
                val result = userAutoAuthUseCase(callingUid, specifier, clientKey, this@InhouseRequestStub.isSecureService)

                callback.invokeIfAlive { resultCallback ->
                    when (result) {
                        is OneStoreResult.ServerError -> resultCallback.onFail(commonErrorHandler(result.exception), result.exception.message)
                        is OneStoreResult.Failure -> resultCallback.onFail(-202, result.message)
                        is OneStoreResult.Success -> resultCallback.onSuccess(101, userAutoAuthUseCase.makeResultLoginData(result.data))
                    }
                }
            }
        } else {
            callback?.onFail(-202, "\"serviceKey\" is Empty!")
        }
    }

    override fun requestLoginSilent(specifier: String?,
                                    serviceKey: String?,
                                    callback: ResultLogin?) {
        Logger.d(TAG, "requestLoginSilent() specifier: $specifier, serviceKey: $serviceKey")

        if (!serviceKey.isNullOrEmpty()) {
            val handler = CoroutineExceptionHandler { _, throwable -> callback?.onFail(-202, throwable.message) }
            val callingUid  = Binder.getCallingUid()

            runBlocking {
                withContext(Dispatchers.IO + handler) {
                    // On Success, the login data is built by userAuthUseCase.makeResultLoginData
                    // and sent with code 101; a Failure sends -202 with its message, and a
                    // ServerError sends the commonErrorHandler code.
                    val result = userAuthUseCase(callingUid, specifier, serviceKey, this@InhouseRequestStub.isSecureService)
                    Logger.d(TAG, "requestLoginSilent() result: $result")

                    callback.invokeIfAlive { resultCallback ->
                        when (result) {
                            is OneStoreResult.ServerError -> resultCallback.onFail(commonErrorHandler(result.exception), result.exception.message)
                            is OneStoreResult.Failure -> resultCallback.onFail(-202, result.message)
                            is OneStoreResult.Success -> resultCallback.onSuccess(101, userAuthUseCase.makeResultLoginData(result.data))
                        }
                    }
                }
            }
        } else {
            callback?.onFail(-202, "Need more parameter")
        }
    }

    override fun requestLogout(specifier: String?, serviceKey: String?, callback: ResultCode?, loginData: ResultLoginData?) {
        // A null loginData, or a null field inside it, becomes an empty string, so the single
        // emptiness check below covers both cases.
        val eToken = loginData?.eToken ?: ""
        val sessionId = loginData?.sessionId ?: ""

        if (eToken.isEmpty() || sessionId.isEmpty()) {
            callback?.onFail(-202, "Need more parameter")
            return
        }

        // The login data is checked before the service key, and both failures send the same -202
        // message, so the caller cannot tell which one was missing.
        if (!serviceKey.isNullOrEmpty()) {
            val callingUid  = Binder.getCallingUid()
            runBlocking(Dispatchers.IO) {
                val result = logOutUseCase(callingUid, specifier, serviceKey, eToken, sessionId, this@InhouseRequestStub.isSecureService)
                Logger.d(TAG, "requestLogout() result: $result")

                callback.invokeIfAlive { resultCallback ->
                    when (result) {
                        is OneStoreResult.ServerError -> resultCallback.onFail(commonErrorHandler(result.exception), result.exception.message)
                        is OneStoreResult.Failure -> resultCallback.onFail(-306, result.message)
                        is OneStoreResult.Success -> resultCallback.onSuccess(103, "Success Logout")
                    }
                }
            }
        } else {
            callback?.onFail(-202, "Need more parameter")
        }
    }

    /**
     * The Firebase call is recorded before any validation, so rejected requests are counted too.
     * Only eToken is required here; clientKey is passed on as it is, even when it is null.
     */
    override fun requestPayment(specifier: String?, clientKey: String?, callback: ResultPayment?,
                                productId: String?, billing: String?, isGift: Boolean,
                                loginData: ResultLoginData?, noUi: Boolean) {
        Logger.d(TAG, "\"requestPayment() \" is called.")
        FirebaseManager.uploadCallMethodInfo("InhousePayment", "requestPayment")

        val callingUid = Binder.getCallingUid()
        val eToken = loginData?.eToken ?: ""

        // A missing token fails with ErrorType.BusinessError (5) and NEED_MORE_PARAMETER, and no
        // use case is called.
        if (eToken.isEmpty()) {
            callback?.onFail(ErrorType.BusinessError.code,
                             InnerErrorCode.NEED_MORE_PARAMETER.code,
                    InnerErrorCode.NEED_MORE_PARAMETER.toString())
            return
        }

        runBlocking(Dispatchers.IO) {
            val result = requestPaymentUseCase.invoke(callingUid, specifier, clientKey, billing, isGift, eToken, isSecureService)
            Logger.d(TAG, "requestPayment() result: $result")

            // ServerError and Failure both send CANCEL_PAYMENT and differ only in the ErrorType, 2
            // versus 1; only Success goes on to sendPaymentResult.
            callback.invokeIfAlive { resultCallback ->
                when (result) {
                    is OneStoreResult.ServerError -> {
                        resultCallback.onFail(ErrorType.ServerError.code,
                                InnerErrorCode.CANCEL_PAYMENT.code,
                                InnerErrorCode.CANCEL_PAYMENT.toString())
                    }
                    is OneStoreResult.Failure -> {
                        resultCallback.onFail(ErrorType.Normal.code,
                                InnerErrorCode.CANCEL_PAYMENT.code,
                                InnerErrorCode.CANCEL_PAYMENT.toString())
                    }
                    is OneStoreResult.Success -> {
                        // The raw callback is passed, not resultCallback, so sendPaymentResult
                        // applies invokeIfAlive again, and clientKey becomes its serviceKey.
                        sendPaymentResult(callingUid, result.data, specifier, clientKey, callback, isGift, noUi)
                    }
                }
            }
        }
    }

    /**
     * Follows the same checks and result mapping as requestLogout, but a success sends 104 instead
     * of 103.
     */
    override fun requestWithdraw(specifier: String?, serviceKey: String?, callback: ResultCode?, loginData: ResultLoginData?, loginType: String?) {
        val eToken = loginData?.eToken ?: ""
        val sessionId = loginData?.sessionId ?: ""

        if (eToken.isEmpty() || sessionId.isEmpty()) {
            callback?.onFail(-202, "Need more parameter")
            return
        }

        if (!serviceKey.isNullOrEmpty()) {
            val handler = CoroutineExceptionHandler { _, throwable -> callback?.onFail(-202, throwable.message) }
            val callingUid  = Binder.getCallingUid()

            runBlocking(Dispatchers.IO + handler) {
                val result = userWithDrawUseCase(callingUid, specifier, serviceKey, eToken, sessionId, this@InhouseRequestStub.isSecureService)
                Logger.d(TAG, "requestWithdraw() result: $result")

                callback.invokeIfAlive { resultCallback ->
                    when (result) {
                        is OneStoreResult.ServerError -> resultCallback.onFail(commonErrorHandler(result.exception), result.exception.message)
                        is OneStoreResult.Failure -> resultCallback.onFail(-306, result.message)
                        is OneStoreResult.Success -> resultCallback.onSuccess(104, "Success Logout")
                    }
                }
            }
        } else {
            callback?.onFail(-202, "Need more parameter")
        }
    }

    /**
     * Branches on response.prchsState. "payment" needs the payment screen, "free" is finished at
     * once, and any other state fails with Normal (1) and CANCEL_PAYMENT.
     */
    private fun sendPaymentResult(uid: Int,
                                  response: BillingResponse,
                                  specifier: String?,
                                  serviceKey: String?,
                                  ResultPayment: ResultPayment?,
                                  isGift: Boolean,
                                  noUi: Boolean) {
        ResultPayment.invokeIfAlive { resultCallback ->
            when (response.prchsState) {
                "payment" -> {
                    Logger.d(TAG, "sendPaymentResult - for requestPayment() " + " Purchase.RESERVATION(payment)")

                    // A caller that asked for noUi cannot complete a paid purchase, so it gets
                    // BusinessError (5) with PAYMENT_NEED_UI.
                    if (noUi) {
                        resultCallback.onFail(ErrorType.BusinessError.code,
                                InnerErrorCode.PAYMENT_NEED_UI.code,
                                InnerErrorCode.PAYMENT_NEED_UI.toString())
                    } else {
                        // The same random id goes into the activity intent and is the key for
                        // savePaymentInfo, which is how the payment screen finds the page URL,
                        // parameters and purchase id saved below.
                        val insertId = UUID.randomUUID().toString()
                        resultCallback.onStartPayPlanetUI(InhousePaymentActivity.newIntent(insertId,
                                requestPaymentUseCase.getCallerPackageName(serviceKey) ?: "",
                                requestPaymentUseCase.getCallerServiceName(serviceKey) ?: ""),
                                false)

                        val paymentInfo = PaymentInfo()
                        paymentInfo.serviceName = requestPaymentUseCase.getCallerServiceName(serviceKey)
                        paymentInfo.paymentUrl = response.paymentPageUrl
                        paymentInfo.paymentData = response.paymentPageParam
                        paymentInfo.purchaseId = response.prchsId
                        reservationPurchaseUseCase.savePaymentInfo(insertId, paymentInfo)
                    }
                }
                "free" -> {
                    // In this branch prchsState is always "free", so the second argument to
                    // onGiftPaymentSuccess is always true.
                    if (isGift) {
                        Logger.d(TAG, "sendPaymentResult - for requestPayment() " + " Purchase.GIFT")
                        resultCallback.onGiftPaymentSuccess(
                                requestPaymentUseCase.encrypt(uid, specifier, response.prchsId),
                                response.prchsState == "free")
                    } else {
                        Logger.d(TAG, "Purchase.PAYMENT(free)")
                        // Each string is encrypted with the caller's uid and specifier, and the
                        // purchase id is sent encrypted twice. A missing promotion becomes an
                        // encrypted empty string, and isGift is always false in this branch.
                        resultCallback.onPaymentSuccess(
                                requestPaymentUseCase.encrypt(uid, specifier, response.prchsId),
                                -1,
                                null,
                                null,
                                requestPaymentUseCase.encrypt(uid, specifier, response.promotion?.resultMsg ?: ""),
                                requestPaymentUseCase.encrypt(uid, specifier, response.prchsId),
                                isGift)
                    }
                }
                else -> {
                    // Any other purchase state, including null, is reported the same way as a
                    // failed payment request.
                    resultCallback.onFail(ErrorType.Normal.code,
                            InnerErrorCode.CANCEL_PAYMENT.code,
                            InnerErrorCode.CANCEL_PAYMENT.toString())
                }
            }
        }
    }

}
