/*
 * Runs an offer-wall start flow and a participation call from a ViewModel, and reports the results
 * through LiveData. startOfferWallFlow starts three requests at the same time in viewModelScope:
 * the hash key check, the campaign key history, and the ad id lookup on the IO dispatcher. When
 * all three finish, it posts one CampaignResult. An exception from any of these requests is routed
 * to StartFlowErrorHandler, which turns it into an Outcome.Failure on the same LiveData.
 * participate fetches points info and then opens the landing URL, and its failures go to the
 * caller's onError callback through ParticipateErrorHandler.
 */
package app.offerwall

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.TracerException.CodeMessageException
import log.Logger
import ads.AdRepository
import app.usecase.GoogleAdIdUseCase
import com.valralio.service.common.extensions.toSafeString
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.offerwal.HashKeyDataMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class InAppAdsViewModel(
    private val adRepository: AdRepository,
    private val googleAdIdUseCase: GoogleAdIdUseCase,
) : ViewModel() {

    companion object {
        private const val TAG = "InAppAdsViewModel"
    }

    /**
     * Written only with postValue, so updates can come from any thread. Observers read it through
     * the read-only resultLiveData below.
     */
    private val mutableResult: MutableLiveData<Outcome> = MutableLiveData()
    val resultLiveData: LiveData<Outcome> = mutableResult

    private val mutableProgress: MutableLiveData<Boolean> = MutableLiveData()
    val progressLiveData: LiveData<Boolean> = mutableProgress

    /**
     * Switches to the IO dispatcher so the ad id lookup does not run on viewModelScope's main
     * dispatcher.
     */
    private suspend fun requestAdId(): String {
        return withContext(Dispatchers.IO) {
            googleAdIdUseCase()
        }
    }

    /**
     * A server error rethrows the exception it carries, success returns its key list, and any
     * other result variant becomes CodedException(9). Whatever is thrown here ends the start flow
     * through its handler.
     */
    private suspend fun requestCampaignKeys(appKey: String): ArrayList<String> {
        return when (val campaignKeyListResult = adRepository.getCampaignHistory(appKey)) {
            is OneStoreResult.ServerError -> {
                throw campaignKeyListResult.exception
            }
            is OneStoreResult.Success -> {
                campaignKeyListResult.data.campaignKeyList
            }
            else -> {
                throw CodedException(9)
            }
        }
    }

    /**
     * Unwraps the result the same way as requestCampaignKeys, but a success is also checked by
     * validateHashKey. The point classification code comes back only when the hash keys match.
     */
    private suspend fun requestHashKey(
        packageName: String,
        appKey: String,
        appHashKey: String,
    ): String {
        return when (val hashKeyResult = adRepository.getHashKey(packageName, appKey)) {
            is OneStoreResult.ServerError -> throw hashKeyResult.exception
            is OneStoreResult.Success -> validateHashKey(appHashKey, hashKeyResult.data)
            else -> throw CodedException(9)
        }
    }

    /**
     * An empty server hash key is rejected with code 9 before the equality check runs. A key that
     * differs from appHashKey is rejected with code 12: for example, server "abc" against app
     * "abd" throws CodedException(12). Only a matching key returns pointClsfCd.
     */
    private fun validateHashKey(
        appHashKey: String,
        response: HashKeyDataMapper,
    ): String {
        return when {
            response.hashKey.isEmpty() -> {
                throw CodedException(9)
            }
            // 서버 해시키값이 파라미터로 전달받은 hashKey와 다를 경우
            response.hashKey != appHashKey -> {
                throw CodedException(12)
            }
            else -> {
                response.pointClsfCd
            }
        }
    }

    /**
     * The comparison ignores case, so a lower-case form of the code also selects common points.
     */
    private fun isCommonPointCode(pointClsfCd: String): Boolean {
        // 포인트 코드가 MK007702이면 공통 포인트 사용
        return pointClsfCd.equals("MK007702", ignoreCase = true)
    }

    fun startOfferWallFlow(
        context: Context,
        loginToken: String,
        packageName: String,
        appKey: String,
        appHashKey: String,
    ) {
        Logger.debug(TAG, "startOfferWallFlow ==============")
        Logger.debug(TAG, "loginToken: ${if (loginToken.isEmpty()) "<empty>" else "<redacted>"}")
        Logger.debug(TAG, "packageName: $packageName")
        Logger.debug(TAG, "appKey: $appKey")
        Logger.debug(TAG, "appHashKey: $appHashKey")

        // Because async children pass their failures up to the parent launch, a failure in any of
        // the three requests cancels the others and is delivered to this handler.
        val errorHandler = StartFlowErrorHandler(this)
        // viewModel스코프 : 화면 닫으면 취소.
        viewModelScope.launch(errorHandler) {
            // 1. hashkey 요청해서 검증한다. (비동기)
            val hashKeyCheckDeferred = async {
                // 검증된 포인트 결제 타입
                val pointClsfCd = requestHashKey(packageName, appKey, appHashKey)
                isCommonPointCode(pointClsfCd)
            }
            // Every async is started before any await, so the three requests run at the same time.
            // The campaign keys are fetched without waiting for the hash key check to succeed.
            val campaignKeysDeferred = async {
                requestCampaignKeys(appKey)
            }
            // 2. 구글에서 ad id 받아온다. (비동기)
            val adIdDeferred = async {
                requestAdId()
            }
            // 1-1. hashKey.await() 수행 (필수 검증. ad-id추출도 같이.)
            val adId = adIdDeferred.await()
            val useCommonPoint = hashKeyCheckDeferred.await()
            val campaignKeys = campaignKeysDeferred.await()
            Logger.debug(TAG, "startOfferWallFlow - useCommonPoint : $useCommonPoint")
            Logger.debug(TAG, "startOfferWallFlow - adId : $adId")

            // Trims the ad id and URL-encodes it as UTF-8 before posting; for example, "a b"
            // becomes "a+b".
            val sanitizedAdId = URLEncoder.encode(adId.toSafeString().trim(), "UTF-8")
            mutableResult.postValue(Outcome.CampaignResult(sanitizedAdId, useCommonPoint, campaignKeys))
        }
    }

    fun participate(
        landingUrl: String,
        loginToken: String,
        participationKey: String,
        appKey: String?,
        campaignKey: String?,
        onOpenUrl: (String) -> Unit,
        onError: (errorCode: Int, errorMsg: String?) -> Unit,
    ) {
        // Failures here go to onError, not to resultLiveData.
        val errorHandler = ParticipateErrorHandler(onError)
        viewModelScope.launch(errorHandler) {
            // The return value is not used. The URL is opened only if this call returns without
            // throwing, and a null appKey or campaignKey is sent as an empty string.
            adRepository.getPointsInfo(participationKey, appKey.orEmpty(), campaignKey.orEmpty())
            onOpenUrl(landingUrl)
        }
    }

    /**
     * postValue allows calls from any thread. If true and false are posted quickly, before the
     * main thread runs, observers may see only the last value.
     */
    fun showProgress() = mutableProgress.postValue(true)
    fun hideProgress() = mutableProgress.postValue(false)

    private class ParticipateErrorHandler(
        private val failure: (errorCode: Int, errorMsg: String?) -> Unit,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        // A CodedException reports getCode and getDetail, and a CodeMessageException reports its
        // code and message. Any other throwable is logged and reported as code 6 with a null
        // message.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.debug(TAG, exception.toString())
            when (exception) {
                is CodedException -> failure.invoke(exception.getCode(), exception.getDetail())
                is CodeMessageException ->
                    failure.invoke(
                        exception.code,
                        exception.message,
                    )
                else -> {
                    // Unknown Error
                    Logger.error(TAG, "throwable: ${exception.message}")
                    failure.invoke(6, null)
                }
            }
        }
    }

    /**
     * Logs when the ViewModel is cleared, which is also when viewModelScope cancels any coroutine
     * still running.
     */
    override fun onCleared() = super.onCleared().also { Logger.debug(TAG, "onCleared") }

    /**
     * Uses the same mapping as ParticipateErrorHandler but posts an Outcome.Failure to the outer
     * ViewModel's private mutableResult. A nested class is allowed to access that private member.
     */
    private class StartFlowErrorHandler(
        private val viewModel: InAppAdsViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.debug(TAG, exception.toString())
            when (exception) {
                is CodedException -> {
                    viewModel.mutableResult.postValue(
                        Outcome.Failure(
                            exception.getCode(),
                            exception.getDetail(),
                        ),
                    )
                }
                is CodeMessageException -> {
                    viewModel.mutableResult.postValue(
                        Outcome.Failure(
                            exception.code,
                            exception.message,
                        ),
                    )
                }
                else -> {
                    // Unknown Error
                    Logger.error(TAG, "throwable: ${exception.message}")
                    // Unknown throwables become code 6 with a null detail, the same as in the
                    // participate path.
                    viewModel.mutableResult.postValue(
                        Outcome.Failure(
                            6,
                            null,
                        ),
                    )
                }
            }
        }
    }
}
