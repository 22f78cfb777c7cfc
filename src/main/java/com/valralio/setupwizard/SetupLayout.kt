/*
 * Lists the screens a setup flow can show, each holding the data that screen needs, as a sealed
 * set.
 */
package com.valralio.setupwizard

import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData

sealed class SetupLayout {
    /**
     * Holds the same telcoCd and setupType pair as SetupEvent.ShowTerms.
     */
    data class JoinTermsLayout(val telcoCd: String, val setupType: Int) : SetupLayout()
    data object StartLayout : SetupLayout()
    data class AnotherIdLayout(val idInfo: TStoreIdResponseData) : SetupLayout()
    data class ChangeTermsLayout(val dto: ReAgreeTermsDto, val setupType: Int) : SetupLayout()
}
