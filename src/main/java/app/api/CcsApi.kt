/*
 * Declares a Retrofit interface of suspend HTTP endpoints for user registration, login and logout,
 * identity lookups, verification requests and related miscellaneous calls. Each method takes a
 * caller-built header map, and most take an opaque RequestBody that Retrofit sends unchanged, so
 * the caller must serialize it. Only setAgreeSetting and sendApkSignedHash take typed DTO bodies,
 * which the converter configured on the Retrofit instance serializes. Every result is wrapped in
 * Response, so a non-2xx status returns normally with a null body() and a populated errorBody(),
 * while network failures still throw.
 */
package app.api

import okhttp3.RequestBody
import calbenor.service.data.ccs.dto.CcsAgreeSettingDto
import calbenor.service.data.ccs.dto.CcsApkSignedHashDto
import calbenor.service.data.ccs.dto.CcsAppPlayerPlatformDto
import calbenor.service.data.ccs.dto.CcsAuthSignatureDto
import calbenor.service.data.ccs.dto.CcsAuthSmsDto
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsCertTstoreOneIdDto
import calbenor.service.data.ccs.dto.CcsCipherNonce
import calbenor.service.data.ccs.dto.CcsFdsLoginInfo
import calbenor.service.data.ccs.dto.CcsFindTstoreIdDto
import calbenor.service.data.ccs.dto.CcsJoinDto
import calbenor.service.data.ccs.dto.CcsLoginDto
import calbenor.service.data.ccs.dto.CcsTelcoDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CcsApi {
    /**
     * Registration of a real name posts an opaque body and gets back only the shared base response
     * type.
     */
    @POST("entity/user/realName/register/v1")
    suspend fun registerRealName(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsBaseDto.Response>

    @GET("entity/user/find/telco/v2")
    suspend fun findTelco(
        @HeaderMap headers: Map<String, String>,
    ): Response<CcsTelcoDto.Response>

    /**
     * authToken is sent as a query-string parameter rather than a header, so it appears in the
     * request URL.
     */
    @GET("miscellaneous/limitCancel/v2")
    suspend fun cancelLimit(
        @HeaderMap headers: Map<String, String>,
        @Query("authToken") authToken: String
    ): Response<CcsBaseDto.Response>

    /**
     * Takes no body and no parameters other than headers.
     */
    @GET("miscellaneous/auth/nonce/v3")
    suspend fun getCipherNonce(
        @HeaderMap headers: Map<String, String>,
    ): Response<CcsCipherNonce.Response>

    /**
     * platformKey is appended as a query parameter; Retrofit URL-encodes its value.
     */
    @GET("miscellaneous/appPlayer/v2")
    suspend fun getAppPlayerPlatform(
        @HeaderMap headers: Map<String, String>,
        @Query("platformKey") platformKey: String
    ): Response<CcsAppPlayerPlatformDto.Response>

    @GET("entity/user/find/tstoreId/v2")
    suspend fun findTstoreId(
        @HeaderMap headers: Map<String, String>,
    ): Response<CcsFindTstoreIdDto.Response>

    /**
     * authType fills the {authType} path segment; Retrofit URL-encodes it by default, so a value
     * containing a slash cannot add extra segments.
     */
    @POST("entity/user/find/tstoreId/authNo/{authType}/v1")
    suspend fun findTstoreIdByAuth(
        @HeaderMap headers: Map<String, String>,
        @Path("authType") authType: String,
        @Body body: RequestBody
    ): Response<CcsBaseDto.Response>

    @POST("miscellaneous/auth/signature/v2")
    suspend fun requestAuthSignature(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsAuthSignatureDto.Response>

    @POST("entity/user/adTask/event/join/v1")
    suspend fun joinAdTaskEvent(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsBaseDto.Response>

    /**
     * Unlike most POSTs here, the body is a typed DTO, so its JSON shape depends on the converter
     * registered with Retrofit.
     */
    @POST("entity/user/agreement/additional/setting/v1")
    suspend fun setAgreeSetting(
        @HeaderMap headers: Map<String, String>,
        @Body body: CcsAgreeSettingDto.Request
    ): Response<CcsBaseDto.Response>

    @POST("miscellaneous/auth/email/v2")
    suspend fun requestAuthEmail(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsBaseDto.Response>

    /**
     * Also typed in both directions: a CcsApkSignedHashDto request with its matching response
     * type.
     */
    @POST("miscellaneous/apkSignedHash/v2")
    suspend fun sendApkSignedHash(
        @HeaderMap headers: Map<String, String>,
        @Body body: CcsApkSignedHashDto.Request
    ): Response<CcsApkSignedHashDto.Response>

    @POST("miscellaneous/fds/loginInfo/v1")
    suspend fun getFdsLoginInfo(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsFdsLoginInfo.Response>

    @POST("miscellaneous/auth/sms/v2")
    suspend fun requestAuthSms(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsAuthSmsDto.Response>

    // 회원가입
    @POST("entity/user/join/mobile/v3")
    suspend fun joinByMobile(
        @HeaderMap headers: Map<String, String>,
        @Body encryptRequestBody: RequestBody
    ): Response<CcsJoinDto.Response>

    // 회원가입
    @POST("entity/user/join/{userType}/v3")
    suspend fun joinByUserType(
        @HeaderMap headers: Map<String, String>,
        @Path("userType") userType: String,
        @Body encryptRequestBody: RequestBody
    ): Response<CcsJoinDto.Response>

    /**
     * Logout sends headers only, with no request body.
     */
    @POST("entity/user/logout/v2")
    suspend fun logout(
        @HeaderMap headers: Map<String, String>,
    ): Response<CcsBaseDto.Response>

    @POST("entity/user/loginToken/v3")
    suspend fun requestLoginToken(
        @HeaderMap headers: Map<String, String>,
        @Body encryptRequestBody: RequestBody
    ): Response<CcsLoginDto.Response>

    /**
     * userType selects the login path variant; the same substitution is used by joinByUserType for
     * registration.
     */
    @POST("entity/user/login/{userType}/v3")
    suspend fun loginByUserType(
        @HeaderMap headers: Map<String, String>,
        @Path("userType") userType: String,
        @Body encryptRequestBody: RequestBody
    ): Response<CcsLoginDto.Response>

    @POST("entity/user/login/mobile/v4")
    suspend fun loginByMobile(
        @HeaderMap headers: Map<String, String>,
        @Body encryptRequestBody: RequestBody
    ): Response<CcsLoginDto.Response>

    @POST("entity/user/tstoreId/acquireCert/v3")
    suspend fun acquireTstoreCert(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsCertTstoreOneIdDto.Response>

    @POST("entity/user/password/modify/v2")
    suspend fun modifyPassword(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<CcsBaseDto.Response>

    /**
     * A failed withdrawal comes back as a non-successful Response rather than an exception, so
     * callers must check isSuccessful.
     */
    @POST("entity/user/withdraw/v3")
    suspend fun withdraw(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody,
    ): Response<CcsBaseDto.Response>

    /** 로그인 처리 (gl token) */
    @POST("entity/user/login/gl/token/v1")
    suspend fun loginByGlToken(
        @HeaderMap headers: Map<String, String>,
        @Body
        encryptRequestBody: RequestBody
    ): Response<CcsLoginDto.Response>
}
