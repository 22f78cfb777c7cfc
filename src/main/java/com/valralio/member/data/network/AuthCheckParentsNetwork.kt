/*
 * Registers the parent's real-name authentication result with an encrypted request body and
 * returns the response as an Observable built by makeObservableForNetwork.
 */
package com.valralio.member.data.network

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.data.dto.ParentAuthInfo
import com.valralio.storeapi.datamanager.model.ccs.BodyCipherInfo
import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto
import com.valralio.service.data.dto.ccs.LegalRepresentativeDto
import io.reactivex.Observable
import r7.a_2 as AppConfig
import y7.a_2 as ApiClient

object AuthCheckParentsNetwork {
    fun AuthCheckParents(
        requestInfo: RequestInfo,
        parentAuthInfo: ParentAuthInfo,
        webToken: String
    ): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            // The !! calls throw a NullPointerException when requestInfo has no cipherInfo, so
            // callers must set it before calling. Its nonce, initialVector and algorithm form the
            // BodyCipherInfo used for the body.
            ApiClient.instance.sendWithCipher(
                AppConfig.instance.makeHeaders(requestInfo, "entity/user/realName/register/v1", "", false),
                BodyCipherInfo(
                    requestInfo.cipherInfo!!.nonce,
                    requestInfo.cipherInfo!!.initialVector,
                    requestInfo.cipherInfo!!.algorithm
                ),
                LegalRepresentativeDto.Request(
                    parentAuthInfo.authResult ?: "",
                    parentAuthInfo.parentEmail ?: "",
                    webToken
                )
            )
        }
    }
}
