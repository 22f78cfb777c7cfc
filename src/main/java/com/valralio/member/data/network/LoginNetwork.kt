/*
 * Wraps the login and APK signed-hash endpoints. Each login method gets headers from
 * RequestHeaders for its endpoint path. It then copies nonce, initial vector and algorithm from
 * requestInfo.cipherInfo into a BodyCipherInfo, fills a request DTO and hands these to ApiClient.
 * All of this happens inside makeObservableForNetwork, so nothing runs until subscription.
 * getApkList alone runs synchronously on the caller's thread.
 */
package com.valralio.member.data.network

import com.valralio.ccs.data.SmsCertificate
import com.valralio.ccs.header.RequestInfo
import com.valralio.common.exception.OssNetworkException
import com.valralio.member.data.dto.SocialInfo
import com.valralio.security.FdsKeyStore
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.storeapi.datamanager.model.ccs.BodyCipherInfo
import com.valralio.storeapi.datamanager.model.ccs.CcsApkSignedHashDto
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto

import io.reactivex.Observable

import r7.a_2 as RequestHeaders
import com.valralio.utils.OssLog as AppLog
import y7.a_2 as ApiClient
import com.valralio.service.common.extensions.toYesNo

object LoginNetwork {

    @Throws(OssNetworkException.IOException::class, OssNetworkException.InvalidParameterError::class)
    fun getApkList(requestInfo: RequestInfo, vararg packages: String): CcsApkSignedHashDto.Response {
        val headers = RequestHeaders.m(requestInfo, "miscellaneous/apkSignedHash/v2", "", false)

        // The vararg array is copied into an ArrayList, so a call with no packages passes an empty
        // list.
        return ApiClient.f(headers, packages.toCollection(ArrayList()))
    }

    /**
     * Internal, so only this module can start an ID login. The social user type goes both into the
     * body and as a separate argument to ApiClient.r.
     */
    internal fun idLogin(requestInfo: RequestInfo, telcoResult: TelcoResult, socialInfo: SocialInfo, userKey: String?
                , isFraudApp: Boolean, smsCertificate: SmsCertificate, fdsKeyStore: FdsKeyStore?
                , isOGQLogin: Boolean = false, isAuthProxy: Boolean = false
                ): Observable<CcsLoginDto.Response> {
        return makeObservableForNetwork {
            val headers = RequestHeaders.p(requestInfo, "entity/user/login/{userType}/v3", telcoResult.telco_deviceType, "", false)

            // Only whether fdsKeyStore was supplied is logged, never its values.
            AppLog.h("LoginNetwork", "idLogin -> ${fdsKeyStore != null}")
            // cipherInfo!! throws NullPointerException inside the callable when requestInfo has no
            // cipherInfo, so subscribers receive it through onError rather than at call time.
            val bodyCipherInfo = BodyCipherInfo(requestInfo.cipherInfo!!.nonce
                , requestInfo.cipherInfo!!.initialVector
                , requestInfo.cipherInfo!!.algorithm
            )
            // A null userKey or null fdsKeyStore yields empty strings for userKey, ukey and wdata
            // rather than leaving them out.
            val body = CcsLoginDto.IdLoginRequest(userType = socialInfo.socialUserType
                ,id = socialInfo.socialUserId
                ,userAuthToken = socialInfo.socialUserAuthToken
                ,email = socialInfo.socialEmail
                ,telcoCd = telcoResult.telco_code
                ,deviceType = telcoResult.telco_deviceType
                ,userKey = userKey ?: ""
                ,fraudApp = isFraudApp.toYesNo()
                ,chattingPlusYn = isOGQLogin.toYesNo()
                ,ukey = fdsKeyStore?.ukey ?: ""
                ,wdata = fdsKeyStore?.wdata ?: ""
                ,extraAuthProxyYn = isAuthProxy.toYesNo()
            )


            ApiClient.r(headers, socialInfo.socialUserType, bodyCipherInfo, body, smsCertificate)
        }
    }

    fun mdnLogin(requestInfo: RequestInfo, telcoResult: TelcoResult, isFraudApp: Boolean, smsCertificate: SmsCertificate
                 , isOGQLogin: Boolean = false, isAuthProxy: Boolean = false
                 ): Observable<CcsLoginDto.Response> {
        return makeObservableForNetwork {
            val headers = RequestHeaders.p(requestInfo, "entity/user/login/mobile/v3", telcoResult.telco_deviceType, "", false)

            val bodyCipherInfo = BodyCipherInfo(requestInfo.cipherInfo!!.nonce
                , requestInfo.cipherInfo!!.initialVector
                , requestInfo.cipherInfo!!.algorithm
            )
            // Unlike the ID login, no user identity goes into the body, only telco code, device
            // type and the three flags.
            val body = CcsLoginDto.MdnLoginRequest(telcoCd = telcoResult.telco_code
                ,deviceType = telcoResult.telco_deviceType
                ,fraudApp = isFraudApp.toYesNo()
                ,chattingPlusYn = isOGQLogin.toYesNo()
                ,extraAuthProxyYn = isAuthProxy.toYesNo()
            )


            ApiClient.v(headers, bodyCipherInfo, body, smsCertificate)
        }
    }

    fun tokenLogin(requestInfo: RequestInfo, loginToken: String, isFraudApp: Boolean, isOGQLogin: Boolean = false): Observable<CcsLoginDto.Response> {

        return makeObservableForNetwork {

            // The device-type argument is empty because token login has no TelcoResult.
            val headers = RequestHeaders.p(requestInfo, "entity/user/loginToken/v3", "", "", false)
            val bodyCipherInfo = BodyCipherInfo(requestInfo.cipherInfo!!.nonce
                , requestInfo.cipherInfo!!.initialVector
                , requestInfo.cipherInfo!!.algorithm
            )

            val body = CcsLoginDto.TokenLoginRequest(loginToken = loginToken
                ,fraudApp = isFraudApp.toYesNo()
                ,chattingPlusYn = isOGQLogin.toYesNo()
            )

            // The caller supplies no certificate, so a default-constructed SmsCertificate is
            // passed.
            ApiClient.z(headers, bodyCipherInfo, body, SmsCertificate())
        }
    }

}
