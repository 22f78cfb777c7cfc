/*
 * Lists the outcomes a setup step can report: cases without data are data objects, and the others
 * carry a telco code, setup type, message or account data.
 */
package com.valralio.setupwizard

import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData

sealed class SetupEvent {
    data object SupportedDevice : SetupEvent()
    data object NotSupportedDevice : SetupEvent()
    data object MdnLoginNotMember : SetupEvent()
    data class MdnLoginSuccess(val telcoCd: String) : SetupEvent()
    data object JoinSuccess : SetupEvent()
    data object ReTermsRetryIdLogin : SetupEvent()
    data class LoginFail(val msg: String) : SetupEvent()
    data class Error(val msg: String) : SetupEvent()
    data class LoginProcess(val idInfo: TStoreIdResponseData) : SetupEvent()
    data class IdLoginSuccess(val setupType: Int, val telcoCd: String) : SetupEvent()
    data class ShowTerms(val telcoCd: String, val setupType: Int) : SetupEvent()
    /**
     * Because the class is sealed, a when over SetupEvent can be exhaustive without an else
     * branch, so any added case must be handled there.
     */
    data class NeedAgreeChangeStipulation(val dto: ReAgreeTermsDto, val setupType: Int) : SetupEvent()
}
