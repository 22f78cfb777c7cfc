/*
 * Turns a payment request into either a payment page URL and query passed to the caller's
 * callback, or a PurchaseEvent on events. Commercial requests take the caller's first signing hash
 * and call the purchase use case. A successful response stores any refreshed login and web tokens.
 * Each failure is thrown as a typed exception, which requestPurchase catches and maps to one
 * event. Non-commercial requests skip the server and build the billing URL and query locally from
 * the stored login token. Subscription changes use a separate use case: success goes to the
 * callback and failures become events.
 */
package app.errors

import android.net.Uri
import android.util.Base64

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import billing.BillingError as BillingFailure

import com.valralio.api.model.CallerInfo
import com.valralio.service.common.extensions.BooleanUtils
import com.valralio.service.core.exceptions.iap.IapAuthFailedByLoginToken
import com.valralio.service.core.exceptions.iap.IapBillingException
import com.valralio.service.core.exceptions.iap.IapNeedAuthForLimitedCancel
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.core.exceptions.iap.NeedAuthForLimitedCancelException
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.response.OneStoreResult

import web.WebUrlGenerator

import account.AccountProvider

import log.Logger

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import app.iap.billing.AppValidator
import app.iap.billing.PaymentParamsMapper
import app.iap.billing.PurchaseRequestUseCase

/**
 * IAP 구매 및 구독 변경 요청을 처리하는 ViewModel.
 *
 * 결제 흐름 요약
 * -----------
 * 1) 호출 앱의 서명 해시 조회
 * 2) IAP 결제 API 호출 → 결제 화면 이동 URL과 쿼리를 콜백으로 전달
 * 3) 실패 시 오류를 [PurchaseEvent]로 매핑하여 [events]로 전달
 */
class IapPurchaseViewModel(
    private val accountProvider: AccountProvider,
    private val webUrlGenerator: WebUrlGenerator,
    private val purchaseUseCase: PurchaseRequestUseCase,
    private val updateSubscriptionUseCase: PaymentParamsMapper,
    private val appValidator: AppValidator
) : ViewModel() {
    /**
     * Log tag passed to every Logger.log call in this class.
     */
    private val TAG = "IapPurchaseViewModel"

    /**
     * Codes set by this class rather than the server: 10 is used when login-token auth fails on
     * the isJWS path, and 12 when no signing hash is available.
     */
    companion object {
        private const val ERROR_CODE_PURCHASE_FAILED = 10
        private const val ERROR_CODE_USE_FAIL = 12
    }

    /**
     * 뷰모델 전용 이벤트 흐름.
     * - [events]로 외부에 노출된다.
     */
    private val eventChannel = MutableSharedFlow<PurchaseEvent>()
    /**
     * The flow has the default zero replay and no extra buffer, so emit waits for the current
     * collectors, and an event emitted while nothing is collecting is lost.
     */
    val events: SharedFlow<PurchaseEvent> = eventChannel.asSharedFlow()

    /**
     * 구매 요청을 서버에 전송하고 결과를 처리하는 내부 함수.
     *
     * 처리 단계:
     * 1. IAP API 호출
     * 2. 성공 시 결제 페이지 URL/쿼리를 콜백으로 전달
     * 3. 실패 시 에러 코드별로 예외 타입을 구분하여 처리
     */

    private suspend fun performPurchase(
        callerInfo: CallerInfo,
        params: IapPaymentParams,
        glDeviceName: String,
        apkSignedHash: String,
        isEToken: Boolean, //이토큰 사용유무
        callback: (String, String) -> Unit
    ) {

        // Suspends until the use case returns a OneStoreResult; anything the use case throws
        // reaches the catch in requestPurchase.
        val purchaseResponse = purchaseUseCase.purchase(
            callerInfo,
            params,
            glDeviceName,
            apkSignedHash,
            isEToken,
            true
        )

        // Every branch except a usable Success throws, so the caller sees failures only as
        // exceptions and never through the callback.
        when (purchaseResponse) {
            is OneStoreResult.Success -> {
                purchaseResponse.data.let { data ->


                    Logger.log(TAG, "onSuccess() url :: ${data.paymentPageUrl}")
                    Logger.log(TAG, "onSuccess() query :: ${data.paymentPageParam}")


                    // Checked before tokens are saved or the callback runs, so an empty URL or
                    // query never reaches the callback; it is reported as PurchaseFailed with code
                    // 3.
                    if (data.paymentPageUrl.isEmpty() || data.paymentPageParam.isEmpty()) {
                        throw IapRuntimeException(3)
                    }

                    // Tokens are replaced only when both are non-empty; a response carrying just
                    // one of them leaves the stored login info unchanged.
                    data.user?.let { userData ->
                        if (userData.loginToken.isNotEmpty() && userData.webToken.isNotEmpty()) {
                            // The login info is fetched, updated in place by apply, and then
                            // written back through saveLoginInfo.
                            val accountInfo = accountProvider.getLoginInfo().apply {
                                loginToken = userData.loginToken
                                webToken = userData.webToken
                            }
                            accountProvider.saveLoginInfo(accountInfo)
                        }
                    }
                    // Because requestPurchase launches this in viewModelScope, the callback runs
                    // on that scope's main dispatcher.
                    callback(data.paymentPageUrl, data.paymentPageParam)

                }

            }

            is OneStoreResult.Failure -> {
                // fromCode picks the BillingFailure variant, and the variant decides the exception
                // type. For example, InvalidLogin becomes IapAuthFailedByLoginToken, which
                // requestPurchase turns into an event that depends on isJWS.
                val error = BillingFailure.fromCode(
                    code = purchaseResponse.code.toInt(),
                    message = purchaseResponse.message
                )
                when (error) {
                    is BillingFailure.Error -> {
                        throw IapRuntimeException(error.code, error.message)
                    }

                    is BillingFailure.InvalidLogin -> {
                        throw IapAuthFailedByLoginToken()
                    }

                    is BillingFailure.NeedAuthForLimitedCancel -> {
                        throw IapNeedAuthForLimitedCancel()
                    }

                    else -> {
                        // Every other variant is reported with code 3 and the server's message,
                        // and reaches collectors as BillingError(3, message).
                        throw IapBillingException(
                            3,
                            purchaseResponse.message
                        )
                    }
                }
            }

            is OneStoreResult.ServerError -> {
                // A server error carries no server code, so it surfaces as PurchaseFailed with
                // code 2.
                throw IapRuntimeException(2)
            }

        }
    }


    /**
     * 샌드박스 환경에서 구매 요청을 처리하는 함수.
     * 직접 URL과 쿼리를 생성하여 콜백으로 전달.
     */
    private fun buildSandboxUrl(
        params: IapPaymentParams,
        callback: (String, String) -> Unit,
    ) {
        val apiVersion = params.apiVersion
        // Billing URL chosen by the request's apiVersion; the same version is also sent as a query
        // parameter.
        val url = webUrlGenerator.getBillingUrl(apiVersion)
        // The query is built on top of the parsed billing URL, so any query already present in
        // that URL is kept ahead of the appended parameters.
        val query = Uri.parse(url).buildUpon().apply {
            // Encodes the payload bytes without padding or line breaks; for example "ab" becomes
            // "YWI" instead of "YWI=".
            val encodedPayload =
                Base64.encodeToString(
                    params.devPayload.toByteArray(),
                    Base64.NO_PADDING or Base64.NO_WRAP
                )

            appendQueryParameter("prodName", params.productName)
            appendQueryParameter("devPayload", encodedPayload)
            appendQueryParameter("pkgName", params.packageName)
            appendQueryParameter("custPid", params.productId)
            appendQueryParameter(
                "pluralPrchsResYn",
                BooleanUtils.toYesNo(params.enableQuantity)
            )
            appendQueryParameter("apiVersion", apiVersion.toString())
            appendQueryParameter("sdkVer", params.libraryVersion)

            // Reads the currently stored token when the URL is built, so a token saved by an
            // earlier commercial purchase is the one sent here.
            val loginToken = accountProvider.getLoginInfo().loginToken
            appendQueryParameter("loginToken", loginToken)
            // count is added only for quantities above one; a quantity of 1 or less sends no count
            // at all.
            if (params.quantity > 1) {
                appendQueryParameter("count", params.quantity.toString())
            }
        }.build().encodedQuery.toString()

        Logger.log(TAG, "billing sandbox - url: $url")

        // Runs synchronously on the caller's thread, unlike the commercial path, which answers
        // later from a coroutine.
        callback(url, query)
    }

    /**
     * 구매 요청(Purchase Request)을 처리하는 메인 진입점.
     *
     * 처리 흐름:
     * 1. isCommercial 여부에 따라 분기
     *    - 상용: 서버에 구매 요청 → 성공/실패 처리
     *    - 샌드박스: 직접 URL 생성 후 콜백 전달
     *
     * @param callerInfo 호출자 정보
     * @param params 결제 파라미터
     * @param glDeviceName GL 디바이스 이름
     * @param isJWS 이토큰 사용 여부
     * @param callback 결제 URL과 쿼리 전달 콜백
     */
    fun requestPurchase(
        callerInfo: CallerInfo,
        params: IapPaymentParams,
        glDeviceName: String,
        isJWS: Boolean,
        callback: (String, String) -> Unit
    ) {

        when (params.isCommercial) {
            true -> {

                // Tied to the ViewModel's lifetime: clearing the ViewModel cancels the request,
                // and then neither the callback nor an event fires.
                viewModelScope.launch {

                    try {
                        // If no hash is returned, first() throws NoSuchElementException, which is
                        // reported as PurchaseFailed(12).
                        val apkSignedHash = appValidator.getSignedHashes(
                            callingUid = params.callingUid,
                            callerPackageName = params.packageName,
                        ).first()


                        performPurchase(
                            callerInfo = callerInfo,
                            params = params,
                            glDeviceName = glDeviceName,
                            apkSignedHash = apkSignedHash,
                            isEToken = isJWS,
                            callback = callback
                        )
                    } catch (e: Throwable) {
                        // Each exception type maps to exactly one event; any throwable not listed
                        // emits nothing.
                        when (e) {
                            is NoSuchElementException -> {
                                eventChannel.emit(
                                    PurchaseEvent.PurchaseFailed(ERROR_CODE_USE_FAIL)
                                )
                            }

                            is IapRuntimeException -> {
                                // Carries the exception's own code and message, for example code 3
                                // for an empty payment URL or query.
                                eventChannel.emit(
                                    PurchaseEvent.PurchaseFailed(e.code, e.message)
                                )
                            }

                            is IapBillingException -> {
                                eventChannel.emit(
                                    PurchaseEvent.BillingError(e.code, e.message)
                                )
                            }

                            is IapNeedAuthForLimitedCancel -> {
                                eventChannel.emit(
                                    PurchaseEvent.IapNeedAuthForLimitedCancel
                                )
                            }

                            is IapAuthFailedByLoginToken -> {
                                // With an e-token, an auth failure is reported as the generic
                                // PurchaseFailed(10); without one, it is reported as the dedicated
                                // IapAuthFailedByLoginToken event.
                                if (isJWS) {
                                    eventChannel.emit(
                                        PurchaseEvent.PurchaseFailed(ERROR_CODE_PURCHASE_FAILED)
                                    )
                                } else {
                                    eventChannel.emit(PurchaseEvent.IapAuthFailedByLoginToken)
                                }

                            }

                            else -> {
                                /*default does nothing*/
                            }
                        }
                    }
                }
            }

            false -> {
                // Outside any try block, so exceptions thrown while building the sandbox URL go
                // straight to the caller of requestPurchase.
                buildSandboxUrl(
                    params = params, callback = callback
                )
            }
        }
    }


    /**
     * 구독 변경 요청 처리
     *
     * 처리 단계:
     * 1. API 호출 후 응답 처리
     * 2. 이벤트 또는 콜백으로 결과 전달
     */
    fun requestSubscriptionUpdate(params: IapPaymentParams, callback: (Any?) -> Unit) {

        // No try/catch here: exceptions thrown by the use case are not converted into events.
        viewModelScope.launch {
            val apiResponse =
                updateSubscriptionUseCase.requestSubscription(params = params)

            when (apiResponse) {
                is OneStoreResult.Success -> {
                    callback(apiResponse.data)
                }

                is OneStoreResult.Failure -> {
                    // A failure caused by NeedAuthForLimitedCancelException gets the same event as
                    // the purchase path; any other failure passes on the server's code and
                    // message.
                    val failure =
                        apiResponse.exception is NeedAuthForLimitedCancelException
                    if (failure) {
                        eventChannel.emit(PurchaseEvent.IapNeedAuthForLimitedCancel)
                    } else {
                        eventChannel.emit(
                            PurchaseEvent.SubscriptionFailed(
                                apiResponse.code.toInt(),
                                apiResponse.message
                            )
                        )
                    }
                }

                else -> {
                    // Covers ServerError and any other result type with code 2 and no message, the
                    // same code a server error gives during a purchase.
                    eventChannel.emit(PurchaseEvent.SubscriptionFailed(2))
                }
            }
        }
    }

}
