package y7

import com.google.gson.Gson
import com.valralio.ccs.common.getTimeGap
import com.valralio.ccs.data.SmsCertificate
import com.valralio.ccs.host.HostManager
import com.valralio.common.exception.OssNetworkException
import com.valralio.service.common.extensions.QueryStringUtil
import com.valralio.service.data.dto.ccs.CcsFindTstoreIdDto
import com.valralio.service.data.dto.ccs.CcsJoinDto
import com.valralio.service.data.dto.ccs.CcsServiceInfoDto
import com.valralio.service.data.dto.ccs.CcsTelcoDto
import com.valralio.service.data.dto.ccs.LegalRepresentativeDto
import com.valralio.storeapi.datamanager.model.ccs.BodyCipherInfo
import com.valralio.storeapi.datamanager.model.ccs.CcsAgreeSettingDto
import com.valralio.storeapi.datamanager.model.ccs.CcsApkSignedHashDto
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthEmailDto
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthSignatureDto
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthSmsDto
import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto
import com.valralio.storeapi.datamanager.model.ccs.CcsCertTstoreOneIdDto
import com.valralio.storeapi.datamanager.model.ccs.CcsCipherNonce
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto
import com.valralio.storeapi.datamanager.model.ccs.asMap
import com.valralio.storeapi.datamanager.model.ccs.encryptBody
import app.util.putRequestTimestamp
import billing.MediaTypes
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The synchronous CCS client of the older member layer (com.valralio.member.data.network): each
 * call is one blocking request to HostManager's CCS host with the headers r7.a_2 made, its JSON
 * answer read into the response DTO (the response headers kept on it). Transport failures throw
 * OssNetworkException.IOException, a non-2xx answer OssNetworkException.NetworkError. Encrypted
 * bodies are the request's fields (plus the SMS certificate's) with the request timestamp, as a
 * query string under the nonce cipher: "encoding=<algorithm>;<hex>"; the others go as JSON.
 * The paths are those of the newer member layer's CcsApi.
 */
object a_2 {

    @JvmStatic
    val instance: a_2 get() = this

    private val client by lazy { OkHttpClient() }

    /** GET entity/user/find/telco/v2: the caller's telco, device type and user type. */
    @JvmStatic
    fun j(headers: Map<String, String>): CcsTelcoDto.Response =
        call("entity/user/find/telco/v2", headers, null, CcsTelcoDto.Response::class.java)

    /** GET miscellaneous/auth/nonce/v3: the cipher nonce the encrypted bodies are made with. */
    @JvmStatic
    fun cipherNonce(headers: Map<String, String>): CcsCipherNonce.Response =
        call("miscellaneous/auth/nonce/v3", headers, null, CcsCipherNonce.Response::class.java)

    /** GET entity/user/find/tstoreId/v2: the signed-in user's store ID. */
    @JvmStatic
    fun c(headers: Map<String, String>): CcsFindTstoreIdDto.Response =
        call("entity/user/find/tstoreId/v2", headers, null, CcsFindTstoreIdDto.Response::class.java)

    /** POST miscellaneous/auth/serviceInfo/v1: which of the service ids are accepted or excepted. */
    @JvmStatic
    fun B(headers: Map<String, String>, serviceIds: List<String>): CcsServiceInfoDto.Response =
        call("miscellaneous/auth/serviceInfo/v1", headers, json(CcsServiceInfoDto.Request(serviceIds)), CcsServiceInfoDto.Response::class.java)

    /** POST miscellaneous/apkSignedHash/v2: the signing key hashes of the packages. */
    @JvmStatic
    fun f(headers: Map<String, String>, packages: ArrayList<String>): CcsApkSignedHashDto.Response =
        call("miscellaneous/apkSignedHash/v2", headers, json(CcsApkSignedHashDto.Request(packages)), CcsApkSignedHashDto.Response::class.java)

    /** POST entity/user/login/{userType}/v3: store-ID or social login. */
    @JvmStatic
    fun r(headers: Map<String, String>, userType: String, cipher: BodyCipherInfo, body: CcsLoginDto.IdLoginRequest,
          smsCertificate: SmsCertificate): CcsLoginDto.Response =
        call("entity/user/login/$userType/v3", headers, encoded(body, cipher, smsCertificate), CcsLoginDto.Response::class.java)

    /** POST entity/user/login/mobile/v3: login by the phone number. */
    @JvmStatic
    fun v(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsLoginDto.MdnLoginRequest,
          smsCertificate: SmsCertificate): CcsLoginDto.Response =
        call("entity/user/login/mobile/v3", headers, encoded(body, cipher, smsCertificate), CcsLoginDto.Response::class.java)

    /** POST entity/user/loginToken/v3: login by the login token of an earlier login. */
    @JvmStatic
    fun z(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsLoginDto.TokenLoginRequest,
          smsCertificate: SmsCertificate): CcsLoginDto.Response =
        call("entity/user/loginToken/v3", headers, encoded(body, cipher, smsCertificate), CcsLoginDto.Response::class.java)

    /** POST entity/user/join/{userType}/v3: store-ID or social join. */
    @JvmStatic
    fun s(headers: Map<String, String>, userType: String, cipher: BodyCipherInfo, body: CcsJoinDto.IdRequest,
          smsCertificate: SmsCertificate): CcsJoinDto.Response =
        call("entity/user/join/$userType/v3", headers, encoded(body, cipher, smsCertificate), CcsJoinDto.Response::class.java)

    /** POST entity/user/join/mobile/v3: join by the phone number. */
    @JvmStatic
    fun t(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsJoinDto.MdnRequest,
          smsCertificate: SmsCertificate): CcsJoinDto.Response =
        call("entity/user/join/mobile/v3", headers, encoded(body, cipher, smsCertificate), CcsJoinDto.Response::class.java)

    /** GET miscellaneous/limitCancel/v2?authToken=: lifts the phone number's join limit. */
    fun cancelLimit(headers: Map<String, String>, authToken: String?): CcsBaseDto.Response =
        call("miscellaneous/limitCancel/v2", headers, null, CcsBaseDto.Response::class.java, "authToken" to authToken)

    /** POST miscellaneous/auth/sms/v2: sends an SMS authentication number. */
    fun sendSms(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsAuthSmsDto.Request): CcsAuthSmsDto.Response =
        call("miscellaneous/auth/sms/v2", headers, encoded(body, cipher, null), CcsAuthSmsDto.Response::class.java)

    /** POST entity/user/agreement/additional/setting/v1: the answers to the changed terms. */
    fun send(headers: Map<String, String>, body: CcsAgreeSettingDto.Request): CcsBaseDto.Response =
        call("entity/user/agreement/additional/setting/v1", headers, json(body), CcsBaseDto.Response::class.java)

    /** POST entity/user/realName/register/v1: a guardian's real-name authentication. */
    fun sendWithCipher(headers: Map<String, String>, cipher: BodyCipherInfo, body: LegalRepresentativeDto.Request): CcsBaseDto.Response =
        call("entity/user/realName/register/v1", headers, encoded(body, cipher, null), CcsBaseDto.Response::class.java)

    /** POST entity/user/tstoreId/acquireCert/v3: the user auth token of a store ID and password. */
    fun requestAuthToken(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsCertTstoreOneIdDto.Request): CcsCertTstoreOneIdDto.Response =
        call("entity/user/tstoreId/acquireCert/v3", headers, encoded(body, cipher, null), CcsCertTstoreOneIdDto.Response::class.java)

    /** POST entity/user/find/tstoreId/authNo/byMdn/v1: the store ID by an SMS authentication number. */
    fun findTstoreIdBySms(headers: Map<String, String>, msisdn: String, authNo: String, signature: String): CcsBaseDto.Response =
        call("entity/user/find/tstoreId/authNo/byMdn/v1", headers,
            json(mapOf("msisdn" to msisdn, "smsAuthNo" to authNo, "signature" to signature)), CcsBaseDto.Response::class.java)

    /** POST entity/user/find/tstoreId/authNo/byEmail/v1: the store ID by an e-mail authentication number. */
    fun findTstoreIdByEmail(headers: Map<String, String>, email: String, authNo: String): CcsBaseDto.Response =
        call("entity/user/find/tstoreId/authNo/byEmail/v1", headers,
            json(mapOf("email" to email, "emailAuthNo" to authNo)), CcsBaseDto.Response::class.java)

    /** POST miscellaneous/auth/signature/v2: the signature for a password change. */
    fun requestSignature(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsAuthSignatureDto.Request): CcsAuthSignatureDto.Response =
        call("miscellaneous/auth/signature/v2", headers, encoded(body, cipher, null), CcsAuthSignatureDto.Response::class.java)

    /** POST miscellaneous/auth/email/v2: sends an e-mail authentication number. */
    fun sendEmailForAuth(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsAuthEmailDto.Request): CcsBaseDto.Response =
        call("miscellaneous/auth/email/v2", headers, encoded(body, cipher, null), CcsBaseDto.Response::class.java)

    /** POST entity/user/password/modify/v2: the new password. */
    fun modifyPassword(headers: Map<String, String>, cipher: BodyCipherInfo, body: CcsBaseDto.Request): CcsBaseDto.Response =
        call("entity/user/password/modify/v2", headers, encoded(body, cipher, null), CcsBaseDto.Response::class.java)

    private fun json(body: Any): RequestBody = Gson().toJson(body).toRequestBody(MediaTypes.jsonType.toMediaType())

    private fun encoded(body: Any, cipher: BodyCipherInfo, smsCertificate: SmsCertificate?): RequestBody {
        val params = body.asMap().toMutableMap()
        putRequestTimestamp(params, getTimeGap())
        smsCertificate?.let { params.putAll(it.asMap()) }
        val text = "encoding=" + QueryStringUtil.toQueryString(params).encryptBody(cipher)
        return text.toRequestBody(MediaTypes.textType.toMediaType())
    }

    private fun <T> call(path: String, headers: Map<String, String>, body: RequestBody?, type: Class<T>,
                         vararg query: Pair<String, String?>): T {
        val url = (HostManager.baseUrl.trimEnd('/') + "/" + path).toHttpUrl().newBuilder().apply {
            query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value) }
        }.build()
        val request = Request.Builder().url(url).headers(headers.toHeaders())
            .apply { if (body == null) get() else post(body) }.build()
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful || text == null) {
                    throw OssNetworkException.NetworkError(response.code, text)
                }
                return Gson().fromJson(text, type).also { keep(it, url.toString(), response.headers) }
            }
        } catch (e: java.io.IOException) {
            throw OssNetworkException.IOException(e)
        }
    }

    /** Both generations of the CCS DTOs keep the requested URL and the answer's headers. */
    private fun keep(response: Any?, url: String, headers: Headers) {
        when (response) {
            is CcsBaseDto.Response -> { response.requestedUrl = url; response.headers = headers }
            is com.valralio.service.data.dto.ccs.CcsBaseDto.Response -> { response.requestedUrl = url; response.headers = headers }
        }
    }
}
