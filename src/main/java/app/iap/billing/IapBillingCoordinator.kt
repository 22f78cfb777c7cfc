/*
 * Drives an in-app purchase: it asks the purchase use case for a payment page and, when the store
 * reports the item as already owned, consumes the owned copy once and asks again. The request runs
 * as a cold flow, so each retry repeats the whole purchase call. Failures become
 * IapRuntimeException codes and reach the caller inside a Result rather than as thrown errors.
 * Consumption finds the purchase token by listing current purchases and picking the JSON entry
 * whose productId matches. Separate entry points acknowledge subscription-type purchases or
 * consume others afterwards, logging the store's answer rather than returning it.
 */
package app.iap.billing

import billing.IapResultCode
import billing.PurchaseAction
import com.valralio.api.model.CallerInfo
import com.valralio.service.core.exceptions.iap.IapNeedAuthForLimitedCancel
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.data.inapp.IapProductType
import com.valralio.service.data.request.inapp.IapAcknowledgeParams
import com.valralio.service.data.request.inapp.IapConsumeParams
import com.valralio.service.data.request.inapp.IapPurchaseInfoParams
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import log.Logger
import org.json.JSONObject

class IapBillingCoordinator(
    private val inAppPurchaseUseCase: PurchaseRequestUseCase,
    private val iapGetPurchasesUseCase: IapGetPurchasesUseCase,
    private val iapConsumeUseCase: ConsumeUseCase,
    private val iapAcknowledgeUseCase: AcknowledgeUseCase,
) {

    private val logTag = "OSCIapPurchaseUseCase"

    suspend fun requestPaymentPage(
        callerInfo: CallerInfo,
        params: IapPaymentParams,
        productId: String,
        productType: String,
        action: Int,
    ): Result<OSCIapBillingResult> {
        Logger.d(logTag, "invoke : $params")
        // runCatching turns any exception leaving the flow into a failed Result, including codes
        // thrown by consumeOwnedItem inside the retry predicate; first() takes the single value
        // the flow emits on success.
        return runCatching {
            requestBillingFlow(callerInfo, params, productId, productType)
                .retryWhen { cause, attempt ->
                    Logger.d(logTag, "invoke retryWhen : $attempt : $cause")
                    // attempt starts at 0, so only the first failure can trigger a retry; code 7
                    // is what requestBillingFlow throws for ITEM_ALREADY_OWNED. A second code 7
                    // after consuming, or any other code such as 3, 9 or 22, ends the flow with
                    // that error.
                    if (attempt < 1 && cause is IapRuntimeException && cause.code == 7) {
                        // 소비성 아이템인 경우에는 아이템 소비 후 다시 구매요청한다.
                        consumeOwnedItem(params, action)
                        // Returning true re-collects the flow, and that happens only if
                        // consumeOwnedItem returned without throwing.
                        true
                    } else {
                        false
                    }
                }.first()
        }
    }

    suspend fun requestAcknowledge(apiVersion: Int, packageName: String, purchaseToken: String) {
        Logger.d(logTag, "requestAcknowledge")

        val params = IapAcknowledgeParams(
            apiVersion,
            packageName,
            purchaseToken,
            null,
        )

        // The acknowledge outcome is only logged, so a failure never reaches the caller.
        val ret = iapAcknowledgeUseCase(params, false)
        Logger.d(logTag, "requestAcknowledge : $ret")
    }

    suspend fun consumeOrAcknowledge(
        apiVersion: Int,
        packageName: String,
        purchaseToken: String,
        productType: String,
    ) {
        Logger.d(logTag, "requestConsumeOrAcknowledgeWithProductType")

        // Matching is on the raw string values: AUTO and SUBS are acknowledged, and every other
        // string, unknown ones included, is consumed with its result code ignored.
        when (productType) {
            IapProductType.AUTO.value,
            IapProductType.SUBS.value,
            -> requestAcknowledge(apiVersion, packageName, purchaseToken)

            else -> requestConsume(apiVersion, packageName, purchaseToken)
        }
    }

    /**
     * Each entry is parsed as a JSON purchase record, and entries that fail to parse are skipped.
     * The first entry whose productId matches wins, and optString yields an empty token if that
     * entry lacks purchaseToken. No match or an empty list gives an empty string, which callers
     * read as not found.
     */
    private fun findPurchaseToken(list: List<String>, productId: String): String {
        return list.firstNotNullOfOrNull {
            try {
                val json = JSONObject(it)
                if (json.optString("productId") == productId) {
                    json.optString("purchaseToken")
                } else {
                    null
                }
            } catch (ignore: Throwable) {
                null
            }
        } ?: ""
    }

    private suspend fun consumeOwnedItem(params: IapPaymentParams, action: Int) {
        Logger.d(logTag, "ownedItemConsume : $params")

        // Only consumable in-app items with the Consume action may be cleared; anything else
        // throws code 7 again, so the caller gets the original already-owned error.
        if (action != PurchaseAction.Consume.code ||
            params.productType != IapProductType.INAPP.value
        ) {
            throw IapRuntimeException(7)
        }

        // The lookup uses productType and productId from params, not the separate productId
        // argument of requestPaymentPage.
        val purchaseToken = getPurchaseToken(
            params.apiVersion,
            params.packageName,
            params.productType,
            params.productId,
        )

        if (purchaseToken.isEmpty()) {
            throw IapRuntimeException(7)
        }

        // Any nonzero result, whether a store failure code or the server-error value 2, aborts the
        // retry with code 7.
        val code = requestConsume(params.apiVersion, params.packageName, purchaseToken)
        if (code != 0) {
            throw IapRuntimeException(7)
        }
    }

    private fun requestBillingFlow(
        callerInfo: CallerInfo,
        params: IapPaymentParams,
        productId: String,
        productType: String,
    ): Flow<OSCIapBillingResult> {
        Logger.d(logTag, "requestBilling : $params")

        // The flow is cold, so the purchase call runs on every collection, which lets retryWhen
        // resend the request after consuming.
        return flow {
            val ret = inAppPurchaseUseCase.purchase(
                callerInfo,
                params,
                "",
                "",
                true,
                true,
                productId,
                productType,
            )

            when (ret) {
                is OneStoreResult.Success -> {
                    Logger.d(logTag, "requestBilling2 url: ${ret.data.paymentPageUrl}")
                    Logger.d(logTag, "requestBilling2 data: ${ret.data.paymentPageParam}")

                    // A success without both a URL and parameters cannot open a payment page, so
                    // it is reported as code 3, which is never retried.
                    if (ret.data.paymentPageUrl.isEmpty() || ret.data.paymentPageParam.isEmpty()) {
                        throw IapRuntimeException(3)
                    }
                    emit(
                        OSCIapBillingResult(
                            0,
                            ret.data.paymentPageUrl,
                            ret.data.paymentPageParam,
                        ),
                    )
                }

                is OneStoreResult.Failure -> {
                    Logger.d(logTag, "requestBilling2.Failure : ${ret.code}")

                    val code = ret.code.toInt()

                    // Only ITEM_ALREADY_OWNED maps to 7, the code the retry handles; the two other
                    // known codes get their own errors, and everything else becomes 9.
                    if (code == IapResultCode.ITEM_ALREADY_OWNED.code) {
                        throw IapRuntimeException(7)
                    } else if (code == IapResultCode.OGQ_ITEM_OWNED.code) {
                        throw IapRuntimeException(22)
                    } else if (code == IapResultCode.NEED_AUTH_FOR_LIMITED_CANCEL.code) {
                        throw IapNeedAuthForLimitedCancel()
                    }

                    throw IapRuntimeException(9)
                }

                else -> {
                    // Result types other than Success and Failure count as server errors with code
                    // 9.
                    Logger.d(logTag, "requestBilling2.ServerError")
                    throw IapRuntimeException(9)
                }
            }
        }
    }

    private suspend fun requestConsume(apiVersion: Int, packageName: String, purchaseToken: String): Int {
        Logger.d(logTag, "requestConsume")
        val params = IapConsumeParams(
            apiVersion,
            packageName,
            purchaseToken,
            null,
        )

        // Returns 0 on success, the store's code on Failure and 2 for any other result type, so
        // callers test against 0; for example, a Failure with code 7 returns 7.
        return when (val ret = iapConsumeUseCase(params, false)) {
            is OneStoreResult.Success -> {
                Logger.d(logTag, "requestConsume.Success")
                0
            }

            is OneStoreResult.Failure -> {
                val code = ret.code.toInt()
                Logger.d(logTag, "requestConsume.Failure : $code")
                code
            }

            else -> {
                Logger.d(logTag, "requestConsume.ServerError")
                2
            }
        }
    }

    private suspend fun getPurchaseToken(
        apiVersion: Int,
        packageName: String,
        productType: String,
        productId: String,
    ): String {
        Logger.d(logTag, "requestGetPurchase : $productId")
        // Purchases are requested by package and product type only; the wanted productId is picked
        // from the returned list afterwards.
        val params = IapPurchaseInfoParams(
            apiVersion,
            packageName,
            productType,
            "",
            null,
        )

        // Failure and other result types both yield an empty token, which consumeOwnedItem turns
        // into code 7.
        return when (val ret = iapGetPurchasesUseCase(params, false)) {
            is OneStoreResult.Success -> {
                Logger.d(logTag, "requestGetPurchase getPurchases response : ${ret.data}")

                findPurchaseToken(ret.data.purchaseDetailList, productId).also { token ->
                    if (token.isEmpty()) {
                        Logger.d(
                            logTag,
                            "requestGetPurchase getPurchases.Success but no purchaseToken found for productId: $productId",
                        )
                    } else {
                        Logger.d(
                            logTag,
                            "requestGetPurchase getPurchases.Success found purchaseToken: $token",
                        )
                    }
                }
            }

            is OneStoreResult.Failure -> {
                Logger.d(logTag, "requestGetPurchase getPurchases.Failure : ${ret.code}")
                ""
            }

            else -> {
                Logger.d(logTag, "requestGetPurchase getPurchases.ServerError")
                ""
            }
        }
    }
}
