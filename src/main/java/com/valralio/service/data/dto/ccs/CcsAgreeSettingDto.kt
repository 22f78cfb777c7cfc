/*
 * Groups an agreement-settings request that extends the shared CcsBaseDto request.
 */
package com.valralio.service.data.dto.ccs

import java.util.ArrayList

class CcsAgreeSettingDto {
    /**
     * Additional info and channel may be null, but the clause list starts empty.
     */
    class Request : CcsBaseDto.Request() {
        var additionalInfo: AdditionalInfo? = null
        var channel: String? = null
        var clause: ArrayList<Clause> = ArrayList()
    }

    /**
     * Each clause agreement defaults every field to an empty string.
     */
    data class Clause(
        val clauseCd: String = "",
        val clauseVer: String = "",
        val agreementYn: String = ""
    )
}
