/*
 * Sends silent login requests (CP token, ID, mobile number, login token) and a telco lookup to the
 * remote API, building headers per request path. Construction creates a ReuseVal, which blocks
 * while it fetches a cipher nonce and then stamps it onto the shared RequestInfo. Every login call
 * then passes that same cipherInfo, and encodes the same RequestInfo as its device field. Only the
 * CP token call reports a nonzero error code to the platform provider. Only the telco call throws
 * on one. The other calls return the response for the caller to check.
 */
package com.valralio.ipc.cleanarch

import com.valralio.service.core.datamapper.header.RequestInfo
import com.valralio.service.core.exceptions.auth.LoginException
import com.valralio.service.data.dto.ccs.BodyCipherInfo
import com.valralio.service.data.dto.ccs.CcsCipherNonce
import com.valralio.service.data.dto.ccs.CcsLoginDto
import com.valralio.service.data.dto.ccs.CcsTelcoDto
import com.valralio.service.data.dto.ccs.SmsCertificate
import com.valralio.service.di.DependenciesOSS

import log.Logger

import cb.ServiceManager

import ea.NonceUseCase

import ea.RequestInfoMapper

import provider.DeviceProvider

import hb.NetworkProvider

import crossplatform.CrossPlatformProvider

import n6.CcsAppPlayerPlatformParser

import p8.Base64Util

import java.util.concurrent.TimeUnit

/**
 * Construction does network work and can throw. A LoginException comes from a nonzero nonce code,
 * and a timeout error comes from the blocking nonce fetch.
 */
class CcsApiLoginSilent(callerServiceName: String, callerPackageName: String, inAppVersion: String = "") {

    /**
     * CpLoginDataMapper reads cipherInfo from here after a call, so this value must stay the one
     * used for the requests.
     */
    var mReuseVal: ReuseVal
    private val serviceManager: ServiceManager =
        DependenciesOSS.serviceManager
    private val networkProvider: NetworkProvider = DependenciesOSS.networkProvider
    private val crossPlatformProvider: CrossPlatformProvider = DependenciesOSS.crossPlatformProvider
    private val deviceProvider: DeviceProvider = DependenciesOSS.deviceProvider

    /**
     * The init block must stay below the provider fields, because property initializers and init
     * blocks run in declaration order and it reads serviceManager.
     */
    init {
        mReuseVal = ReuseVal(
            serviceManager.createRequestInfo(callerPackageName, callerServiceName),
            serviceManager.generateRequestId()
        ).apply {
            requestInfo.inAppVersion = inAppVersion
        }
    }

    /**
     * deviceKey and the auth header are used only for non-public paths. For example,
     * "entity/user/find/telco/v2" gets the public header with no device key, while
     * "entity/user/login/mobile/v4" is built with the given deviceKey.
     */
    private fun makeHeader(path: String, deviceKey: String = "", isAutoUpdate: Boolean = false): Map<String, String> {
        var data: Map<String, String>
        // these paths get the public header, built without a device key
        if ("miscellaneous/apkSignedHash/v2" == path || "entity/user/find/telco/v2" == path) {
            data = serviceManager.buildPublicHeader(mReuseVal.requestInfo, path, "", isAutoUpdate)
        } else {
            data = serviceManager.buildHeader(mReuseVal.requestInfo, path, deviceKey, "", isAutoUpdate)
        }
        return data
    }

    fun getCpTokenLoginResult(glToken: String): CcsLoginDto.Response {
        Logger.log("start CcsApiLoginSilent getCpTokenLoginResult ")
       val reponseData = CcsAppPlayerPlatformParser.api.requestCpTokenLogin(makeHeader("entity/user/login/gl/token/v1"),
                mReuseVal.cipherInfo,
                CcsLoginDto.CpTokenLoginRequest(glToken),
                SmsCertificate())
        Logger.log("code: " + reponseData.errorInfo.code + ", message: " + reponseData.errorInfo.message)

        // The code is a string, so a non-numeric code throws NumberFormatException here. A nonzero
        // code notifies the platform provider, but the response is still returned.
        if (reponseData.errorInfo.code.toInt() != 0) {
            crossPlatformProvider.handleLoginError()
        }

        return reponseData
    }

    fun getIdLoginResult(type: String, id: String, email: String, telcoCode: String, deviceKey: String, userAuthToken: String): CcsLoginDto.Response {
        Logger.log("start CcsApiLoginSilent getIdLoginResult ")
        // Device info is turned into a cipher request and Base64-encoded. It therefore carries the
        // nonce that ReuseVal appended.
        val reqDevice = Base64Util.encode(RequestInfoMapper.toCipherRequest(mReuseVal.requestInfo))

        // The header is built from the path template as written, while the user type is passed to
        // the request as its own argument.
        val responseData = CcsAppPlayerPlatformParser.api.requestIdLogin(
            makeHeader("entity/user/login/{userType}/v3", deviceKey)
            , type, mReuseVal.cipherInfo,
            CcsLoginDto.IdLoginRequest(
                type,
                id,
                userAuthToken,
                email,
                telcoCode,
                null,
                "",
                reqDevice,
                webviewUA = "com.skt.skaf.OA00018282/" + deviceProvider.getDeviceVersion()
                ),
            SmsCertificate())
        // No error-code check is made here; callers must inspect errorInfo themselves.
        Logger.log("code: " + responseData.errorInfo.code + ", message: " + responseData.errorInfo.message)

        return responseData
    }

    fun getMdnLoginResult(telcoCode: String, deviceType: String): CcsLoginDto.Response {
        Logger.log("start CcsApiLoginSilent getMdnLoginResult ")
        val accessToken: String = networkProvider.getAccessToken()
        // With no access token, this fails with code -202 before any request is sent.
        if (accessToken.isEmpty()) {
            throw LoginException(-202, "")
        }
        val reqDevice = Base64Util.encode(RequestInfoMapper.toCipherRequest(mReuseVal.requestInfo))
        // deviceType serves both as the header device key and as the deviceToken in the body.
        val responseData = CcsAppPlayerPlatformParser.api.requestMdnLogin(makeHeader("entity/user/login/mobile/v4", deviceType)
            , mReuseVal.cipherInfo,
            CcsLoginDto.MdnLoginRequest(
                telcoCode = telcoCode, deviceToken = deviceType, device = reqDevice,
                webviewUA = "com.skt.skaf.OA00018282/" + deviceProvider.getDeviceVersion()
                ),
            SmsCertificate())
        Logger.log("code: " + responseData.errorInfo.code + ", message: " + responseData.errorInfo.message)
        return responseData
    }

    fun getTelcoResult() : CcsTelcoDto.Response {
        Logger.log("start CcsApiLoginSilent getTelcoResult ")
        val responseData = CcsAppPlayerPlatformParser.api.requestTelco(makeHeader("entity/user/find/telco/v2"))

        // Unlike the login calls, a nonzero telco code is turned into a LoginException carrying
        // the server's code and message.
        if(responseData.errorInfo.code.toInt() != 0) {
            throw LoginException(responseData.errorInfo.code.toInt(), responseData.errorInfo.message)
        }

        return responseData
    }

    fun getTokenLoginResult(loginToken: String): CcsLoginDto.Response {
        Logger.log("start CcsApiLoginSilent getTokenLoginResult ")
        val reqDevice = Base64Util.encode(RequestInfoMapper.toCipherRequest(mReuseVal.requestInfo))
        val responseData = CcsAppPlayerPlatformParser.api.requestTokenLogin(makeHeader("entity/user/loginToken/v3")
            , mReuseVal.cipherInfo,
            CcsLoginDto.TokenLoginRequest(
                loginHash = loginToken, device = reqDevice,
                webviewUA = "com.skt.skaf.OA00018282/" + deviceProvider.getDeviceVersion()
               ),
            SmsCertificate())
        Logger.log("code: " + responseData.errorInfo.code + ", message: " + responseData.errorInfo.message)
        return responseData
    }

    /**
     * Holds the per-instance request identity and the cipher parameters that come from a single
     * nonce request made at construction.
     */
    class ReuseVal(requestInfo: RequestInfo, uniqueRequestId: String) {
        val requestInfo: RequestInfo
        val cipherInfo: BodyCipherInfo
        private val ccsCipherNonce: CcsCipherNonce.Response
        init {
            // The request key is set before the nonce request, so that request already carries the
            // unique id.
            this.requestInfo = requestInfo.apply { requestKey = uniqueRequestId }
            // singleOrError fails if the stream emits no item or more than one. The 10-second
            // timeout bounds the wait, and blockingGet holds the calling thread until a result or
            // error arrives.
            NonceUseCase.requestNonce(this.requestInfo,false)
                .singleOrError()
                .timeout(10, TimeUnit.SECONDS)
                .blockingGet().apply {
                    if (errorInfo.code.toInt() != 0) {
                        throw LoginException(errorInfo.code.toInt(), errorInfo.message)
                    }
                    cipherInfo = BodyCipherInfo(cipher.nonce, cipher.iv, cipher.algorithm)
                    // Later header building and device encoding read this same requestInfo, so the
                    // nonce, IV and algorithm must be appended before any login call.
                    this@ReuseVal.requestInfo.appendCipherNonce(cipher.nonce, cipher.iv, cipher.algorithm)
                    ccsCipherNonce = this
                }
        }
    }

}
