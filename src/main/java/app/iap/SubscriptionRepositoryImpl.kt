/*
 * Runs subscription operations against a remote data source and turns each response code into a
 * OneStoreResult. Every public method first reads the account's login token through
 * getLoginTokenOrThrowException, puts it into a request DTO and sends it through
 * SubscriptionDataSource. Most methods then hand the response to toResult, which maps code 0 to
 * Success and any other code to Failure. The payment-change and order flows use
 * toChangeReadyResult instead, which throws and catches typed exceptions so that the Failure
 * carries the exception. Subscriptions returned by the server get isCommercial copied from the
 * caller's input, so later calls on them go to the same environment.
 */
package app.iap

import com.valralio.service.core.exceptions.iap.NeedAuthForLimitedCancelException
import com.valralio.service.core.exceptions.iap.SubscriptionChangeReadyException
import com.valralio.service.core.exceptions.iap.SubscriptionException
import com.valralio.service.data.inapp.EnvMode
import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PaymentMethodResponseData
import com.valralio.service.data.response.purchase.UnpauseSubscriptionResponseData
import account.AccountProvider
import log.Logger
import repository.SubscriptionRepository
import provider.TelephonyProvider
import calbenor.service.data.extern.common.dto.BaseDto
import calbenor.service.data.extern.purchase.SubscriptionDataSource
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto
import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto

/**
 * Reads the login token from accountProvider on every call instead of caching it.
 * telephonyProvider is used only to build the network type for payment-method changes.
 */
class SubscriptionRepositoryImpl(
    private val remoteDataSource: SubscriptionDataSource,
    private val accountProvider: AccountProvider,
    private val telephonyProvider: TelephonyProvider
) : SubscriptionRepository {

    companion object {
        private const val TAG = "SubscriptionRepositoryImpl"

        private const val PAY_TYPE_SUBSCRIPTION = "MS"
        private const val MOBILE_PAY_A = "CT001"
        private const val MOBILE_PAY_B = "CT002"

        /**
         * Sent with the first page request. A null continuation key from the server is replaced by
         * this value, which the loop's isNotEmpty check treats as the last page.
         */
        private const val DEFAULT_CONTINUATION_KEY = ""
        /**
         * Page size sent with every list request. If the server returns 20, 20 and 5 items with a
         * continuation key only on the first two pages, three requests are made and 45 items are
         * collected.
         */
        private const val SUBS_COUNT_FOR_CONTINUATION_KEY = 20
        /**
         * Compared against responseDetail.resultCode only when the change-ready response code is
         * 9.
         */
        private const val RESULT_CODE_FOR_RESEND_AUTH = 1101
    }

    @Throws(Exception::class)
    override suspend fun getSubscriptions(isCommercial: Boolean): ArrayList<Subscription> {
        val resultList = arrayListOf<Subscription>()
        try {
            // Keeps requesting pages until the server returns no continuation key
            var subscriptionContinuationKey = DEFAULT_CONTINUATION_KEY

            do {
                val request = IapSubscriptionDto.SubscriptionListRequest(
                    getLoginTokenOrThrowException(),
                    SUBS_COUNT_FOR_CONTINUATION_KEY,
                    subscriptionContinuationKey
                )
                val subscriptionListResponse = remoteDataSource.getSubscriptionList(request, isCommercial)

                // Any non-zero code aborts the whole listing. Because SubscriptionException is
                // always rethrown by the catch below, pages already collected are not returned.
                if (subscriptionListResponse.responseCode != 0) {
                    throw SubscriptionException(code = subscriptionListResponse.responseCode)
                }

                // Tags each item with the environment it was fetched from, because later methods
                // read subscription.isCommercial to pick the endpoint.
                subscriptionListResponse.subscriptions.forEach {
                    it.isCommercial = isCommercial
                }
                resultList.addAll(subscriptionListResponse.subscriptions)

                subscriptionContinuationKey = subscriptionListResponse.continuationKey ?: DEFAULT_CONTINUATION_KEY
            } while (subscriptionContinuationKey.isNotEmpty())
        } catch (e: Exception) {
            // For the non-commercial list, other failures are only logged and the pages gathered
            // so far are returned. For example, if page one succeeds and page two throws a network
            // exception, 20 items come back. A missing login token still propagates, because it
            // raises SubscriptionException.
            if (isCommercial || e is SubscriptionException) {
                throw e
            } else {
                Logger.error(TAG, "getSubscriptionList()", e)
            }
        }

        Logger.debug(TAG, "getSubscriptionList - size: ${resultList.size}")

        return resultList
    }

    @Throws(Exception::class)
    override suspend fun changePaymentMethod(
        subscription: Subscription,
        paymentId: String
    ): OneStoreResult<String> {
        // Uses channel MOBILE_PAY_A, while requestSubscriptionOrder uses MOBILE_PAY_B; both send payType
        // "MS".
        val paymentRenewalRequest = PPSubscriptionDto.SubsChangeReadyRequest(
            loginToken = getLoginTokenOrThrowException(),
            purchaseToken = subscription.purchaseToken,
            prchsReqPathCd = paymentId,
            changeType = MOBILE_PAY_A,
            typeNetwork = getSimType(),
            typeDevice = PAY_TYPE_SUBSCRIPTION,
            packageName = subscription.packageName
        )

        // The environment comes from the subscription itself, so it must carry the isCommercial
        // flag that getSubscriptions set.
        val readyResponse = remoteDataSource.changePaymentMethod(
            body = paymentRenewalRequest,
            isCommercial = subscription.isCommercial
        )

        return toChangeReadyResult(readyResponse) {
            // A null redirect URL becomes an empty string inside a Success, so callers must treat
            // an empty URL as having nothing to open.
            it.redirectUrl ?: ""
        }
    }

    @Throws(Exception::class)
    override suspend fun cancelSubscription(subscription: Subscription): OneStoreResult<Subscription> {
        val response = remoteDataSource.cancelSubscription(
            packageName = subscription.packageName,
            purchaseToken = subscription.purchaseToken,
            body = IapSubscriptionDto.Request(getLoginTokenOrThrowException()),
            isCommercial = subscription.isCommercial
        )

        // The lambda runs inside toResult's try block, so an exception thrown while reading the
        // subscription becomes a Failure instead of escaping.
        return toResult(response) {
            it.subscription.apply {
                isCommercial = subscription.isCommercial
            }
        }
    }

    @Throws(Exception::class)
    override suspend fun updateNextPaymentStatus(
        subscription: Subscription,
        nextPaymentStatus: String
    ): OneStoreResult<String> {
        // Only the login token and the requested status are sent; the target subscription is
        // identified by package name and purchase token.
        val request = IapSubscriptionDto.NextPaymentStatusRequest(
            getLoginTokenOrThrowException(),
            nextPaymentStatus
        )
        val response = remoteDataSource.updateNextPaymentStatus(
            subscription.packageName,
            subscription.purchaseToken,
            request
        )

        // On success the result is the status string echoed by the server, not the value that was
        // sent.
        return toResult(response) { it.nextPaymentStatus }
    }

    @Throws(Exception::class)
    override suspend fun renewSubscription(subscription: Subscription): OneStoreResult<Subscription> {
        val response = remoteDataSource.renewalSubscription(
            packageName = subscription.packageName,
            purchaseToken = subscription.purchaseToken,
            body = IapSubscriptionDto.Request(getLoginTokenOrThrowException()),
            isCommercial = subscription.isCommercial
        )

        return toResult(response) {
            it.subscription.apply {
                isCommercial = subscription.isCommercial
            }
        }
    }

    @Throws(Exception::class)
    override suspend fun verifyEnv(envMode: EnvMode): EnvMode {
        // Returns the server's environment as-is, with no OneStoreResult wrapping, so remote
        // exceptions and a missing token propagate to the caller.
        val currentEnvMode = remoteDataSource.verifyEnv(envMode, getLoginTokenOrThrowException())

        Logger.debug(TAG, "verifyEnv - EnvMode: ${currentEnvMode.name}")

        return currentEnvMode
    }

    @Throws(Exception::class)
    override suspend fun confirmPriceChange(
        subscription: Subscription,
        priceChangeOption: Int,
    ): OneStoreResult<Subscription> {
        // The same fixed value is always sent as the third request field, whatever option is
        // chosen.
        val retryPaymentToken = "Y"
        val request = IapSubscriptionDto.PriceChangeRequest(
            getLoginTokenOrThrowException(),
            priceChangeOption,
            retryPaymentToken
        )

        val response = remoteDataSource.confirmSubscriptionPriceChange(
            subscription.packageName,
            subscription.purchaseToken,
            request,
            subscription.isCommercial
        )

        return toResult(response) {
            it.subscription.apply {
                isCommercial = subscription.isCommercial
            }
        }
    }

    @Throws(Exception::class)
    override suspend fun pauseSubscription(
        subscription: Subscription,
        pauseOption: Int
    ): OneStoreResult<Subscription> {
        val request = IapSubscriptionDto.PauseRequest(
            getLoginTokenOrThrowException(),
            pauseOption
        )

        val response = remoteDataSource.pauseSubscription(
            subscription.packageName,
            subscription.purchaseToken,
            request,
            subscription.isCommercial
        )

        return toResult(response) {
            it.subscription.apply {
                isCommercial = subscription.isCommercial
            }
        }
    }

    @Throws(Exception::class)
    override suspend fun unpauseSubscription(subscription: Subscription): OneStoreResult<UnpauseSubscriptionResponseData> {
        // Unlike the other methods, the token lookup sits inside the try, so a missing login token
        // comes back as a result from handleThrowable instead of being thrown.
        return try {
            val request = IapSubscriptionDto.Request(getLoginTokenOrThrowException())
            val response = remoteDataSource.unpauseSubscription(
                subscription.packageName,
                subscription.purchaseToken,
                request,
                subscription.isCommercial
            )

            when (response.responseCode) {
                // Codes 0 and 9 both count as success. The raw code is kept in the data so callers
                // can tell the two apart.
                0, 9 -> OneStoreResult.Success(
                    data = UnpauseSubscriptionResponseData(
                        code = response.responseCode,
                        subscription = response.subscription.apply {
                            isCommercial = subscription.isCommercial
                        }
                    )
                )

                else -> OneStoreResult.Failure(code = response.responseCode.toString(), message = "")
            }
        } catch (e: Throwable) {
            // Only response codes other than 0 and 9 produce a plain Failure with an empty
            // message. Thrown errors go through handleThrowable here, not toFailureResult, so
            // SubscriptionException is not given its own code.
            OneStoreResult.handleThrowable(e)
        }
    }

    @Throws(Exception::class)
    override suspend fun requestSubscriptionOrder(
        isCommercial: Boolean,
        packageName: String,
        purchaseToken: String,
        prchsReqPathCd: String,
        typeNetwork: String,
        partChrgApiVer: Int,
        partChrgVer: String?,
        customPId: String?,
        prorationModeCd: String?,
        partChrgProdNm: String?,
        partnerOrderInfo: String?,
    ): OneStoreResult<String> {
        // The same request type as changePaymentMethod, but every field comes from the caller,
        // including typeNetwork, instead of getSimType. It also fills the optional partial-charge,
        // proration and partner fields, which may be null.
        val upgradeRequest = PPSubscriptionDto.SubsChangeReadyRequest(
            loginToken = getLoginTokenOrThrowException(),
            purchaseToken = purchaseToken,
            prchsReqPathCd = prchsReqPathCd,
            changeType = MOBILE_PAY_B,
            typeNetwork = typeNetwork,
            typeDevice = PAY_TYPE_SUBSCRIPTION,
            partChrgVer = partChrgVer,
            partChrgApiVer = partChrgApiVer,
            packageName = packageName,
            customPId = customPId,
            prorationModeCd = prorationModeCd,
            partChrgProdNm = partChrgProdNm,
            partnerOrderInfo = partnerOrderInfo
        )

        val readyResponse = remoteDataSource.updateSubscription(upgradeRequest, isCommercial)

        return toChangeReadyResult(readyResponse) {
            it.redirectUrl ?: ""
        }
    }

    @Throws(Exception::class)
    override suspend fun getSubscriptionDetail(subscription: Subscription): OneStoreResult<Subscription> {
        val response = remoteDataSource.getSubscriptionDetail(
            packageName = subscription.packageName,
            purchaseToken = subscription.purchaseToken,
            body = IapSubscriptionDto.Request(getLoginTokenOrThrowException()),
            isCommercial = subscription.isCommercial
        )

        return toResult(response) {
            it.subscription.apply {
                isCommercial = subscription.isCommercial
            }
        }
    }

    @Throws(Exception::class)
    override suspend fun getPaymentMethod(subscription: Subscription): OneStoreResult<PaymentMethodResponseData> {
        val request = PPSubscriptionDto.PaymentMethodRequest(
            loginToken = getLoginTokenOrThrowException(),
            purchaseToken = subscription.purchaseToken
        )

        val response = remoteDataSource.getPaymentMethod(
            packageName = subscription.packageName,
            body = request,
            isCommercial = subscription.isCommercial
        )

        // A non-zero code still gives a Success, but its data is default-constructed and carries
        // none of the response's text fields, so callers must check responseCode.
        val result = if (response.responseCode == 0) {
            PaymentMethodResponseData(
                responseCode = response.responseCode,
                paymethodTxt = response.paymethodTxt,
                descTxt1 = response.descTxt1,
                descTxt2 = response.descTxt2
            )
        } else {
            PaymentMethodResponseData()
        }

        return OneStoreResult.Success(data = result)
    }

    @Throws(Exception::class)
    override suspend fun getServiceSubscriptionStatus(packageName: String): OneStoreResult<Boolean> {
        val request = IapSubscriptionDto.Request(getLoginTokenOrThrowException())
        val response = remoteDataSource.getServiceSubscriptionStatus(packageName, request)

        // The result is only the isSubscribed flag, and no Subscription is returned to tag with
        // isCommercial.
        return toResult(response) { it.subscription.isSubscribed }
    }

    @Throws(Exception::class)
    override suspend fun reactivateSubscription(subscription: Subscription): OneStoreResult<Subscription> {
        val response = remoteDataSource.reactivateSubscription(
            packageName = subscription.packageName,
            purchaseToken = subscription.purchaseToken,
            body = IapSubscriptionDto.Request(getLoginTokenOrThrowException()),
            isCommercial = subscription.isCommercial
        )

        return toResult(response) {
            it.subscription.apply {
                isCommercial = subscription.isCommercial
            }
        }
    }

    @Throws(Exception::class)
    override suspend fun getNextPaymentStatus(subscription: Subscription): OneStoreResult<String> {
        val request = IapSubscriptionDto.NextPaymentStatusRequest(getLoginTokenOrThrowException())
        val response = remoteDataSource.getNextPaymentStatus(
            subscription.packageName,
            subscription.purchaseToken,
            request
        )

        // Sends the request with no status value, unlike updateNextPaymentStatus, and returns the
        // status the server reports.
        return toResult(response) { it.nextPaymentStatus }
    }

    /////////////////
    // Private Methods
    /////////////////

    @Throws(SubscriptionException::class)
    private fun getLoginTokenOrThrowException(): String {
        // The token is read from the account on each call, so an account change takes effect on
        // the next request.
        val loginToken = accountProvider.getAccount().loginToken
        // An empty token throws SubscriptionException with code 10 before any network call is
        // made.
        return loginToken.ifEmpty { throw SubscriptionException(10) }
    }

    /**
     * Returns "2" on dual-SIM devices and "1" otherwise. It is sent as typeNetwork only by
     * changePaymentMethod.
     */
    private fun getSimType() = if (telephonyProvider.isDualSim()) "2" else "1"

    /**
     * Maps response code 0 to Success by applying onSuccess, and any other code to Failure with
     * the code as a string and an empty message. For example, code 4 gives Failure("4", "").
     */
    private fun <R : BaseDto.Response, T> toResult(
        response: R,
        onSuccess: (R) -> T
    ): OneStoreResult<T> {
        return try {
            when (response.responseCode) {
                0 -> OneStoreResult.Success(onSuccess(response))
                else -> OneStoreResult.Failure(
                    code = response.responseCode.toString(),
                    message = ""
                )
            }
        } catch (e: Throwable) {
            // Only exceptions thrown by onSuccess reach this point, because the response has
            // already been fetched.
            toFailureResult(e)
        }
    }

    /**
     * A SubscriptionException keeps its own code and message plus the exception itself as the
     * cause. Every other throwable is handed to OneStoreResult.handleThrowable.
     */
    private fun <T> toFailureResult(e: Throwable): OneStoreResult<T> {
        return when (e) {
            is SubscriptionException -> OneStoreResult.Failure(e.code.toString(), e.message ?: "", e)
            else -> OneStoreResult.handleThrowable(e)
        }
    }

    private fun <T> toChangeReadyResult(
        response: PPSubscriptionDto.SubsChangeReadyResponse,
        onSuccess: (PPSubscriptionDto.SubsChangeReadyResponse) -> T
    ): OneStoreResult<T> {
        // Each non-success case throws on purpose so that one of the catch blocks below builds the
        // Failure. A response with code 9 and detail resultCode 1101 ends as a Failure holding
        // NeedAuthForLimitedCancelException, which callers can check by type. Code 9 with any
        // other detail, or any code besides 0, gives a Failure holding
        // SubscriptionChangeReadyException with the server's resultMsg.
        return try {
            when (response.responseCode) {
                0 -> OneStoreResult.Success(onSuccess(response))
                9 -> {
                    // Limited cancellation needs a fresh authentication
                    if (response.responseDetail?.resultCode == RESULT_CODE_FOR_RESEND_AUTH) {
                        throw NeedAuthForLimitedCancelException(RESULT_CODE_FOR_RESEND_AUTH)
                    }
                    // responseDetail may be null, in which case the exception gets a null message,
                    // and the Failure message becomes an empty string.
                    throw SubscriptionChangeReadyException(
                        response.responseCode, response.responseDetail?.resultMsg
                    )
                }

                else -> throw SubscriptionChangeReadyException(
                    response.responseCode, response.responseDetail?.resultMsg
                )
            }
        } catch (e: SubscriptionChangeReadyException) {
            // Both typed exceptions are turned into a Failure that keeps the exception, so callers
            // can tell an authentication request apart from a plain rejection.
            OneStoreResult.Failure(e.code.toString(), e.message ?: "", e)
        } catch (e: NeedAuthForLimitedCancelException) {
            OneStoreResult.Failure(e.code.toString(), e.message ?: "", e)
        } catch (e: Throwable) {
            // Anything else, such as an exception thrown by onSuccess, goes through the same
            // mapping that toResult uses.
            toFailureResult(e)
        }
    }
}
