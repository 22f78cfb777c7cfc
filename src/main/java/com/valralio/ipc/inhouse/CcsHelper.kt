/*
 * Wraps three account calls, token auto-login, logout and withdrawal, each as an RxJava Single.
 * Every call builds a RequestInfo from the caller's package and service names and passes it
 * through multiSimManager. It then fetches a cipher nonce and, inside map, makes the server call.
 * A nonzero errorInfo code becomes an OssNetworkException on the Single's error path. Login uses
 * the stored last login token, while logout and withdrawal take an etoken and session info from
 * the caller.
 */
package com.valralio.ipc.inhouse

import ccsapi.CcsApiV5
import ccsplatform.CcsAppPlayerPlatformParser
import log.Logger
import nonce.NonceUseCase
import com.valralio.service.core.datamapper.header.RequestInfo
import com.valralio.service.core.exceptions.common.OssNetworkException
import com.valralio.service.data.dto.ccs.BodyCipherInfo
import com.valralio.service.data.dto.ccs.CcsLoginDto
import com.valralio.service.data.dto.ccs.CcsWithdrawDto
import com.valralio.service.data.dto.ccs.Router
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.di.DependenciesOSS
import io.reactivex.Single

object CcsHelper {

    val TAG = "CcsHelper"

    /**
     * These providers are looked up from DependenciesOSS once, when the object is first accessed,
     * and are reused by every call.
     */
    private val serviceManager = DependenciesOSS.getServiceManager()
    private val multiSimManager = DependenciesOSS.getMultiSimManager()
    private val deviceProvider = DependenciesOSS.getDeviceProvider()
    private val accountProvider = DependenciesOSS.getAccountProvider()
    private val sharedPreferUtil = DependenciesOSS.getSharedPreferUtil()

    /**
     * Pairs the server reply and its router with the iv, algorithm and nonce of the cipher nonce
     * used for that request, so the caller gets the same cipher parameters back.
     */
    data class LoginAutoUpdateResponse(
        val cipherIv: String,
        val cipherAlgorithm: String,
        val cipherNonce: String,
        val router: Router,
        val response: CcsLoginDto.AutoUpdateResponse
    )

    /**
     * Sends the last stored login token with a client id and resolves to a
     * LoginAutoUpdateResponse; any nonzero server code fails the Single with NetworkError -306.
     */
    fun loginAutoUpdate(
        callerServiceName: String,
        callerPackageName: String
    ): Single<LoginAutoUpdateResponse> {

        // The token is read once, before subscription, so the same value is sent and, on code
        // 4324, saved as expired.
        val loginToken = accountProvider.getLastLoginData().loginToken

        // 만료된 loginToken의 경우 호출 제한
        if (sharedPreferUtil.isExpiredLoginToken(loginToken)) {
            Logger.debug(TAG, "loginAutoUpdate() is expiredLoginToken")
            // This throw happens synchronously when loginAutoUpdate is called, not through the
            // returned Single, so callers must catch it around the call itself.
            throw OssNetworkException.NetworkError(
                code = -306,
                message = sharedPreferUtil.getDummyErrorMessage()
            )
        }

        val packageName = callerPackageName
        val serviceName = callerServiceName
        val requestInfo = serviceManager.createRequestInfo(packageName, serviceName)
        val requestInfoSim = multiSimManager.applyMultiSim(requestInfo = requestInfo)

        // singleOrError fails the Single if the nonce source completes empty or emits more than
        // once; anything thrown inside map reaches subscribers as an error.
        return NonceUseCase.cipherNonceResult(requestInfoSim, true)
            .singleOrError()
            .map { ccsNonce ->
                Logger.debug(TAG, "loginAutoUpdate() request ccs ---")
                // The client id is a fixed prefix, a slash and the app version from
                // deviceProvider.
                val clientId = "com.skt.skaf.OA00018282/" + deviceProvider.getAppVersion()

                // The body goes out with the nonce's iv, algorithm and nonce, and header marks
                // this path as encrypted.
                val responseDto = CcsApiV5.loginAutoUpdate(
                    header = header("entity/user/loginAutoUpdate/v3", requestInfoSim),
                    bodyCipherInfo = BodyCipherInfo(
                        nonce = ccsNonce.cipherNonce,
                        iv = ccsNonce.cipherIv,
                        alg = ccsNonce.cipherAlgorithm
                    ),
                    body = CcsLoginDto.TokenLoginRequest(
                        loginToken = loginToken,
                        clientId = clientId
                    )
                )

                Logger.print(
                    "code: " + responseDto.errorInfo.code +
                        ", message: " + responseDto.errorInfo.message
                )

                if (responseDto.errorInfo.code.toInt() != 0) {

                    // 만료된 loginToken으로 요청시 미리 만료처리
                    if (responseDto.errorInfo.code.toInt() == 4324) {
                        Logger.debug(TAG, "loginAutoUpdate() save expiredLoginToken")
                        // The rejected token and the server's message are stored through
                        // sharedPreferUtil, the same store whose isExpiredLoginToken check runs at
                        // the start of this method.
                        sharedPreferUtil.saveExpiredLoginToken(loginToken, responseDto.errorInfo.message)
                    }
                    throw OssNetworkException.NetworkError(
                        code = -306,
                        message = responseDto.errorInfo.message
                    )
                } else {
                    val router = responseDto.router
                    Logger.debug(TAG, "loginAutoUpdate() request ccs autoUpdateResponse : $responseDto")
                    Logger.debug(TAG, "loginAutoUpdate() request ccs router : $router")
                    return@map LoginAutoUpdateResponse(
                        cipherIv = ccsNonce.cipherIv,
                        cipherAlgorithm = ccsNonce.cipherAlgorithm,
                        cipherNonce = ccsNonce.cipherNonce,
                        router = router,
                        response = responseDto
                    )
                }
            }
    }

    /**
     * Appends the caller's etoken and session info to the request and resolves to true on code 0;
     * any other code fails with AccountNotFoundError carrying the server message.
     */
    fun logout(
        callerServiceName: String,
        callerPackageName: String,
        loginDataEtoken: String,
        loginDataSessionInfo: String
    ): Single<Boolean> {

        val packageName = callerPackageName
        val serviceName = callerServiceName
        val requestInfo = serviceManager.createRequestInfo(packageName, serviceName)
        // The etoken is added before applyMultiSim, so the RequestInfo handed to it already
        // carries the token.
        requestInfo.appendEtoken(loginDataEtoken, loginDataSessionInfo)
        val requestInfoSim = multiSimManager.applyMultiSim(requestInfo = requestInfo)

        return NonceUseCase.cipherNonce(requestInfoSim, false)
            .singleOrError()
            .map { ccsNonce ->
                val responseDto = CcsAppPlayerPlatformParser.logout(
                    header = header("entity/user/logout/v2", requestInfoSim)
                )

                Logger.debug(TAG, "code: " + responseDto.errorInfo.code + ", message: " + responseDto.errorInfo.message)
                if (responseDto.errorInfo.code.toInt() != 0) {
                    throw OssNetworkException.AccountNotFoundError(responseDto.errorInfo.message)
                }
                true
            }
    }

    /**
     * Withdraws the account given by lastLoginInfo's type and id, with the nonce's cipher
     * parameters; resolves to true on code 0, otherwise fails with NetworkError -306.
     */
    fun withdraw(
        lastLoginInfo: LoginInfo,
        callerServiceName: String,
        callerPackageName: String,
        loginDataEtoken: String,
        loginDataSessionInfo: String
    ): Single<Boolean> {

        val packageName = callerPackageName
        val serviceName = callerServiceName
        val requestInfo = serviceManager.createRequestInfo(packageName, serviceName)
        requestInfo.appendEtoken(loginDataEtoken, loginDataSessionInfo)
        val requestInfoSim = multiSimManager.applyMultiSim(requestInfo = requestInfo)

        return NonceUseCase.cipherNonce(requestInfoSim, false)
            .singleOrError()
            .map { ccsNonce ->
                val responseDto = CcsAppPlayerPlatformParser.withdraw(
                    header = header("entity/user/withdraw/v3", requestInfoSim),
                    bodyCipherInfo = BodyCipherInfo(
                        nonce = ccsNonce.cipher.nonce,
                        iv = ccsNonce.cipher.iv,
                        alg = ccsNonce.cipher.algorithm
                    ),
                    body = CcsWithdrawDto.Request(
                        lastLoginInfo.accountType,
                        lastLoginInfo.accountId
                    )
                )

                Logger.debug(TAG, "code: " + responseDto.errorInfo.code + ", message: " + responseDto.errorInfo.message)
                if (responseDto.errorInfo.code.toInt() != 0) {
                    throw OssNetworkException.NetworkError(
                        code = -306,
                        message = responseDto.errorInfo.message
                    )
                }
                true
            }
    }

    /**
     * Builds headers with an empty nonce; isEncrypted is true only for the loginAutoUpdate v3
     * path, so the logout and withdraw paths yield false.
     */
    private fun header(path: String, requestInfo: RequestInfo): Map<String, String> {
        return serviceManager.makeHeader(
            requestInfo = requestInfo,
            requestName = path,
            nonce = "",
            isEncrypted = "entity/user/loginAutoUpdate/v3" == path
        )
    }

}
