/*
 * Runs one in-app purchase command for a calling app and returns the server's reply text as an
 * RxJava Single. The constructor parses the raw request parameter once and fixes the path. Debug
 * requests go straight to the query. Other requests first obtain a login token through a login use
 * case, then build the request body, serve a cached reply if one exists, and otherwise POST the
 * body to the command URL and cache the answer. Every failure reaches the subscriber as an
 * InternalException subtype carrying a numeric code.
 */
package com.valralio.ipc

import android.content.Context
import android.util.Log
import b9.R
import log.Logger
import cb.ServiceManager
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.di.DependenciesOSS
import com.skplanet.payplanet.cache.IapCacheManager
import com.skplanet.payplanet.dodo.PayplanetCommandRequest
import com.skplanet.payplanet.dodo.PayplanetObjectFactory
import com.skplanet.payplanet.dodo.RequestConvertException
import provider.DeviceProvider
import hb.NetworkProvider
import provider.AppPlayerProvider
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import n8.BuildConfig
import p8.AppUtils
import q6.IapUtils
import q8.TelecomUtils
import account.AccountProvider

/**
 * [WorkIapCommandController] 은 IAP의 주요 process를 담당하는 Class
 *
 *
 * WorkIapCommand에서  [PayplanetCommandRequest]를
 * 받아들여 Request를 처리하는 method를 담당하고 있다.
 *
 */
class WorkIapCommandController(
    val mContext: Context,
    private val mCallerInfo: CallerInfo,
    private val mIdentifier: String,
    param: String
) {

    /**
     * Which stage the command starts in; chosen once in init and never changed afterwards.
     */
    private enum class Step {
        USER_AUTH, QUERY
    }

    /**
     * Read-only after init, so isQueryPossible gives the same answer for the whole life of an
     * instance.
     */
    private val mCurrentState: Step

    /**
     * UUID for caching
     */
    private val mUuid: String = DependenciesOSS.uuidProvider.get()

    /**
     * Data Provider
     */
    private val deviceProvider: DeviceProvider
    /**
     * The providers are fetched from DependenciesOSS in init; they supply the network identifiers
     * put into the body and the device and player details sent with login events.
     */
    private val networkProvider: NetworkProvider
    private val appPlayerProvider: AppPlayerProvider
    private val serviceManager: ServiceManager
    private val accountProvider: AccountProvider

    /**
     * 요청 파라미터를 PayplanetObject로 변환한 결과
     */
    private lateinit var mPpCommandRequest: PayplanetCommandRequest

    /**
     * login token
     */
    private var mLoginToken: String = "This value is for cache"

    /**
     * Copied from the parsed request in init; decides the command URL, whether the cache is
     * skipped, and whether login is skipped.
     */
    private var ppCommandRequestIsDebugMode = false

    /**
     * DATA_TIMEOUT applies separately to connecting and to reading, so one request can wait about
     * 10 s to connect and another 10 s for data.
     */
    companion object {
        private const val TAG = "WorkIapCommandController "


        /**
         * connection timeout (ms)
         */
        private const val DATA_TIMEOUT = 10000
    }

    /**
     * Parsing happens in the constructor, so a bad param fails at construction time rather than on
     * subscription.
     */
    init {

        deviceProvider = DependenciesOSS.deviceProvider
        networkProvider = DependenciesOSS.networkProvider
        appPlayerProvider = DependenciesOSS.appPlayerProvider
        serviceManager = DependenciesOSS.serviceManager
        accountProvider = DependenciesOSS.accountProvider
        Logger.d(TAG, "WorkIapCommand()")
        // Debug requests start in QUERY and never call userAuth, so doQuery then receives the
        // initial mLoginToken value.
        mCurrentState = try {
            mPpCommandRequest = PayplanetObjectFactory.convertCommandRequest(param)
            if (mPpCommandRequest.isDebugMode()) {
                ppCommandRequestIsDebugMode = true
                Step.QUERY
            } else {
                Step.USER_AUTH
            }
        } catch (e: RequestConvertException) {
            // The conversion error is replaced, so callers see only code -1 and lose the original
            // cause.
            throw InternalException(-1, "error (request convert fail)")
        }

    }

    /**
     * Base of every error this class raises; code -1 marks request or command failure and -4 marks
     * missing login.
     */
    open class InternalException(val code: Int, val msg: String) : Exception(msg)

    private class FailRequestConvertInternalException(
        code: Int,
        msg: String
    ) : InternalException(code, msg)

    /**
     * Raised when the command cannot finish after the login path, including query failures
     * rewrapped in query's map step.
     */
    private class FinishWithFailInternalException(
        code: Int,
        msg: String
    ) :
        InternalException(code, msg)


    /**
     * Raised by doQuery for any query failure and by the debug path when the result is null.
     */
    private class FinishWithDefaultFailInternalException(
        code: Int,
        msg: String
    ) :
        InternalException(code, msg)

    /**
     * No scheduler is applied here, so the network call runs on whichever thread subscribes.
     */
    fun query(): Single<String> {
        return if (isQueryPossible()) {
            Logger.d(TAG, " isQueryPossible true")
            // Single.create passes anything thrown inside the lambda to onError, so these throws
            // reach the subscriber instead of crashing the caller.
            Single.create<String>({ emitter ->
                val result = doQuery(mLoginToken, mUuid)
                if (result == null) {
                    throw FinishWithDefaultFailInternalException(
                        -1,
                        "error (command fail)"
                    )
                }
                emitter.onSuccess(result)
            })
        } else {
            // Login path: auth errors become code -4, and a token is cached in mLoginToken before
            // the query runs.
            userAuth()
                .onErrorResumeNext { throwable ->
                    Logger.log("workIapCommand - userAuth() $throwable")
                    // Both branches emit the same -4 error; only the non-GAME_LOOP branch also
                    // logs a login failure event.
                    if (BuildConfig.IS_GAME_LOOP) {
                        Single.create {
                            throw FinishWithFailInternalException(
                                -4,
                                "error (Login is required)"
                            )
                        }
                    } else {
                        // If no last login is stored, the account type is reported as "unknown".
                        FirebaseManager.logEventLoginFail(
                            throwable.message ?: "null",
                            mCallerInfo.callerPackageName,
                            accountProvider.getLastLoginInfo().let { if (it.isEmpty) "unknown" else it.accountType },
                            mContext.getString(R.string.firebase_param_logintype_token)
                        )
                        Single.create {
                            throw FinishWithFailInternalException(
                                -4,
                                "error (Login is required)"
                            )
                        }
                    }
                }
                .map {
                    // Stored so the token is kept after the first successful login.
                    mLoginToken = it
                    Logger.d("WorkIapCommandController ", "success userAuth ---- ")
                    try {
                        // A null result counts as failure, the same as in the debug path.
                        doQuery(it, mUuid) ?: throw FinishWithDefaultFailInternalException(
                            -1,
                            "error (command fail)"
                        )
                    } catch (e: Exception) {
                        // This catch also catches the default-fail exception thrown just above, so
                        // every failure on this path leaves with FinishWithFail and code -1.
                        throw FinishWithFailInternalException(-1, "error (command fail)")
                    }
                }
        }
    }

    /**
     * 캐시된 결과가 있으면 캐시를, 없으면 서버 조회 결과를 반환한다.
     */
    @Throws(Exception::class)
    private fun doQuery(loginToken: String?, uuid: String?): String? {
        // The whole body is wrapped, so a provider, body-building, cache or network error all come
        // out as FinishWithDefaultFail with code -1.
        try {
            Logger.d(TAG, "query()")

            // The debug flag selects which command endpoint IapUtils returns.
            val commandUrl = IapUtils.getCommandUrl(ppCommandRequestIsDebugMode)
            val body = mPpCommandRequest.makeRequestBody(
                mContext, mIdentifier, loginToken,
                networkProvider.getMdn(), networkProvider.getSimOperator(),
                networkProvider.getNetworkOperator(), networkProvider.getSimSerialNumber(), networkProvider.getNetworkType()
            )
            // Debug requests bypass the cache both ways: nothing is read here and loadQuery gets a
            // null key and does not store.
            if (ppCommandRequestIsDebugMode) {
                return loadQuery(commandUrl, body, null)
            }

            // The key is built from the body, this instance's uuid and the API version, so a
            // change in any of them gives a different key.
            val cacheKey = IapCacheManager.getInstance().makeCacheKey(
                body, uuid, mPpCommandRequest.getApiVersion()
            )

            // A null key always forces a network load.
            return if (cacheKey != null && IapCacheManager.getInstance().hasCache(cacheKey)) {
                IapCacheManager.getInstance().get(cacheKey, mIdentifier)
            } else {
                loadQuery(commandUrl, body, cacheKey)
            }

        } catch (e: Exception) {
            Logger.d(TAG, "exception : $e")
            throw FinishWithDefaultFailInternalException(-1, "error (command fail)")
        }
    }

    /**
     * Returns true only in QUERY state, i.e. for debug requests.
     */
    private fun isQueryPossible(): Boolean {
        Logger.d(TAG, "run(), mCurrentState >> $mCurrentState")
        return when (mCurrentState) {
            WorkIapCommandController.Step.USER_AUTH -> false
            WorkIapCommandController.Step.QUERY -> true
        }
    }


    /**
     * @param commandUrl      Command URL
     * @param body            request body
     * @return recv data
     */
    @Throws(Exception::class)
    private fun loadQuery(
        commandUrl: String?,
        body: String?,
        key: String?
    ): String? {
        // Missing URL or body aborts before any connection; doQuery turns this into the code -1
        // failure.
        if (commandUrl == null || body == null) {
            throw Exception("")
        }
        var result: String? = null
        try {
            // The scheme decides between HTTPS with its own TLS context and plain HTTP; both then
            // send the same POST.
            if (commandUrl.startsWith("https://")) {
                val url = URL(commandUrl)
                val httpsUrlConnection = url.openConnection() as HttpsURLConnection
                val sslContext = SSLContext.getInstance("TLS")
                // Null key and trust managers make JSSE use its default ones.
                sslContext.init(null, null, SecureRandom())
                httpsUrlConnection.sslSocketFactory = sslContext.socketFactory
                // A host passes only if its name contains one of the three listed substrings and
                // the platform's default verifier also accepts it.
                httpsUrlConnection.hostnameVerifier = HostnameVerifier { hostname, session ->
                    Log.d(
                        "WorkIapCommand",
                        "httpsUrlConnection hostnameVerifier : " + hostname + " session : " + session.protocol
                    )
                    return@HostnameVerifier (hostname.contains("billing.example") ||
                            hostname.contains("market.example") ||
                            hostname.contains("apps.example")) &&
                            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
                // Both timeouts are in milliseconds.
                httpsUrlConnection.connectTimeout = DATA_TIMEOUT
                httpsUrlConnection.readTimeout = DATA_TIMEOUT
                httpsUrlConnection.requestMethod = "POST"
                httpsUrlConnection.setRequestProperty("Content-Type", "application/json")
                httpsUrlConnection.doOutput = true
                httpsUrlConnection.doInput = true
                // The body is written as UTF-8 JSON; the stream is closed before responseCode is
                // read, which completes the request.
                httpsUrlConnection.connect()
                val outputStream = httpsUrlConnection.outputStream
                val bos = BufferedOutputStream(outputStream)
                bos.write(body.toByteArray(charset = Charsets.UTF_8))
                bos.flush()
                bos.close()
                // Any status other than 200 leaves result null, which turns into the failure
                // below.
                if (httpsUrlConnection.responseCode == 200) {
                    val `is` = httpsUrlConnection.inputStream
                    val bis = BufferedInputStream(`is`)
                    val baos = ByteArrayOutputStream()
                    val buffer = ByteArray(2048)
                    var len: Int
                    // Reads at most 2048 bytes per call until end of stream; for example, a
                    // 5000-byte reply could arrive as 2048, 2048 and 904.
                    while (bis.read(buffer, 0, buffer.size).also { len = it } != -1) {
                        baos.write(buffer, 0, len)
                    }
                    // Decoded as UTF-8 to match the encoding used for the request.
                    result = String((baos.toByteArray()), charset = Charsets.UTF_8)
                    Logger.d(TAG, "Query result : $result")
                    baos.close()
                    bis.close()
                }
            } else {
                // Plain HTTP path: same POST steps and timeouts, with no TLS setup.
                val url = URL(commandUrl)
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connectTimeout = DATA_TIMEOUT
                urlConnection.readTimeout = DATA_TIMEOUT
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.doOutput = true
                urlConnection.doInput = true
                urlConnection.connect()
                val outputStream = urlConnection.outputStream
                val bos = BufferedOutputStream(outputStream)
                bos.write(body.toByteArray(charset = Charsets.UTF_8))
                bos.flush()
                bos.close()
                if (urlConnection.responseCode == 200) {
                    val `is` = urlConnection.inputStream
                    val bis = BufferedInputStream(`is`)
                    val baos = ByteArrayOutputStream()
                    val buffer = ByteArray(2048)
                    var len: Int
                    while (bis.read(buffer, 0, buffer.size).also { len = it } != -1) {
                        baos.write(buffer, 0, len)
                    }
                    result = String((baos.toByteArray()), charset = Charsets.UTF_8)
                    Logger.d(TAG, "Query result : $result")
                    baos.close()
                    bis.close()
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            // These I/O and TLS errors are only printed; result stays null and the blank check
            // below turns them into an exception.
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: ProtocolException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // An empty or whitespace-only reply is treated as a failure, not returned.
        if (result.isNullOrBlank()) {
            throw Exception("")
        }

        Logger.d(TAG, "MyQueryDcl - onSuccess()")
        // Only non-debug replies are offered to the cache, under the key built in doQuery.
        if (!ppCommandRequestIsDebugMode) {
            Logger.d(TAG, "<IapCacheManager> [in] key >>> $key")
            Logger.d(TAG, "<IapCacheManager> [in] result >>> $result")
            IapCacheManager.getInstance().putIfNeeded(key, result)
        }
        return result
    }

    /**
     * Returns a Single of the login token; errors thrown while setting up are returned as an
     * erroring Single so that query's onErrorResumeNext handles them.
     */
    private fun userAuth(): Single<String> {
        try {
            // The telecom value is passed to either login use case.
            val telecom = TelecomUtils.getTelecom(mContext, mCallerInfo.callerPackageName, "background")
            // GAME_LOOP builds use the cross-platform login and map its result to the token, with
            // no login analytics events.
            if (BuildConfig.IS_GAME_LOOP == true) {
                Logger.d(TAG, "userAuth() for CrossPlatform")
                return getCpLoginUseCase(
                    mContext,
                    mCallerInfo.callerServiceName, mCallerInfo.callerPackageName, telecom
                ).request().map { it.loginToken }
            } else {
                Logger.d(TAG, "userAuth() for Android")
                // Requires a previous login and a non-empty last login record; either failing
                // throws before any login request is made.
                assertFalse(
                    !accountProvider.existsLogInHistory(), "No existsLogInHistory"
                )
                val lastLogInInfo = accountProvider.getLastLoginInfo()
                assertFalse(
                    lastLogInInfo.isEmpty, "LastLoginInfo is Empty!"
                )
                // The start event is logged before the request, and the ok event only when it
                // succeeds.
                logEventLoginStart(lastLogInInfo.accountType)
                // Logs in silently with the stored last login info; the result is mapped to its
                // login token.
                return getLoginSilentUseCase(
                    mContext, lastLogInInfo, mCallerInfo.callerServiceName,
                    mCallerInfo.callerPackageName, "IapCommand.userAuth", telecom
                )
                    .request().map {
                        // Reports the account type and telco code returned by the login.
                        logEventLoginOk(it.accountType, it.telcoCode)
                        Logger.d(TAG, "Login - onSuccess() for Onestore")
                        it.loginToken
                    }
            }

        } catch (e: Exception) {
            Logger.e(TAG, "fail userAuth $e ${e.message}")
            // Rethrown from inside Single.create so the error is delivered on subscription.
            return Single.create { throw e }
        }

    }

    /**
     * Throws with the given message when the condition is true, which is how userAuth rejects a
     * missing login state.
     */
    @Throws(java.lang.Exception::class)
    private fun assertFalse(b: Boolean, errorMsg: String) {
        if (b) {
            throw java.lang.Exception(errorMsg)
        }
    }

    /**
     * Every login event is tagged with the caller package and the token login type string.
     */
    private fun logEventLoginStart(accountType: String?) {
        FirebaseManager.logEventLoginStart(
            mCallerInfo.callerPackageName, accountType, mContext.getString(R.string.firebase_param_logintype_token)
        )
    }

    /**
     * The success event also carries the caller's version name, device info and whether it runs on
     * an app player.
     */
    private fun logEventLoginOk(
        accountType: String?,
        telcoCode: String?
    ) {
        FirebaseManager.logEventLoginOk(
            mCallerInfo.callerPackageName,
            accountType,
            mContext.getString(R.string.firebase_param_logintype_token),
            telcoCode,
            AppUtils.getVersionName(mContext, mCallerInfo.callerPackageName),
            deviceProvider.getDeviceInfo(true),
            appPlayerProvider.isAppPlayer()
        )
    }
}
