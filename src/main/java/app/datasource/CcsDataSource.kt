/*
 * Calls the CCS nonce and login endpoints through a Retrofit service that is rebuilt whenever
 * UrlManager reports a URL change. tokenLogin first fetches a nonce when the stored one is not
 * valid, then encrypts the request with it. Both calls pass through checkResponse, which throws
 * TracerException on failure and copies response headers onto the body for callers to read.
 */
package app.datasource

import com.google.gson.Gson
import com.valralio.service.data.common.NonceResult
import com.calbenor.core.service.app.common.header.HeaderConfigData
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import com.calbenor.service.data.remote.common.BaseRemoteDataSource
import app.errors2.TracerException
import app.ccs.CcsHeaders
import log.Logger
import api3.RetrofitFactory
import nonce.NonceManager
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsCipherNonce
import calbenor.service.data.ccs.dto.CcsLoginDto
import retrofit2.Response
import urlmanager.UrlManager

/**
 * CCS Remote DataSource
 *
 * CCS 인증 시스템 관련 API 호출을 담당
 *
 * 인증 흐름:
 * 1. Nonce 발급 → 2. 토큰 로그인 → 3. Set-Cookie(eToken) 반환
 */
class CcsDataSource(
    ccsHeaders: CcsHeaders,
    private val sgcRetrofit: RetrofitFactory,
    private val nonceManager: NonceManager,
    urlManager: UrlManager
) : BaseRemoteDataSource(ccsHeaders, nonceManager), UrlManager.UrlChangeListener {

    private val logTag = "SgcDataSources"

    init {
        // Registers this instance so onUrlChanged can replace api, which is a var for this reason.
        urlManager.addListener(this)
    }

    private var api = sgcRetrofit.createService(CcsApi::class.java)

    override fun onUrlChanged() {
        Logger.debug(logTag, "update Url")
        api = sgcRetrofit.createService(CcsApi::class.java)
    }

    /**
     * 응답 검증 및 body 반환
     */
    private fun checkResponse(response: Response<out CcsBaseDto.Response?>): CcsBaseDto.Response {
        val body = response.body()
        // A non-2xx status throws with the HTTP code and the error body text encoded as a JSON
        // string literal.
        if (!response.isSuccessful) {
            throw TracerException.CodeMessageException(
                code = response.code(),
                message = Gson().toJson(response.errorBody()?.string())
            )
        }

        if (body == null) {
            throw TracerException.SimpleException("body is null")
        }

        // The DTO gets the headers because fetchCipherNonce reads Date and tokenLogin reads
        // Set-Cookie from it.
        body.headers = response.headers()

        return body
    }

    /**
     * 암호화 nonce 발급 요청
     *
     * GET miscellaneous/auth/nonce/v3
     */
    suspend fun fetchCipherNonce(headerConfigData: HeaderConfigData): CcsCipherNonce.Response {
        // Any failure, including a failed cast of the body, is passed through the inherited
        // wrapError and rethrown.
        return runCatching {
            val data = buildHeaders(
                headerConfigData = headerConfigData,
                path = "miscellaneous/auth/nonce/v3",
                statcisData = ""
            )

            (checkResponse(
                response = api.getCipherNonce(data)
            ) as CcsCipherNonce.Response).also {
                // A missing Date header becomes an empty string, which NonceManager turns into a
                // zero clock offset.
                nonceManager.setNonceData(
                    nonceString = it.cipher.nonce,
                    ivString = it.cipher.iv,
                    algorithmString = it.cipher.algorithm,
                    serverTime = it.headers?.get("Date") ?: ""
                )
            }
        }.getOrElse { throw wrapError(it) }
    }

    /**
     * After a clear, the returned fields are empty strings.
     */
    fun getNonceResult(): NonceResult {
        val nonce = nonceManager.getNonce()
        return NonceResult(
            cipherNonce = nonce.cipherNonce,
            cipherIv = nonce.cipherIV,
            cipherAlgorithm = nonce.cipherAlgorithm
        )
    }

    /**
     * 토큰 로그인
     *
     * POST entity/user/loginAutoUpdate/v3
     *
     * @return Set-Cookie 헤더 값이 eToken으로 설정된 응답
     */
    suspend fun tokenLogin(
        headerConfigDataMapper: HeaderConfigDataMapper,
        requestDto: CcsLoginDto.TokenLoginRequest
    ): CcsBaseDto.Response {
        val headerConfigData = headerConfigDataMapper.toHeaderConfigData()

        // createRequestBody below encrypts with whatever is stored, so an incomplete or cleared
        // nonce is replaced first.
        if (!nonceManager.isNonceValid()) {
            fetchCipherNonce(
                headerConfigData = headerConfigData
            )
        }

        val data = buildHeaders(
            headerConfigData = headerConfigData,
            path = "entity/user/loginAutoUpdate/v3",
            statcisData = ""
        )

        val nonceRequestBody = nonceManager.createRequestBody(
            query = buildQueryString(
                convertToMap(requestDto)
            )
        )

        // Errors from this call are not routed through wrapError.
        return (checkResponse(
            response = api.loginAutoUpdate(
                headers = data,
                encryptRequestBody = nonceRequestBody
            )
        ) as CcsLoginDto.AutoUpdateResponse).also { result ->
            val setCookie = result.headers?.get("Set-Cookie") ?: ""

            // eToken receives the raw header value, or an empty string when absent; OkHttp's
            // Headers.get returns only the last value if several Set-Cookie headers arrive.
            result.eToken = setCookie
        }
    }
}
