/*
 * Sends two membership join requests, one keyed by a social account and one by mobile number, each
 * returned as an Observable of CcsJoinDto.Response. Both methods follow the same order inside
 * makeObservableForNetwork. They pass requestInfo, an endpoint path, the telco device type and a
 * change-id flag to a_2.o, and copy the cipher fields into a BodyCipherInfo. They then build the
 * request DTO and hand everything, with the SMS certificate, to a y7.a_2 call.
 */
package com.valralio.member.data.network

import com.valralio.ccs.data.SmsCertificate
import com.valralio.ccs.header.RequestInfo
import com.valralio.member.data.dto.ParentAuthInfo
import com.valralio.member.data.dto.SocialInfo
import com.valralio.member.data.dto.TermsAgreeInfo
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.storeapi.datamanager.model.ccs.BodyCipherInfo
import com.valralio.service.data.dto.ccs.CcsJoinDto
import io.reactivex.Observable
import r7.a_2
import com.valralio.service.common.extensions.toYesNo

object JoinNetwork {

    /**
     * apiServerUrl may be null and goes into the request unchanged; isChangeId only reaches a_2.o.
     */
    fun idJoin(requestInfo: RequestInfo,
               telcoResult: TelcoResult,
               agreeInfo: TermsAgreeInfo,
               socialInfo: SocialInfo,
               parentAuthInfo: ParentAuthInfo,
               apiServerUrl: String?,
               smsCertificate: SmsCertificate,
               isChangeId: Boolean,
               isOGQLogin: Boolean = false,
               isAuthProxy: Boolean): Observable<CcsJoinDto.Response> = makeObservableForNetwork {
        // The path keeps the literal "{userType}" placeholder, while socialInfo.socialUserType is
        // passed separately to y7.a_2.s.
        val header = a_2.o(requestInfo, "entity/user/join/{userType}/v3", telcoResult.telco_deviceType, isChangeId)
        // cipherInfo must be set beforehand, because the !! throws NullPointerException inside the
        // block when it is null.
        val bodyCipher = requestInfo.cipherInfo!!.run {
            BodyCipherInfo(nonce, initialVector, algorithm)
        }
        // Arguments are positional, so their order must match the IdRequest constructor.
        val request = with(telcoResult) {
            CcsJoinDto.IdRequest(telco_code,
                    socialInfo.socialUserType,
                    socialInfo.socialUserId,
                    socialInfo.socialUserAuthToken,
                    socialInfo.socialEmail,
                    agreeInfo.mAgreeList.asDtoTerms(), agreeInfo.mDisAgreeList.asDtoTerms(),
                    parentAuthInfo.parentEmail, parentAuthInfo.ownerBirth, parentAuthInfo.authResult,
                    telco_deviceType, apiServerUrl,
                    isOGQLogin.toYesNo(),
                    isAuthProxy.toYesNo())
        }
        y7.a_2.s(header, socialInfo.socialUserType, bodyCipher, request, smsCertificate)
    }

    /**
     * Unlike idJoin, no social data or server URL is sent, and the change-id flag is fixed to
     * false.
     */
    fun mdnJoin(requestInfo: RequestInfo,
                telcoResult: TelcoResult,
                agreeInfo: TermsAgreeInfo,
                parentAuthInfo: ParentAuthInfo,
                smsCertificate: SmsCertificate,
                isOGQLogin: Boolean = false,
                isAuthProxy: Boolean): Observable<CcsJoinDto.Response> = makeObservableForNetwork {
        val header = a_2.o(requestInfo, "entity/user/join/mobile/v3", telcoResult.telco_deviceType, false)
        val bodyCipher = requestInfo.cipherInfo!!.run {
            BodyCipherInfo(nonce, initialVector, algorithm)
        }
        val request = with(telcoResult) {
            CcsJoinDto.MdnRequest(telco_code,
                    agreeInfo.mAgreeList.asDtoTerms(),
                    agreeInfo.mDisAgreeList.asDtoTerms(),
                    parentAuthInfo.parentEmail, parentAuthInfo.ownerBirth, parentAuthInfo.authResult,
                    telco_deviceType, isOGQLogin.toYesNo(), isAuthProxy.toYesNo())
        }
        // No user type is passed here, unlike y7.a_2.s.
        y7.a_2.t(header, bodyCipher, request, smsCertificate)
    }
}

/** The same terms (one code list) under the join DTO's TermsItemV5. */
private fun List<com.valralio.ccs.common.TermsItemV5>.asDtoTerms() =
    map { com.valralio.service.data.dto.member.TermsItemV5.makeTermsItemV5(it.termName) }
