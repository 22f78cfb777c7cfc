/*
 * Wraps a set of account requests as Observables produced by makeObservableForNetwork: getting an
 * auth token from an id and password, finding an id by SMS or email code, asking for a signature,
 * sending an email code, and changing a password. Every method passes the caller's RequestInfo and
 * an endpoint path to RequestHeaders.buildHeaders. It then hands that header, plus a request body
 * or parameters, to the matching CcsApi call. No state is kept between calls. The AuthNo taken by
 * the password methods belongs to CcsAuthSignatureDto, the same DTO that inquirySignature answers
 * with.
 */
package com.valralio.member.data.network

import com.valralio.ccs.header.RequestInfo
import com.valralio.storeapi.common.dto.SmsAuthDto
import com.valralio.storeapi.datamanager.model.ccs.BodyCipherInfo
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthEmailDto
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthSignatureDto
import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto
import com.valralio.storeapi.datamanager.model.ccs.CcsCertTstoreOneIdDto
import com.valralio.storeapi.datamanager.model.ccs.CcsModifyPwdDto

import io.reactivex.Observable

import r7.a_2 as RequestHeaders
import y7.a_2 as CcsApi

object TstoreIdNetwork {

    /**
     * The plain id and password go out with the header and a BodyCipherInfo copied field by field
     * from requestInfo.cipherInfo. A null cipherInfo makes the first !! throw NullPointerException
     * inside the block given to makeObservableForNetwork.
     */
    fun getUserAuthToken(requestInfo: RequestInfo, id: String, pwd: String): Observable<CcsCertTstoreOneIdDto.Response> {
        return makeObservableForNetwork {
            var reqHeader = RequestHeaders.buildHeaders(requestInfo, "entity/user/tstoreId/acquireCert/v3", "", false)
            var info = BodyCipherInfo(requestInfo.cipherInfo!!.nonce, requestInfo.cipherInfo!!.initialVector, requestInfo.cipherInfo!!.algorithm)
            var requestBody = CcsCertTstoreOneIdDto.Request(id, pwd)
            CcsApi.requestAuthToken(reqHeader, info, requestBody)
        }
    }


    /**
     * The path is passed with its {authType} placeholder still in it. The phone number and
     * signature come from smsAuthDto. No BodyCipherInfo is built, so this method never reads
     * cipherInfo.
     */
    fun findTstoreIdBySms(requestInfo: RequestInfo, smsAuthDto: SmsAuthDto, authNumber: String): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            var reqHeader = RequestHeaders.buildHeaders(requestInfo, "entity/user/find/tstoreId/authNo/{authType}/v1", "", false)
            CcsApi.findTstoreIdBySms(reqHeader, smsAuthDto.mdn, authNumber, smsAuthDto.ccsSignature)
        }
    }

    /**
     * Uses the same path as findTstoreIdBySms but sends only the email and the code, with no
     * signature and no cipher info.
     */
    fun findTstoreIdByEmail(requestInfo: RequestInfo, email: String, authNumber: String): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            var reqHeader = RequestHeaders.buildHeaders(requestInfo, "entity/user/find/tstoreId/authNo/{authType}/v1", "", false)
            CcsApi.findTstoreIdByEmail(reqHeader, email, authNumber)
        }
    }

    /**
     * Both id and type go into the request body exactly as given, with no check here.
     */
    fun inquirySignature(requestInfo: RequestInfo, id: String, type: String): Observable<CcsAuthSignatureDto.Response> {
        return makeObservableForNetwork {
            var reqHeader = RequestHeaders.buildHeaders(requestInfo, "miscellaneous/auth/signature/v2", "", false)
            var info = BodyCipherInfo(requestInfo.cipherInfo!!.nonce, requestInfo.cipherInfo!!.initialVector, requestInfo.cipherInfo!!.algorithm)
            var body = CcsAuthSignatureDto.Request(id, type)
            CcsApi.requestSignature(reqHeader, info, body)
        }
    }

    fun sendEmailForAuth(requestInfo: RequestInfo, email: String): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            var reqHeader = RequestHeaders.buildHeaders(requestInfo, "miscellaneous/auth/email/v2", "", false)
            var info = BodyCipherInfo(requestInfo.cipherInfo!!.nonce, requestInfo.cipherInfo!!.initialVector, requestInfo.cipherInfo!!.algorithm)
            var body = CcsAuthEmailDto.Request(email)
            CcsApi.sendEmailForAuth(reqHeader, info, body)
        }
    }

    /**
     * Builds the email form of the password change: signature and userKey are taken from authNo,
     * and its msisdn is left out.
     */
    fun modifyPwdByEmail(requestInfo: RequestInfo, authNo: CcsAuthSignatureDto.AuthNo, authNumber: String, pwd: String): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            var reqHeader = RequestHeaders.buildHeaders(requestInfo, "entity/user/password/modify/v2", "", false)
            var info = BodyCipherInfo(requestInfo.cipherInfo!!.nonce, requestInfo.cipherInfo!!.initialVector, requestInfo.cipherInfo!!.algorithm)
            var body = CcsModifyPwdDto.EmailRequest(authNo.signature, authNo.userKey, authNumber, pwd)
            CcsApi.modifyPassword(reqHeader, info, body)
        }
    }

    /**
     * Calls the same endpoint and the same CcsApi.modifyPassword as modifyPwdByEmail. Only the
     * body differs: SmsRequest adds authNo.msisdn ahead of the code and the new password.
     */
    fun modifyPwdByMsisdn(requestInfo: RequestInfo, authNo: CcsAuthSignatureDto.AuthNo, authNumber: String, pwd: String): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            var reqHeader = RequestHeaders.buildHeaders(requestInfo, "entity/user/password/modify/v2", "", false)
            var info = BodyCipherInfo(requestInfo.cipherInfo!!.nonce, requestInfo.cipherInfo!!.initialVector, requestInfo.cipherInfo!!.algorithm)
            var body = CcsModifyPwdDto.SmsRequest(authNo.signature, authNo.userKey, authNo.msisdn, authNumber, pwd)
            CcsApi.modifyPassword(reqHeader, info, body)
        }
    }

}
