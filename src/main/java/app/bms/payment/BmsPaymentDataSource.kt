/*
 * Sends billing requests through a BmsPaymentApi built by the Retrofit factory and turns each
 * reply into a CcsBaseDto.Response. Every public call converts the mapper to header config and
 * fetches a cipher nonce when the nonce manager reports it invalid. It then builds headers, sends
 * the request and passes the result to parseResponse. The pay call also stores the given cookie
 * and session info before building headers. The api instance is rebuilt whenever the URL manager
 * reports a change.
 */
package app.bms.payment

import com.calbenor.core.service.app.common.header.HeaderConfigData
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import com.calbenor.service.data.remote.common.BaseRemoteDataSource
import app.api.CcsDataSource
import app.ccs.CcsHeaders
import app.errors2.TracerException
import log.Logger
import app.network.RetrofitFactory
import nonce.NonceManager
import urlmanager.UrlManager
import com.google.gson.Gson
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.bms.dto.BmsPaymentDto
import retrofit2.Response
import session.state.SessionHolder

/**
 * BMS 결제 API를 직접 호출하는 DataSource.
 *
 * 각 진입점에서 논스 확인 → 헤더 생성 → API 호출 → response 파싱이 한 번에 완료된다.
 */
class BmsPaymentDataSource(
    ccsHeaders: CcsHeaders,
    private val bmsRetrofit: RetrofitFactory,
    private val sessionManager: SessionHolder,
    private val nonceManager: NonceManager,
    private val ccsDataSources: CcsDataSource,
    urlManager: UrlManager,
) : BaseRemoteDataSource(ccsHeaders, nonceManager), UrlManager.UrlChangeListener {
    private val tag = "BmsDataSources"
    /**
     * This is a var because onUrlChanged replaces it, and later calls use the replacement.
     */
    private var api = bmsRetrofit.create(BmsPaymentApi::class.java)

    init {
        urlManager.addListener(this)
    }

    /**
     * Both v1 and v2 pass the unsubstituted path template, so they get the same headers.
     */
    private fun buildInAppHeaders(config: HeaderConfigData, tokenLoginYn: String): Map<String, String> {
        val headers = buildHeaders(config, "entity/user/billing/inapp/{version}", "")
        // 토큰 로그인이면 세션 헤더를 제외한다
        return if (tokenLoginYn == "Y") {
            // The headers are copied into a new mutable map, which leaves the map returned by
            // buildHeaders unchanged.
            headers.toMutableMap().apply {
                remove("Cookie")
                remove("x-ccs-session-info")
            }
        } else {
            headers
        }
    }

    /**
     * A successful reply with a body is cast and given the HTTP headers. A successful reply with a
     * null body throws SimpleException. Any unsuccessful status throws CodeMessageException
     * carrying the status code and error text.
     */
    private fun parseResponse(response: Response<*>): CcsBaseDto.Response {
        return if (response.isSuccessful) {
            response.body()?.let {
                // 성공했는데 body가 있는 경우 >>
                (it as CcsBaseDto.Response).apply {
                    headers = response.headers()
                }
            } ?: throw TracerException.SimpleException("body is null")
        } else {
            // CCS 에러 시 에러 메시지까지 내려주기 >>
            // 200이 아닌경우 에러코드와 에러바디 필요 errorCode, errorMessage
            val errorMessage: String = Gson().toJson(response.errorBody()?.string())
            throw TracerException.CodeMessageException(
                response.code(),
                errorMessage
            )
        }
    }

    override fun onUrlChanged() {
        Logger.debug(tag, "update Url")
        api = bmsRetrofit.create(BmsPaymentApi::class.java)
    }

    suspend fun purchaseV1(mapper: HeaderConfigDataMapper, request: BmsPaymentDto.PurchaseRequest): CcsBaseDto.Response {
        val config = mapper.toHeaderConfigData()

        // The nonce is refreshed before the headers are built.
        if (!nonceManager.isNonceValid()) {
            ccsDataSources.fetchCipherNonce(config)
        }
        // A missing tokenLoginYn drops Cookie and x-ccs-session-info from the request.
        val headers = buildInAppHeaders(config, request.tokenLoginYn ?: "Y")

        val response = api.purchaseInApp(headers, request, "v1")
        return parseResponse(response)
    }

    /**
     * This is the same as purchaseV1 except that it posts to the v2 path.
     */
    suspend fun purchaseV2(mapper: HeaderConfigDataMapper, request: BmsPaymentDto.PurchaseRequest): CcsBaseDto.Response {
        val config = mapper.toHeaderConfigData()

        if (!nonceManager.isNonceValid()) {
            ccsDataSources.fetchCipherNonce(config)
        }
        val headers = buildInAppHeaders(config, request.tokenLoginYn ?: "Y")

        val response = api.purchaseInApp(headers, request, "v2")
        return parseResponse(response)
    }

    suspend fun pay(mapper: HeaderConfigDataMapper, cookie: String, sessionInfo: String, request: BmsPaymentDto.PurchaseRequest): CcsBaseDto.Response {
        val config = mapper.toHeaderConfigData()

        if (!nonceManager.isNonceValid()) {
            ccsDataSources.fetchCipherNonce(config)
        }
        // The caller's session is stored before the headers are built for the non-in-app endpoint.
        sessionManager.setSession(cookie, sessionInfo)

        val headers = buildHeaders(config, "entity/user/billing/v1", "")
        // GiftRequest goes to gift and ChargeRequest goes to charge. Any other PurchaseRequest
        // goes to purchase, and all three post to entity/user/billing/v1.
        val response = when (request) {
            is BmsPaymentDto.GiftRequest -> api.gift(headers, request)
            is BmsPaymentDto.ChargeRequest -> api.charge(headers, request)
            else -> api.purchase(headers, request)
        }
        return parseResponse(response)
    }
}
