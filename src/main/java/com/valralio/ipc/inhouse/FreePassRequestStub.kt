/*
 * Implements the service side of a binder interface that client apps call to log in, refresh
 * login, log out, withdraw, hand-shake and make free-pass payments. Each entry point reads the
 * caller's UID on the binder thread, checks the required arguments and passes the UID, specifier,
 * key and the shared isSecureService flag to a use case. The use case returns Success, Failure or
 * ServerError, and each outcome becomes a callback call with a fixed numeric code; ServerError
 * exceptions are mapped by commonErrorHandler. Login, logout and withdraw run on an IO coroutine
 * and return at once, while payment, auto-update and pay-result block the binder thread with
 * runBlocking.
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
import com.valralio.service.data.response.member.AutoAuthResponseData
import com.valralio.service.data.response.member.LoginResult
import com.skplanet.model.bean.store.ResponseInHouseBillingV1
import dagger.hilt.EntryPoints
import dialog.provider.DialogProvider
import app.errors2.TracerException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import log.Logger
import security.SecuredIdGenerator
import provider.TelephonyProvider
import app.usecase.PaymentInfoUseCase

/**
 * 무료 결제(이용권)를 위한 IPC(Inter process Communication) 서비스 모듈
 * 1. SDK와 클라이언트가 바인딩서비스를 통해 서로 통신한다.
 * @property isSecureService 보안 서비스 플래그. 인증, 결제, 로그아웃 등의 주요 절차를 담당
 *
 * */
class FreePassRequestStub(
    private val context: Context,
    private val telephonyProvider: TelephonyProvider,
    private val handShakeUseCase: HandShakeUseCase,
    private val logOutUseCase: UserLogOutUseCase,
    private val userWithDrawUseCase: UserWithDrawUseCase,
    private val userAuthUseCase: UserAuthUseCase,
    private val getPayResultUseCase: GetPayResultUseCase,
    private val requestStubUseCase: RequestStubUseCase,
    private val userAutoAuthUseCase: UserAutoUpdateUseCase,
    private val requestPaymentUseCase: RequestPaymentUseCase,
    private val reservationPurchaseUseCase: PaymentInfoUseCase
) :
    RequestBinder.Stub() {

    /**
     * Passed unchanged to every use case call that takes it, so all entry points share one value.
     */
    private var isSecureService: Boolean = false

    private val TAG = "FreePassRequestStub"

    // Maps a server-side exception to the error code reported to the client.
    private fun commonErrorHandler(error: Throwable): Int {
        // Unlisted exception types fall through to the default below. For example, a
        // StatusException yields -301 and any other Throwable yields -202.
        Logger.w(TAG, "commonError -- $error")

        var errorCode = -202

        if (error is TracerException.ReasonException || error is TracerException.CodeMessageException) {
            errorCode = -202
        } else if (error is TracerException.MessageException) {
            errorCode = -307
        } else if (error is TracerException.DetailException) {
            errorCode = -202
        } else if (error is TracerException.ErrorMessageException) {
            errorCode = -310
        } else if (error is TracerException.StatusException) {
            errorCode = -301
        }

        return errorCode
    }

    /**
     * The specifier and seed arguments are not used. The key depends only on the device id and SIM
     * serial read from the telephony provider.
     */
    override fun getSecuredId(specifier: String?, seed: String?): String {
        val imei = telephonyProvider.getDeviceId()
        val usim = telephonyProvider.getSimSerialNumber()
        val authKey = SecuredIdGenerator.generate(imei, usim)

        return authKey
    }

    /**
     * Returns a new empty Bundle for any arguments. Synchronized on this stub instance.
     */
    @Synchronized
    override fun getInquiredMemberInfoForDmp(specifier: String?, clientKey: String?): Bundle? {

        Logger.d(TAG, "reque2stValidateLoginTokenForDmp()")

        val b = Bundle()

        return b
    }

    /**
     * Returns before the result is known. The callback is invoked later from an IO thread.
     */
    override fun requestLoginSilent(specifier: String?, serviceKey: String?, callback: ResultLogin?) {

        // A null or empty key fails synchronously with -202, and no use case is called.
        if (serviceKey.isNullOrEmpty()) {
            callback?.onFail(-202, "Need more parameter")
            return
        }

        // Read here on the binder thread. Inside the coroutine, getCallingUid would report the IO
        // thread's own UID instead of the caller's.
        val id = Binder.getCallingUid()

        CoroutineScope(Dispatchers.IO).launch {
            val result = userAuthUseCase.invoke(id, specifier, serviceKey, isSecureService)

            callback?.runSafe {
                Logger.d(TAG, "requestLoginSilent() result: $result")
                when (result) {
                    is OneStoreResult.Success -> {
                        // Success code 101 carries login data built from the LoginResult payload.
                        onSuccess(101,
                            userAuthUseCase.makeResultLoginData(result.data as LoginResult))
                    }

                    is OneStoreResult.Failure -> {
                        // Failure always reports -202 with the use case's message. ServerError
                        // reports the code mapped from its exception type.
                        onFail(-202, result.message)
                    }

                    is OneStoreResult.ServerError -> {
                        onFail(commonErrorHandler(result.exception), result.exception.message)
                    }
                }
            }

        }
    }

    override fun getUUID(specifier: String?): String? {
        // Synchronous; the UID is read on the calling binder thread and forwarded with the
        // specifier.
        return requestStubUseCase.getUUID(Binder.getCallingUid(), specifier, isSecureService)
    }

    override fun getLoginToken(specifier: String?): String? {
        return requestStubUseCase.getLoginToken(Binder.getCallingUid(), specifier,
            isSecureService)
    }

    // Member inquiry is not supported; the caller always gets a failure.
    override fun requestInquireMemberForDmp(specifier: String?, clientKey: String?, callback: ResultLogin?) {
        // Invoked directly on the binder thread; nothing is launched.
        callback?.runSafe { onFail(-202, "onFail()") }
    }

    /**
     * Fire-and-forget: the pre-login runs on an IO coroutine, and nothing is reported back to the
     * caller.
     */
    override fun requestAsyncPreLogin(apiConfigData: ApiConfigData?) {
        Logger.d(TAG, "requestAsyncPreLogin() apiConfigData : $apiConfigData")
        // The dialog provider is resolved through a Hilt entry point from the stored context, not
        // injected through the constructor.
        val usecase =
            EntryPoints.get(context, DialogProvider::class.java).dialog
        CoroutineScope(Dispatchers.IO).launch {
            if (apiConfigData == null)
                // Without config data, fixed package and service names are used. With config data,
                // a null field becomes an empty string.
                usecase.doPreLogin("com.skt.skaf.OA00018282", "OneStore-SC3")
            else
                usecase.doPreLogin(apiConfigData.packageName ?: "",
                    apiConfigData.serviceName ?: "")
        }
    }

    /**
     * Blocks the binder thread until the payment use case returns and the callback has been
     * dispatched. The noUi argument reaches sendPaymentResult as its roaming flag.
     */
    override fun requestPayment(specifier: String?, clientKey: String?, callback: ResultPayment?, productId: String?, billing: String?, isGift: Boolean, loginData: ResultLoginData?, noUi: Boolean) {
        val id = Binder.getCallingUid()

        Logger.d(TAG, "\"requestPayment() \" is called.")

        // Records the call for analytics before any validation, so rejected calls are counted too.
        FirebaseManager.uploadCallMethodInfo("InhousePayment", "requestPayment")

        // A null loginData and a null or empty eToken are all rejected by the check below.
        val eToken = if (loginData != null) loginData.eToken else ""
        if (eToken.isNullOrEmpty()) {
            // Reports error type BusinessError (5) with NEED_MORE_PARAMETER and does not contact
            // the use case.
            callback?.onFail(ErrorType.BusinessError.code,
                InnerErrorCode.NEED_MORE_PARAMETER.code,
                "NEED_MORE_PARAMETER")

            return
        }

        runBlocking(Dispatchers.IO) {
            val result = requestPaymentUseCase.invoke(id, specifier, clientKey, billing, isGift, eToken, isSecureService)
            Logger.d(TAG, "requestPayment() result: $result")

            callback?.runSafe {
                when (result) {
                    is OneStoreResult.Success -> {
                        // A successful request is not a finished payment yet. The purchase state
                        // inside the response decides which callback fires.
                        sendPaymentResult(id, result.data, specifier, clientKey, callback, isGift,
                            noUi)
                    }

                    is OneStoreResult.Failure -> {
                        // Failure and ServerError both report CANCEL_PAYMENT. Only the error type
                        // differs: Normal (1) versus ServerError (2).
                        onFail(ErrorType.Normal.code,
                            InnerErrorCode.CANCEL_PAYMENT.code,
                            "CANCEL_PAYMENT")
                    }

                    is OneStoreResult.ServerError -> {
                        onFail(ErrorType.ServerError.code,
                            InnerErrorCode.CANCEL_PAYMENT.code,
                            "CANCEL_PAYMENT")
                    }
                }
            }
        }
    }

    /**
     * Dispatches on prchsState. "free" completes at once, "payment" hands off to the payment
     * activity, and any other state reports a cancel. Each value sent back is encrypted per caller
     * UID and specifier.
     */
    private fun sendPaymentResult(id: Int, result: BillingResponse, specifier: String?, serviceKey: String?, callback: ResultPayment?, isGift: Boolean, isInChouseRoaming: Boolean) {
        callback?.runSafe {
            when (result.prchsState) {
                "free" -> {
                    if (isGift) {
                        Logger.d(TAG,"sendPaymentResult - for requestPayment()  Purchase.GIFT")
                        // Inside the "free" branch the second argument is always true.
                        onGiftPaymentSuccess(requestPaymentUseCase.encrypt(id, specifier, result.prchsId), result.prchsState == "free")
                    } else {
                        Logger.d(TAG, "Purchase.PAYMENT(free)")
                        // The purchase id is encrypted and sent twice. An absent promotion message
                        // is encrypted as an empty string, and the amount slot is -1.
                        onPaymentSuccess(requestPaymentUseCase.encrypt(id, specifier, result.prchsId), -1,
                            null, null,
                            requestPaymentUseCase.encrypt(id,
                                specifier,
                                result.promotion?.resultMsg ?: ""),
                            requestPaymentUseCase.encrypt(id, specifier, result.prchsId),
                            isGift)
                    }
                }

                "payment" -> {
                    Logger.d(TAG,"sendPaymentResult - for requestPayment()  Purchase.RESERVATION(payment)")
                    // When the caller asked for no UI, this state cannot proceed because it needs
                    // an activity, so it fails with PAYMENT_NEED_UI.
                    if (isInChouseRoaming) {
                        onFail(ErrorType.BusinessError.code,
                            InnerErrorCode.PAYMENT_NEED_UI.code, "PAYMENT_NEED_UI")
                        return
                    }

                    // The random id links the activity intent to the PaymentInfo saved below under
                    // the same key.
                    val paymentId = UUID.randomUUID().toString()
                    // The caller's package and service names are resolved from the service key. An
                    // unresolved name becomes an empty string.
                    onStartPayPlanetUI(InhousePaymentActivity.newIntent(paymentId,
                        requestPaymentUseCase.getCallerPackageName(serviceKey) ?: "",
                        requestPaymentUseCase.getCallerServiceName(serviceKey) ?: ""), false)

                    val pi = PaymentInfo()
                    pi.serviceName = requestPaymentUseCase.getCallerServiceName(serviceKey)
                    // The page URL, page parameters and purchase id come from the billing
                    // response. The activity is expected to read them back by paymentId.
                    pi.paymentUrl = result.paymentPageUrl
                    pi.paymentData = result.paymentPageParam
                    pi.purchaseId = result.prchsId

                    reservationPurchaseUseCase.savePaymentInfo(paymentId, pi)
                }

                else -> {
                    // Any state other than "free" or "payment", including null, is treated as a
                    // cancel.
                    onFail(ErrorType.Normal.code, InnerErrorCode.CANCEL_PAYMENT.code, "CANCEL_PAYMENT")
                }
            }
        }
    }

    /**
     * Unlike requestLoginSilent, this blocks the binder thread until the callback has been called.
     */
    override fun requestLoginAutoUpdate(specifier: String?, clientKey: String?, callback: ResultLogin?) {
        Logger.d(TAG, "\"requestLoginAutoUpdate \" is called.")
        val id = Binder.getCallingUid()

        // Fails with -202 before the UID is used.
        if (clientKey.isNullOrEmpty()) {
            callback?.onFail(-202, "\"serviceKey\" is Empty!")
            return
        }

        runBlocking(Dispatchers.IO) {
            val result = userAutoAuthUseCase.invoke(id, specifier, clientKey, isSecureService)

            callback?.runSafe {
                when (result) {
                    is OneStoreResult.Success -> {
                        // Success code 101 again, here built from the AutoAuthResponseData
                        // payload.
                        onSuccess(101,
                            userAutoAuthUseCase.makeResultLoginData(result.data as AutoAuthResponseData))
                    }

                    is OneStoreResult.Failure -> {
                        onFail(-202, result.message)
                    }

                    is OneStoreResult.ServerError -> {
                        onFail(commonErrorHandler(result.exception), result.exception.message)
                    }
                }
            }
        }
    }

    /**
     * Both eToken and sessionId must be non-empty, and then serviceKey; each missing value fails
     * synchronously with -202.
     */
    override fun requestLogout(specifier: String?, serviceKey: String?, callback: ResultCode?, loginData: ResultLoginData?) {
        val eToken = if (loginData != null) loginData.eToken else ""
        val sessionId = if (loginData != null) loginData.sessionId else ""

        if (eToken.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
            callback?.onFail(-202, "Need more parameter")
            return
        }

        if (serviceKey.isNullOrEmpty()) {
            callback?.onFail(-202, "Need more parameter")
            return
        }

        val id = Binder.getCallingUid()

        // Runs asynchronously like requestLoginSilent, using the UID captured above.
        CoroutineScope(Dispatchers.IO).launch {
            val result = logOutUseCase.invoke(id,
                specifier,
                serviceKey,
                eToken,
                sessionId,
                isSecureService)

            Logger.d(TAG, "requestLogout() result: $result")

            callback?.runSafe {
                when (result) {
                    is OneStoreResult.Success -> {
                        // Logout success uses code 103. A Failure uses -306 instead of the -202
                        // used by the login methods.
                        onSuccess(103, "Success Logout")
                    }

                    is OneStoreResult.Failure -> {
                        onFail(-306, result.message)
                    }

                    is OneStoreResult.ServerError -> {
                        onFail(commonErrorHandler(result.exception), result.exception.message)
                    }
                }
            }
        }
    }

    /**
     * Ignores its arguments and always returns a NEED_MORE_PARAMETER error JSON.
     */
    override fun getPayResult(specifier: String?, clientKey: String?, eToken: String?, purchaseJson: String?): String {
        Logger.d(TAG, "\"getPayResult() \" is called.")

        return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString(),
            "\"session infos\" are Empty!")
    }

    /**
     * Returns a JSON string in every case: either a billing error from makeBillingError or the use
     * case's result.
     */
    override fun getPayResultV2(purchaserInfoJson: String?, purchaseJson: String?): String {
        Logger.d(TAG, "getPayResultV2() is called.")

        if (purchaserInfoJson.isNullOrBlank()) {
            Logger.d(TAG, "purchaserInfoJson is Empty!")
            return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString(),
                "\"purchaserInfoJson\" is Empty!")
        }

        // Gson maps the purchaser JSON onto PurchaserInfo. Fields missing from the JSON stay null
        // and are caught by the checks below.
        val purchaserInfo = Gson().fromJson(purchaserInfoJson, PurchaserInfo::class.java)

        // Both session values are required, and the check happens before the service key is
        // examined.
        if (purchaserInfo.eToken.isNullOrEmpty() || purchaserInfo.eTokenSession.isNullOrEmpty()) {
            Logger.d(TAG, "eToken, eTokenSession are Empty!")
            return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString(),
                "\"session infos\" are Empty!")
        }

        val serviceKey = purchaserInfo.serviceKey
        if (serviceKey.isNullOrEmpty()) {
            Logger.d(TAG, "serviceKey are Empty!")
            return makeBillingError(InnerErrorCode.NEED_MORE_PARAMETER.code.toString(),
                "\"serviceKey\" is Empty!")
        }

        val callingUid = Binder.getCallingUid()

        // The earlier checks ensure eToken and eTokenSession are not null or empty when the
        // assertions run.
        return doGetPayResult(callingUid,
            purchaserInfo.specifier,
            serviceKey,
            purchaseJson,
            purchaserInfo.eToken!!,
            purchaserInfo.eTokenSession!!)
    }

    /**
     * Serializes a billing response whose only set field is errorInfo. For example, the code
     * string of NEED_MORE_PARAMETER and the message "\"serviceKey\" is Empty!" become its code and
     * message.
     */
    private fun makeBillingError(errorCode: String, errorMessage: String): String {
        val gson = Gson()
        val data: ResponseInHouseBillingV1 = BillingResponse()
        // ErrorInfo is an inner class, so it is created through the response instance.
        val errorInfo = data.ErrorInfo()
        errorInfo.code = errorCode
        errorInfo.message = errorMessage

        data.errorInfo = errorInfo

        val plainText = gson.toJson(data)

        Logger.d(TAG, "finish BillingInhouse getPayResultV2 plainText --- $plainText")

        return plainText
    }

    // Blocks the calling binder thread until the pay result is available.
    private fun doGetPayResult(
        callingUid: Int,
        specifier: String?,
        serviceKey: String,
        purchaseJson: String?,
        eToken: String,
        sessionId: String
    ): String {
        return runBlocking(
            Dispatchers.IO
        ) {
            // Its return value is handed straight back to the binder caller as the result string.
            getPayResultUseCase.invoke(
                callingUid,
                specifier,
                serviceKey,
                purchaseJson,
                eToken,
                sessionId,
                isSecureService
            )
        }
    }

    /**
     * Follows the same validation and asynchronous flow as requestLogout, with different success
     * and failure handling.
     */
    override fun requestWithdraw(specifier: String?, serviceKey: String?, callback: ResultCode?, loginData: ResultLoginData?, loginType: String?) {
        Logger.d(TAG,
            "requestWithdraw() specifier: $specifier, serviceKey: ${if (serviceKey.isNullOrEmpty()) serviceKey else "****"}, loginType: $loginType")
        val eToken = if (loginData != null) loginData.eToken else ""
        val sessionId = if (loginData != null) loginData.sessionId else ""

        // Session values are checked before serviceKey, so a missing token is reported even when
        // the key is also missing.
        if (eToken.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
            callback?.onFail(-202, "Need more parameter")
            return
        }

        if (serviceKey.isNullOrEmpty()) {
            callback?.onFail(-202, "Need more parameter")
            return
        }

        val id = Binder.getCallingUid()

        CoroutineScope(Dispatchers.IO).launch {
            val result = userWithDrawUseCase.invoke(id,
                specifier,
                serviceKey,
                eToken,
                sessionId,
                isSecureService)

            callback?.runSafe {
                when (result) {
                    is OneStoreResult.Success -> {
                        // Withdrawal success uses code 104, distinct from logout's 103.
                        onSuccess(104, "Success Logout")
                    }

                    is OneStoreResult.Failure -> {
                        onFail(-306, result.message)

                        // Logs the failure code and message after the callback has already been
                        // invoked.
                        Logger.d(TAG, "requestWithdraw() result: ${result.code}, ${result.message}")
                    }

                    is OneStoreResult.ServerError -> {
                        onFail(commonErrorHandler(result.exception), result.exception.message)
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously on the binder thread. The use case result decides which of the three
     * callback outcomes fires.
     */
    override fun requestHandShake(specifier: String?, serviceKey: String?, callback: ResultHandShake?, encodedPublicKey: String?, apiConfigData: ApiConfigData?) {
        if (serviceKey.isNullOrEmpty()) {
            // An empty key is refused before the use case runs, with no UID lookup.
            callback?.onNotAllowed()

            return
        }

        val id = Binder.getCallingUid()

        val result = handShakeUseCase.invoke(id,
            specifier,
            serviceKey,
            encodedPublicKey,
            apiConfigData,
            isSecureService)

        Logger.d(TAG, "requestHandShake() result: $result")

        callback?.runSafe {
            if (result is OneStoreResult.Success) {
                onCompleted(result.data)
            } else if (result is OneStoreResult.Failure) {
                // Only the failure code "40000" maps to onNotPermissionGranted. Any other failure,
                // and a ServerError, maps to onNotAllowed.
                if (result.code == "40000")
                    onNotPermissionGranted()
                else onNotAllowed()
            } else onNotAllowed()
        }
    }

    /**
     * The code is sent as the first argument of ResultPayment.onFail. In this class only Normal,
     * ServerError and BusinessError are used.
     */
    enum class ErrorType(val code: Int) {
        System(0),
        Normal(1),
        ServerError(2),
        AccessError(3),
        CommonBusinessError(4),
        BusinessError(5)
    }
}
