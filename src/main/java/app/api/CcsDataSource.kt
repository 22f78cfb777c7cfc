/*
 * Wraps a remote account and authentication API as suspend calls. Most calls turn a header mapper
 * into HeaderConfigData, make sure a cipher nonce is valid, build headers for their endpoint path,
 * encode the request through the nonce manager and unwrap the Retrofit response through one shared
 * parser. Two pieces of state are shared between calls: the nonce data held by the nonce manager
 * and the session held by the session holder. Login calls write the session from response headers,
 * while logout and withdraw install a session the caller supplies and clear it after success. A
 * mutex serializes nonce refreshes, and the Retrofit service is rebuilt whenever the URL manager
 * reports a change.
 */
package app.api

import com.google.gson.Gson
import com.valralio.service.data.common.NonceResult
import com.valralio.service.data.dto.common.Router
import com.calbenor.core.service.app.common.header.HeaderConfigData
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import com.calbenor.service.data.remote.common.BaseRemoteDataSource
import network.ApiServiceFactory
import app.endpoints.UrlConfig
import app.errors2.TracerException
import nonce.NonceManager
import session.state.SessionHolder
import log.Logger
import urlmanager.UrlManager
import app.ccs.CcsHeaders
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response
import calbenor.service.data.ccs.dto.CcsAgreeSettingDto
import calbenor.service.data.ccs.dto.CcsApkSignedHashDto
import calbenor.service.data.ccs.dto.CcsAuthEmailDto
import calbenor.service.data.ccs.dto.CcsAuthSignatureDto
import calbenor.service.data.ccs.dto.CcsAuthSmsDto
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsCertTstoreOneIdDto
import calbenor.service.data.ccs.dto.CcsCipherNonce
import calbenor.service.data.ccs.dto.CcsEventJoinDto
import calbenor.service.data.ccs.dto.CcsFdsLoginInfo
import calbenor.service.data.ccs.dto.CcsJoinDto
import calbenor.service.data.ccs.dto.CcsLoginDto
import calbenor.service.data.ccs.dto.CcsModifyPwdDto
import calbenor.service.data.ccs.dto.CcsWithdrawDto
import calbenor.service.data.ccs.dto.LegalRepresentativeDto
import calbenor.service.data.ccs.dto.SmsCertificateDto

/**
 * Acts as a URL change listener so that apiService always points at the current base URLs.
 * ccsHeaders is not kept as a field here; it is only handed to the base class along with the nonce
 * manager.
 */
class CcsDataSource(
    ccsHeaders: CcsHeaders,
    private val ccsRetrofit: ApiServiceFactory,
    private val sessionManager: SessionHolder,
    private val nonceManager: NonceManager,
    private val urlManager: UrlManager
) : BaseRemoteDataSource(ccsHeaders, nonceManager), UrlManager.UrlChangeListener {

    /**
     * The service is reassigned by onUrlChanged. Each method reads it at call time, so a request
     * uses whichever instance is current when it is issued.
     */
    private lateinit var apiService: CcsApi
    /**
     * Guards only the check-and-fetch in accessNonce. The find methods that check the nonce
     * themselves do not take this lock.
     */
    private val mutex = Mutex()
    private val logTag = "CcsDataSources"

    init {
        // Registration happens before the first service is created. Any later updateUrls on this
        // manager therefore reaches onUrlChanged and replaces the instance created on the next
        // line.
        urlManager.addUrlChangeListener(this)
        apiService = ccsRetrofit.createService(CcsApi::class.java)
    }

    /**
     * All endpoint results pass through here, and the checks run in a fixed order. A non-2xx
     * status throws first with the HTTP code and the error body run through Gson. Because that
     * body is already a String, it comes out as a quoted JSON string, or "null" when there is no
     * error body. So a 401 becomes CodeMessageException(401, "\"...\""). A 2xx response with no
     * body throws SimpleException instead.
     */
    private fun parseResponse(response: Response<out CcsBaseDto.Response?>): CcsBaseDto.Response {
        val body = response.body()

        if (!response.isSuccessful) {
            throw TracerException.CodeMessageException(
                response.code(),
                Gson().toJson(response.errorBody()?.string())
            )
        }

        if (body == null) {
            throw TracerException.SimpleException("body is null")
        }

        // The raw response headers are attached to the DTO so callers can read Set-Cookie,
        // x-ccs-session-info and Date from the returned object.
        body.headers = response.headers()
        return body
    }

    // Refreshes the cipher nonce under the lock when the current one is no longer valid
    private suspend fun accessNonce(headerConfigData: HeaderConfigData) {
        // The validity check is repeated inside the lock. If three calls arrive with an expired
        // nonce, the first fetches while the other two wait, then find the nonce valid and skip
        // the fetch.
        mutex.withLock {
            if (nonceManager.isNonceValid().not()) {
                fetchCipherNonce(headerConfigData)
            }
        }
    }

    suspend fun loginWithId(
        loginHeaders: HeaderConfigDataMapper,
        userType: String,
        request: CcsLoginDto.IdLoginRequest,
        smsCertificate: SmsCertificateDto?
    ): CcsBaseDto.Response {
        val data = loginHeaders.toHeaderConfigData()
        accessNonce(data)

        // SMS certificate fields are optional. Without a certificate an empty map is passed, so
        // the query string is built from the request fields alone.
        val query1 = smsCertificate?.let { convertToMap(it) } ?: mutableMapOf()
        // This is the only login that uses buildSignedHeaders. The path is passed as a literal
        // template with {userType} unresolved; the real userType goes to Retrofit separately.
        val headerCcsApi = buildSignedHeaders(data, "entity/user/login/{userType}/v3", "")
        val query2 = convertToMap(request)
        // The request map is given to buildQueryString before the certificate map, and the result
        // is turned into the body by the nonce manager after accessNonce has run.
        val body = nonceManager.createRequestBody(buildQueryString(query2, query1))

        // The cast requires loginByUserType to yield a CcsLoginDto.Response. Any other subtype
        // throws ClassCastException after the HTTP call has already succeeded.
        return parseResponse(apiService.loginByUserType(headerCcsApi, userType, body)).apply {
            (this as CcsLoginDto.Response).apply {
                // The session is stored from the response headers. A missing header becomes an
                // empty string rather than null, so a response without cookies overwrites any
                // earlier session with blanks.
                sessionManager.setSession(
                    this.headers?.get("Set-Cookie").orEmpty(),
                    this.headers?.get("x-ccs-session-info").orEmpty()
                )
                // The same values are copied onto the DTO so the caller can keep them and later
                // pass them back to joinWithId, logout or withdraw.
                eToken = this.headers?.get("Set-Cookie").orEmpty()
                sessionInfo = this.headers?.get("x-ccs-session-info").orEmpty()
            }
        }
    }

    /**
     * This follows the same flow as loginWithId, but uses plain buildHeaders and sends no
     * userType.
     */
    suspend fun loginWithCpToken(
        loginHeaders: HeaderConfigDataMapper,
        request: CcsLoginDto.CpTokenLoginRequest,
        smsCertificate: SmsCertificateDto?
    ): CcsBaseDto.Response {
        val data = loginHeaders.toHeaderConfigData()
        accessNonce(data)

        val query1 = smsCertificate?.let { convertToMap(it) } ?: mutableMapOf()
        val headerCcsApi = buildHeaders(data, "entity/user/login/gl/token/v1", "")
        val query2 = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query2, query1))

        return parseResponse(apiService.loginByGlToken(headerCcsApi, body)).apply {
            (this as CcsLoginDto.Response).apply {
                sessionManager.setSession(
                    this.headers?.get("Set-Cookie").orEmpty(),
                    this.headers?.get("x-ccs-session-info").orEmpty()
                )
                eToken = this.headers?.get("Set-Cookie").orEmpty()
                sessionInfo = this.headers?.get("x-ccs-session-info").orEmpty()
            }
        }
    }

    suspend fun joinWithId(
        joinHeaders: HeaderConfigDataMapper,
        userType: String,
        request: CcsJoinDto.IdRequest,
        isLogin: Boolean,
        eToken: String,
        sessionInfo: String,
        smsCertificate: SmsCertificateDto?
    ): CcsBaseDto.Response {
        val data = joinHeaders.toHeaderConfigData()
        accessNonce(data)

        // A previous login session is reinstalled only when all three conditions hold. With
        // isLogin true but an empty eToken, the holder keeps whatever session it already had.
        if (isLogin && eToken.isNotEmpty() && sessionInfo.isNotEmpty()) {
            sessionManager.setSession(eToken, sessionInfo)
        }

        val query1 = smsCertificate?.let { convertToMap(it) } ?: mutableMapOf()
        // isLogin is also handed to buildLoginHeaders, so the headers for this call depend on
        // whether the user is joining while logged in.
        val headerCcsApi = buildLoginHeaders(data, "entity/user/join/{userType}/v3", isLogin, "")
        val query2 = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query2, query1))

        // Unlike the login calls, a join result does not write a session from its response
        // headers.
        return parseResponse(apiService.joinByUserType(headerCcsApi, userType, body))
    }

    /**
     * Takes no SMS certificate, so only the request fields are encoded.
     */
    suspend fun modifyPassword(
        modifyHeaders: HeaderConfigDataMapper,
        request: CcsModifyPwdDto
    ): CcsBaseDto.Response {
        val data = modifyHeaders.toHeaderConfigData()
        accessNonce(data)

        val header = buildHeaders(data, "entity/user/password/modify/v2", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(apiService.modifyPassword(header, body))
    }

    suspend fun joinWithMdn(
        joinHeaders: HeaderConfigDataMapper,
        request: CcsJoinDto.MdnRequest,
        smsCertificate: SmsCertificateDto?
    ): CcsBaseDto.Response {
        val data = joinHeaders.toHeaderConfigData()
        accessNonce(data)

        val query1 = smsCertificate?.let { convertToMap(it) } ?: mutableMapOf()
        // The mobile join always passes false for isLogin.
        val headerCcsApi = buildLoginHeaders(data, "entity/user/join/mobile/v3", false, "")
        val query2 = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query2, query1))

        return parseResponse(apiService.joinByMobile(headerCcsApi, body))
    }

    suspend fun loginWithMdn(
        loginHeaders: HeaderConfigDataMapper,
        request: CcsLoginDto.MdnLoginRequest,
        smsCertificate: SmsCertificateDto?
    ): CcsBaseDto.Response {
        val data = loginHeaders.toHeaderConfigData()
        accessNonce(data)

        val query1 = smsCertificate?.let { convertToMap(it) } ?: mutableMapOf()
        val headerCcsApi = buildHeaders(data, "entity/user/login/mobile/v4", "")
        val query2 = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query2, query1))

        // Like the other logins, a successful result overwrites the stored session and copies it
        // onto the returned DTO.
        return parseResponse(apiService.loginByMobile(headerCcsApi, body)).apply {
            (this as CcsLoginDto.Response).apply {
                sessionManager.setSession(
                    this.headers?.get("Set-Cookie").orEmpty(),
                    this.headers?.get("x-ccs-session-info").orEmpty()
                )
                eToken = this.headers?.get("Set-Cookie").orEmpty()
                sessionInfo = this.headers?.get("x-ccs-session-info").orEmpty()
            }
        }
    }

    suspend fun requestAuthSignature(
        loginHeaders: HeaderConfigDataMapper,
        request: CcsAuthSignatureDto.Request
    ): CcsBaseDto.Response {
        val data = loginHeaders.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "miscellaneous/auth/signature/v2", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(apiService.requestAuthSignature(headerCcsApi, body))
    }

    /**
     * Refreshes the session from the response in the same way as the other logins.
     */
    suspend fun loginWithToken(
        loginHeaders: HeaderConfigDataMapper,
        request: CcsLoginDto.TokenLoginRequest
    ): CcsBaseDto.Response {
        val data = loginHeaders.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "entity/user/loginToken/v3", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(apiService.requestLoginToken(headerCcsApi, body)).apply {
            (this as CcsLoginDto.Response).apply {
                sessionManager.setSession(
                    this.headers?.get("Set-Cookie").orEmpty(),
                    this.headers?.get("x-ccs-session-info").orEmpty()
                )
                eToken = this.headers?.get("Set-Cookie").orEmpty()
                sessionInfo = this.headers?.get("x-ccs-session-info").orEmpty()
            }
        }
    }

    /**
     * The session given by the caller is set before the request is built and sent.
     */
    suspend fun logout(
        logoutHeaders: HeaderConfigDataMapper,
        eToken: String,
        sessionInfo: String
    ): CcsBaseDto.Response {
        val data = logoutHeaders.toHeaderConfigData()
        accessNonce(data)

        sessionManager.setSession(eToken, sessionInfo)
        val headerCcsApi = buildHeaders(data, "entity/user/logout/v2", "")

        // The session is cleared only when parseResponse returns. If the call throws, the session
        // passed in stays installed.
        return parseResponse(apiService.logout(headerCcsApi)).apply {
            sessionManager.setSession("", "")
        }
    }

    /**
     * A Router for which isEmpty() is true changes nothing. Otherwise the current config must be
     * an IdcKoreaUrl, or the cast throws ClassCastException.
     */
    fun applyRouterUrls(router: Router) {
        if (router.isEmpty()) {
            return
        }

        val urlConfig: UrlConfig.IdcKoreaUrl = urlManager.getUrls<UrlConfig>() as UrlConfig.IdcKoreaUrl
        // Only the base, purchase and auto-update URLs are replaced. The updated config is then
        // pushed back through the URL manager.
        urlConfig.updateCoreUrls(
            router.urlBase,
            router.urlPurchase,
            router.urlAutoUpdate
        )

        urlManager.updateUrls(urlConfig)
    }

    suspend fun withdraw(
        headers: HeaderConfigDataMapper,
        eToken: String,
        sessionInfo: String,
        request: CcsWithdrawDto.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        // Withdraw uses the same session bracket as logout: it installs the given session first
        // and clears it only after a successful response.
        sessionManager.setSession(eToken, sessionInfo)
        val headerCcsApi = buildHeaders(data, "entity/user/withdraw/v3", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(apiService.withdraw(headerCcsApi, body)).apply {
            sessionManager.setSession("", "")
        }
    }

    /**
     * Builds a fresh service so later calls use the new URLs. This runs on whatever thread the URL
     * manager notifies from.
     */
    override fun onUrlChanged() {
        Logger.info(logTag, "update Url")
        apiService = ccsRetrofit.createService(CcsApi::class.java)
    }

    suspend fun acquireCertByOneId(
        headers: HeaderConfigDataMapper,
        request: CcsCertTstoreOneIdDto.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "entity/user/tstoreId/acquireCert/v3", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(
            apiService.acquireTstoreCert(headerCcsApi, body)
        )
    }

    /**
     * No request body is sent; userType is passed directly to the service call.
     */
    suspend fun cancelLimit(
        headers: HeaderConfigDataMapper,
        userType: String
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "miscellaneous/limitCancel/v2", "")
        return parseResponse(apiService.cancelLimit(headerCcsApi, userType))
    }

    suspend fun requestFdsLoginInfo(
        headers: HeaderConfigDataMapper,
        request: CcsFdsLoginInfo.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "miscellaneous/fds/loginInfo/v1", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(
            apiService.getFdsLoginInfo(headerCcsApi, body)
        )
    }

    /**
     * Public as well as used by accessNonce and the find methods. It does not take the mutex
     * itself, so calling it directly bypasses the serialization in accessNonce.
     */
    suspend fun fetchCipherNonce(headerConfigData: HeaderConfigData): CcsCipherNonce.Response {
        try {
            val headerCcsApi =
                buildHeaders(headerConfigData, "miscellaneous/auth/nonce/v3", "")
            // The cast assumes the nonce endpoint returns a CcsCipherNonce.Response. A failure
            // here is caught below like any other error.
            return (parseResponse(apiService.getCipherNonce(headerCcsApi)) as CcsCipherNonce.Response)
                .apply {
                    // The nonce, IV and algorithm are stored together with the server's Date
                    // header. A missing Date header is stored as an empty string.
                    nonceManager.setNonceData(
                        this.cipher.nonce,
                        this.cipher.iv,
                        this.cipher.algorithm,
                        this.headers?.get("Date").orEmpty()
                    )
                }
        } catch (t: Throwable) {
            // Every Throwable is routed through wrapError, including TracerExceptions raised by
            // parseResponse and the cast above.
            throw wrapError(t)
        }
    }

    suspend fun findTelco(
        request: HeaderConfigDataMapper
    ): CcsBaseDto.Response {
        val data = request.toHeaderConfigData()
        // The nonce is checked directly instead of through accessNonce, so this check is not
        // serialized by the mutex.
        if (nonceManager.isNonceValid().not()) {
            fetchCipherNonce(data)
        }

        val headerCcsApi = buildHeaders(data, "entity/user/find/telco/v2", "")
        return parseResponse(apiService.findTelco(headerCcsApi))
    }

    suspend fun findTstoreId(
        request: HeaderConfigDataMapper
    ): CcsBaseDto.Response {
        val data = request.toHeaderConfigData()
        if (nonceManager.isNonceValid().not()) {
            fetchCipherNonce(data)
        }

        val headerCcsApi = buildHeaders(data, "entity/user/find/tstoreId/v2", "")
        return parseResponse(apiService.findTstoreId(headerCcsApi))
    }

    suspend fun findTstoreIdByEmail(
        request: HeaderConfigDataMapper,
        email: String,
        emailAuthNo: String
    ): CcsBaseDto.Response {
        val data = request.toHeaderConfigData()
        if (nonceManager.isNonceValid().not()) {
            fetchCipherNonce(data)
        }

        // The {authType} placeholder stays literal in the header path, while the actual auth type
        // is sent as "byEmail".
        val headerCcsApi = buildHeaders(data, "entity/user/find/tstoreId/authNo/{authType}/v1", "")

        // This body is built by getRequestJsonBody from two fixed keys, not by
        // nonceManager.createRequestBody.
        val query = CcsBaseDto.Request().getRequestJsonBody(
            mutableMapOf(
                "email" to email,
                "emailAuthNo" to emailAuthNo
            )
        )

        return parseResponse(
            apiService.findTstoreIdByAuth(
                headerCcsApi,
                "byEmail",
                query
            )
        )
    }

    suspend fun findTstoreIdByMdn(
        request: HeaderConfigDataMapper,
        mdn: String,
        authNo: String,
        signature: String
    ): CcsBaseDto.Response {
        val data = request.toHeaderConfigData()
        // Unlike the email variant, this one refreshes the nonce through accessNonce under the
        // mutex.
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "entity/user/find/tstoreId/authNo/{authType}/v1", "")

        // The phone number is sent under the key "msisdn", together with the SMS code and a
        // signature, to the same endpoint as the email variant with "byMdn".
        val query = CcsBaseDto.Request().getRequestJsonBody(
            mutableMapOf(
                "msisdn" to mdn,
                "smsAuthNo" to authNo,
                "signature" to signature
            )
        )

        return parseResponse(apiService.findTstoreIdByAuth(headerCcsApi, "byMdn", query))
    }

    suspend fun requestApkSignedHash(
        headers: HeaderConfigDataMapper,
        packageNames: List<String>
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "miscellaneous/apkSignedHash/v2", "")

        // The empty-list check runs after accessNonce and header building. An empty list can
        // therefore still trigger a nonce fetch before ErrorMessageException is thrown.
        if (packageNames.isEmpty()) {
            throw TracerException.ErrorMessageException("packageNameList is empty")
        }

        val request = CcsApkSignedHashDto.Request(packageNames)
        return parseResponse(
            apiService.sendApkSignedHash(
                headerCcsApi,
                request
            )
        )
    }

    suspend fun registerRealName(
        headers: HeaderConfigDataMapper,
        request: LegalRepresentativeDto.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "entity/user/realName/register/v1", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(apiService.registerRealName(headerCcsApi, body))
    }

    /**
     * Returns a snapshot of whatever nonce is stored now, without checking it is valid and without
     * refreshing it.
     */
    fun getNonceResult() = nonceManager.getNonce().let {
        NonceResult(it.cipherNonce, it.cipherIV, it.cipherAlgorithm)
    }

    suspend fun joinEvent(
        headers: HeaderConfigDataMapper,
        request: CcsEventJoinDto.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "entity/user/adTask/event/join/v1", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(
            apiService.joinAdTaskEvent(headerCcsApi, body)
        )
    }

    /**
     * The request DTO is passed to the service as is, not converted to a map and encoded.
     */
    suspend fun setAgreement(
        headers: HeaderConfigDataMapper,
        request: CcsAgreeSettingDto.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "entity/user/agreement/additional/setting/v1", "")
        return parseResponse(apiService.setAgreeSetting(headerCcsApi, request))
    }

    /**
     * The package name is handed straight to the service call and no body is built.
     */
    suspend fun requestAppPlayer(headers: HeaderConfigDataMapper, packageName: String): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "miscellaneous/appPlayer/v2", "")
        return parseResponse(apiService.getAppPlayerPlatform(headerCcsApi, packageName))
    }

    suspend fun requestAuthEmail(
        headers: HeaderConfigDataMapper,
        request: CcsAuthEmailDto.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "miscellaneous/auth/email/v2", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(apiService.requestAuthEmail(headerCcsApi, body))
    }

    /**
     * Encodes the request through the nonce manager the same way as requestAuthEmail, but calls
     * the SMS endpoint instead.
     */
    suspend fun requestAuthSms(
        headers: HeaderConfigDataMapper,
        request: CcsAuthSmsDto.Request
    ): CcsBaseDto.Response {
        val data = headers.toHeaderConfigData()
        accessNonce(data)

        val headerCcsApi = buildHeaders(data, "miscellaneous/auth/sms/v2", "")
        val query = convertToMap(request)
        val body = nonceManager.createRequestBody(buildQueryString(query))

        return parseResponse(apiService.requestAuthSms(headerCcsApi, body))
    }
}
