/*
 * Holds the user's subscription list and the detail of one selected subscription, and runs each
 * remote subscription action through a repository or use case inside viewModelScope. Each remote
 * call is wrapped by runWithLoading, and its OneStoreResult then becomes either a change to the
 * cached list and detail or an error or UI event. The private _subscriptionItems list is the
 * mutable cache. fetchSubscriptionByToken is the only call that fills it, so replace and remove
 * have nothing to match until a list fetch has succeeded. One-off signals go through SharedFlows
 * without replay, so they reach only the collectors that are active when the value is emitted.
 */
package app.errors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valralio.common.BillingConstant
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.iap.NeedAuthForLimitedCancelException
import com.valralio.service.core.exceptions.iap.SubscriptionChangeReadyException
import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.log.LoggingType
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.SubsChangePaymentMethodData
import com.valralio.service.data.response.purchase.UnpauseSubscriptionResponseData

import app.iap.billing.SubscriptionDetail
import app.iap.billing.SubscriptionListUseCase
import app.iap.billing.SubscriptionPurchaser
import app.subscription2.SubscriptionHelper
import constants.LimitConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import repository.SubscriptionRepository
import usecase.SendMessageUseCase

class SubscriptionViewModel(
    private val repository: SubscriptionRepository,
    private val subscriptionListUseCase: SubscriptionListUseCase,
    private val subsDetailUseCase: SubscriptionPurchaser,
    private val sendMessageUseCase: SendMessageUseCase,
) : ViewModel() {
    companion object {
        private const val TAG = "SubscriptionViewModel"
    }

    /**
     * Mutable cache behind the list flow. Only fetchSubscriptionByToken refills it, while
     * removeSubscriptionItem and replaceSubscriptionItem edit it in place and then publish a new
     * list copy.
     */
    private val _subscriptionItems = arrayListOf<Subscription>()
    private val _subscriptionListState = MutableStateFlow<List<Subscription>>(emptyList())
    val subscriptionListFlow = _subscriptionListState.asStateFlow()

    /**
     * Starts as EmptySubscriptionDetail, and resetDetailState returns it there.
     */
    private val _detailState = MutableStateFlow<SubscriptionDetail>(SubscriptionDetail.EmptySubscriptionDetail)
    val detailStateFlow = _detailState.asStateFlow()

    /**
     * Typed as Any, but the only value emitted here is SubsChangePaymentMethodData from a
     * successful changePaymentMethod.
     */
    private val _paymentMethodChangeEvent = MutableSharedFlow<Any>()
    val paymentMethodChangeEventFlow = _paymentMethodChangeEvent.asSharedFlow()

    /**
     * Receives true before and false after each remote call made through runWithLoading.
     */
    private val _loadingEvent = MutableSharedFlow<Boolean>()
    val loadingEventFlow = _loadingEvent.asSharedFlow()

    /**
     * Used only for failures of the list fetch, kept separate from _errorEvent, which receives the
     * failures of single-item actions.
     */
    private val _fetchErrorEvent = MutableSharedFlow<SubscriptionError>()
    val fetchErrorEventFlow = _fetchErrorEvent.asSharedFlow()

    private val _errorEvent = MutableSharedFlow<SubscriptionError>()
    val errorEventFlow = _errorEvent.asSharedFlow()

    private val _uiEvent = MutableSharedFlow<SubscriptionEvents>()
    val uiEventFlow = _uiEvent.asSharedFlow()

    private suspend fun removeSubscriptionItem(subscription: Subscription) {
        val logMessage = "productId: ${subscription.productId}"
        Logger.debug(TAG, "removeSubscriptionItem - $logMessage")

        // Removal matches by equals, so the item must equal a cached entry. If none does, nothing
        // is emitted and the detail is not moved to FinishSubscriptionDetail.
        if (_subscriptionItems.remove(subscription).not()) {
            return
        }

        // toMutableList emits a new list, so the StateFlow never holds the same object that later
        // edits of the cache change.
        _subscriptionListState.emit(_subscriptionItems.toMutableList())
        _detailState.emit(SubscriptionDetail.FinishSubscriptionDetail)
    }

    private suspend fun replaceSubscriptionItem(
        subscription: Subscription,
        isUpdateDetail: Boolean = true,
    ) {
        val logMessage =
            "productId: ${subscription.productId}, productName: ${subscription.parentProductName}, status: ${subscription.status}"
        Logger.debug(TAG, "replaceSubscriptionItem - $logMessage")

        // Matches by SubscriptionHelper.isSameProduct rather than equals, so a subscription object
        // returned by the server can take the place of its cached entry.
        val index = _subscriptionItems.indexOfFirst { SubscriptionHelper.isSameProduct(subscription, it) }
        Logger.debug(TAG, "replaceSubscriptionItem - index: $index")

        // When no entry matches, indexOfFirst gives -1 and the list is left alone, but the detail
        // below is still emitted when isUpdateDetail is true.
        if (index > -1) {
            _subscriptionItems[index] = subscription
            _subscriptionListState.emit(_subscriptionItems.toMutableList())
        }

        if (isUpdateDetail.not()) {
            return
        }

        _detailState.emit(SubscriptionDetail.UpdateSubscriptionDetail(subscription))
    }

    // Reports the exception and sends it to the server log; a failed send is ignored.
    private suspend fun handleError(e: Throwable) {
        FirebaseManager.sendNonFatalException(e)
        withContext(Dispatchers.IO) {
            runCatching {
                sendMessageUseCase(
                    LoggingType.ERROR.type,
                    "UnknownHostException",
                    listOf("detailmessage"),
                    listOf(e.toString()),
                    null,
                    null,
                )
            }
        }
    }

    /**
     * For example, code 10 gives NeedLoginError and 99999 gives AnnouncementError. Any other code,
     * such as 2, gives defaultError, which is ServiceUnavailableError unless the caller passes
     * another.
     */
    private fun mapErrorCode(
        code: Int,
        defaultError: SubscriptionError = SubscriptionError.ServiceUnavailableError,
    ): SubscriptionError = when (code) {
        10 -> SubscriptionError.NeedLoginError
        99999 -> SubscriptionError.AnnouncementError
        else -> defaultError
    }

    private suspend fun <T> processResult(
        result: OneStoreResult<*>,
        onSuccess: suspend (T) -> Unit,
        errorEvent: MutableSharedFlow<SubscriptionError>,
        defaultError: SubscriptionError = SubscriptionError.ServiceUnavailableError,
    ) {
        // The cast of Success data to T is unchecked; T is fixed by the type of the onSuccess
        // lambda's parameter, which is Subscription at every call site here.
        when (result) {
            is OneStoreResult.Success<*> -> onSuccess(result.data as T)
            is OneStoreResult.Failure -> {
                // Failure codes are mapped with mapErrorCode's own default, not with the
                // defaultError argument.
                errorEvent.emit(mapErrorCode(result.code.toInt()))
            }
            is OneStoreResult.ServerError -> {
                errorEvent.emit(defaultError)
                // ServerError is both shown through errorEvent and reported through handleError,
                // in that order.
                handleError(result.exception)
            }
        }
    }

    /**
     * Emits true, runs block, then emits false once block returns, and passes block's result back
     * to the caller unchanged.
     */
    private suspend inline fun <T> runWithLoading(block: suspend () -> T): T {
        _loadingEvent.emit(true)
        return block().also {
            _loadingEvent.emit(false)
        }
    }

    fun fetchSubscriptionDetail(item: Subscription) {
        viewModelScope.launch {
            val result =
                runWithLoading {
                    subsDetailUseCase.purchaseSubscription(item)
                }
            when (result) {
                is OneStoreResult.Success<*> -> {
                    (result.data as SubscriptionDetail).subscription?.let {
                        // isUpdateDetail is false so that the detail is emitted only once, just
                        // below, as the full SubscriptionDetail from the response. A null
                        // subscription leaves the list untouched.
                        replaceSubscriptionItem(it, false)
                    }
                    _detailState.emit(result.data as SubscriptionDetail)
                }

                is OneStoreResult.Failure -> {
                    // SubscriptionLoadFailedError replaces the usual default here, but code 10
                    // still maps to NeedLoginError.
                    _errorEvent.emit(
                        mapErrorCode(result.code.toInt(), SubscriptionError.SubscriptionLoadFailedError),
                    )
                }

                is OneStoreResult.ServerError -> {
                    _errorEvent.emit(SubscriptionError.SubscriptionLoadFailedError)
                    handleError(result.exception)
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine, reloads the whole list, and returns the entry whose
     * purchaseToken equals the argument.
     */
    suspend fun fetchSubscriptionByToken(purchaseToken: String?): Subscription? {
        val result =
            runWithLoading {
                subscriptionListUseCase.getSubscriptionList()
            }
        when (result) {
            is OneStoreResult.Success<*> -> {
                val data = result.data as List<Subscription>
                Logger.debug(TAG, "fetchSubscriptionList - size: ${data.size}")
                // Clearing first replaces the cache wholesale, so entries the server no longer
                // returns disappear.
                _subscriptionItems.clear()
                _subscriptionItems.addAll(data)
                _subscriptionListState.emit(data)

                // Kotlin's == is null-safe, so a null token matches an entry with a null
                // purchaseToken. With no match, null is returned even though the list was still
                // refreshed.
                return data.find {
                    it.purchaseToken == purchaseToken
                }
            }

            is OneStoreResult.Failure -> {
                _fetchErrorEvent.emit(
                    mapErrorCode(result.code.toInt(), SubscriptionError.SubscriptionLoadFailedError),
                )
            }

            is OneStoreResult.ServerError -> {
                _fetchErrorEvent.emit(SubscriptionError.SubscriptionLoadFailedError)
                handleError(result.exception)
            }
        }

        // Both failure branches reach this point, so the caller sees null alongside the fetch
        // error event.
        return null
    }

    suspend fun resetDetailState() {
        _detailState.emit(SubscriptionDetail.EmptySubscriptionDetail)
    }

    /**
     * Sends the item and flag to confirmPriceChange. On success, the returned subscription
     * replaces the cached one and becomes the updated detail.
     */
    fun refreshSubscriptionItem(item: Subscription, flag: Int) {
        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.confirmPriceChange(item, flag)
                }
            processResult(
                result = result,
                onSuccess = { data: Subscription ->
                    replaceSubscriptionItem(data)
                },
                errorEvent = _errorEvent,
            )
        }
    }

    fun cancelSubscription(item: Subscription) {
        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.cancelSubscription(item)
                }
            // On success the returned subscription is removed, which also moves the detail to
            // FinishSubscriptionDetail when it equals a cached entry.
            processResult(
                result = result,
                onSuccess = { data: Subscription ->
                    removeSubscriptionItem(data)
                },
                errorEvent = _errorEvent,
            )
        }
    }

    fun renewSubscription(item: Subscription) {
        Logger.debug(TAG, "renewalSubscription() method start!")

        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.renewSubscription(item)
                }
            // Failure and ServerError alike only show the fail message; neither goes through
            // handleError or _errorEvent.
            if (result !is OneStoreResult.Success<*>) {
                return@launch _uiEvent.emit(
                    SubscriptionEvents.ShowMessage(
                        LimitConstants.SUBS_PAYMETNT_RESTORE_REON_MODIFY_FAIL,
                    ),
                )
            }

            // The check above smart-casts result to Success, so data can be read here.
            replaceSubscriptionItem(result.data as Subscription)
            _uiEvent.emit(
                SubscriptionEvents.ShowMessage(LimitConstants.SUBS_PAYMETNT_RESTORE_REON_MODIFY_DONE),
            )
        }
    }

    fun dismissError() {
        viewModelScope.launch {
            _errorEvent.emit(SubscriptionError.NeedAuthForLimitedCancelError)
        }
    }

    fun unpauseSubscription(item: Subscription) {
        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.unpauseSubscription(item)
                }
            if (result !is OneStoreResult.Success<*>) {
                return@launch _uiEvent.emit(
                    SubscriptionEvents.ShowMessage(LimitConstants.SUBSCRPTION_RESTART_FAIL),
                )
            }

            val responseData = result.data as UnpauseSubscriptionResponseData
            // The list and detail are updated before the response code is checked, so this happens
            // whatever the code is.
            replaceSubscriptionItem(responseData.subscription)

            // Code 0 shows a dialog and code 9 a message. Any other code emits no UI event.
            when (responseData.code) {
                0 -> _uiEvent.emit(SubscriptionEvents.ShowDialog(LimitConstants.SUBSCRPTION_RESTART_SUCCESS))
                9 -> _uiEvent.emit(
                    SubscriptionEvents.ShowMessage(LimitConstants.SUBS_DETAIL_SUSPEND_ALREADY),
                )
            }
        }
    }

    fun updateNextPaymentStatus(item: Subscription, nextPaymentStatus: String) {
        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.updateNextPaymentStatus(item, nextPaymentStatus)
                }

            // Success returns with no state change. Only Failure and ServerError go on.
            if (result !is OneStoreResult.Failure && result !is OneStoreResult.ServerError) {
                return@launch
            }

            // On failure the sandbox detail's next payment status is toggled.
            (_detailState.value as? SubscriptionDetail.SandboxSubscriptionDetail)?.let { detail ->
                val newStatus = if ((detail.nextPaymentStatus ?: "FAIL") == "FAIL") "SUCCESS" else "FAIL"
                // A null status is treated as FAIL and becomes SUCCESS, while SUCCESS becomes
                // FAIL. This applies only when the current detail is a SandboxSubscriptionDetail;
                // other detail types are left unchanged, but the error below is still emitted.
                _detailState.emit(detail.copy(nextPaymentStatus = newStatus))
            }
            _errorEvent.emit(SubscriptionError.UpdateNextPaymentFailedError)
        }
    }

    fun reactivateSubscription(item: Subscription) {
        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.reactivateSubscription(item)
                }
            processResult(
                result = result,
                onSuccess = { data: Subscription ->
                    replaceSubscriptionItem(data)
                },
                errorEvent = _errorEvent,
            )
        }
    }

    fun changePaymentMethod(item: Subscription, isNew: Boolean) {
        Logger.debug(TAG, "changePaymentMethod : ${item.productId}")
        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.changePaymentMethod(item, BillingConstant.ONESTORE_SUBSCRIPTION)
                }
            when (result) {
                is OneStoreResult.Success<*> -> {
                    // The success data is taken to be a String and is paired with isNew for the
                    // collector of paymentMethodChangeEventFlow.
                    _paymentMethodChangeEvent.emit(
                        SubsChangePaymentMethodData(
                            result.data as String,
                            isNew,
                        ),
                    )
                }

                is OneStoreResult.Failure -> {
                    // The exception type is checked before the code, so these two exceptions get
                    // their own errors whatever code came with them.
                    when (result.exception) {
                        is SubscriptionChangeReadyException -> {
                            _errorEvent.emit(
                                SubscriptionError.SubscriptionChangeReadyError(result.message),
                            )
                        }

                        is NeedAuthForLimitedCancelException -> {
                            _errorEvent.emit(SubscriptionError.NeedAuthForLimitedCancelError)
                        }

                        else -> {
                            _errorEvent.emit(mapErrorCode(result.code.toInt()))
                        }
                    }
                }

                is OneStoreResult.ServerError -> {
                    // Code 2 matches no case in mapErrorCode, so this emits the default
                    // ServiceUnavailableError.
                    _errorEvent.emit(mapErrorCode(2))
                    handleError(result.exception)
                }
            }
        }
    }

    /**
     * Passes the flag to pauseSubscription. On success, the returned subscription replaces the
     * cached entry and updates the detail.
     */
    fun changeSubscriptionStatus(item: Subscription, flag: Int) {
        viewModelScope.launch {
            val result =
                runWithLoading {
                    repository.pauseSubscription(item, flag)
                }
            processResult(
                result = result,
                onSuccess = { data: Subscription ->
                    replaceSubscriptionItem(data)
                },
                errorEvent = _errorEvent,
            )
        }
    }
}
