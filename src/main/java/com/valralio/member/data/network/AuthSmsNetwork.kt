/*
 * Requests an SMS authentication code for a phone number over an encrypted body, returning the
 * server response as an Observable.
 */
package com.valralio.member.data.network

import com.valralio.ccs.header.RequestInfo
import com.valralio.storeapi.datamanager.model.ccs.BodyCipherInfo
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthSmsDto
import io.reactivex.Observable
import r7.a_2 as AppConfig
import y7.a_2 as ApiClient

object AuthSmsNetwork {
    fun sendSmsForAuth(requestInfo: RequestInfo, mdn: String, carrier: String, checkMember: Boolean): Observable<CcsAuthSmsDto.Response> {
        return makeObservableForNetwork {
            // As in the other cipher requests, the !! calls require requestInfo.cipherInfo to be
            // set, or a NullPointerException is thrown.
            ApiClient.instance.sendSms(
                AppConfig.instance.makeHeaders(requestInfo, "miscellaneous/auth/sms/v2", "", false),
                BodyCipherInfo(
                    requestInfo.cipherInfo!!.nonce,
                    requestInfo.cipherInfo!!.initialVector,
                    requestInfo.cipherInfo!!.algorithm
                ),
                CcsAuthSmsDto.Request(
                    action = (if (checkMember) "requestAuthNoMbr" else "request"),
                    carrier = carrier,
                    msisdn = mdn
                )
            )
        }
    }
}
