/*
 * Nests a Clause value type and a Request that adds channel, AdditionalInfo and clauses to
 * CcsBaseDto.Request.
 */
package com.valralio.storeapi.datamanager.model.ccs

import java.util.ArrayList

class CcsAgreeSettingDto {
    data class Clause(
            val clauseCd: String = "",
            val clauseVer: String = "",
            val agreementYn: String = ""
    )
    class Request : CcsBaseDto.Request() {
        var channel: String? = null
        var additionalInfo: AdditionalInfo? = null
        /**
         * Starts as an empty list, never null.
         */
        var clause: ArrayList<Clause> = ArrayList()
    }
}
