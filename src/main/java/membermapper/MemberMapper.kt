package membermapper

import calbenor.service.data.ccs.dto.CcsAgreeSettingDto
import calbenor.service.data.ccs.dto.CcsAuthSignatureDto
import calbenor.service.data.ccs.dto.CcsAuthSmsDto
import calbenor.service.data.ccs.dto.CcsTelcoDto
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.dto.member.ReAgreeTermsItem
import com.valralio.service.data.response.member.AuthSignatureResult
import com.valralio.service.data.response.member.AuthSmsResult

/** The member replies other than login (telecom, SMS auth, signature) as the use cases read them, and the terms a re-agreement sends. */
class MemberMapper {
    fun toTelcoResult(response: CcsTelcoDto.Response) = TelcoResult().apply {
        telco_type = response.userType
        telco_code = response.telcoCd
        telco_deviceType = response.deviceType
    }

    fun toAuthSmsResult(response: CcsAuthSmsDto.Response, mdn: String, carrier: String) =
        AuthSmsResult(response.signature, response.signData, response.serviceNo, response.modelType, mdn, carrier)

    fun toAuthSignatureResult(response: CcsAuthSignatureDto.Response) = response.authNo.let {
        AuthSignatureResult(it.authType, it.msisdn, it.signature, it.userKey)
    }

    /** The clauses of a re-agreement: a ReAgreeTermsDto's items, single items and clauses as they are. */
    fun toClauses(members: List<Any>): List<CcsAgreeSettingDto.Clause> = members.flatMap { member ->
        when (member) {
            is CcsAgreeSettingDto.Clause -> listOf(member)
            is ReAgreeTermsItem -> listOf(toClause(member))
            is ReAgreeTermsDto -> member.reAgreeTermsItem.map { toClause(it) }
            else -> emptyList()
        }
    }

    private fun toClause(item: ReAgreeTermsItem) =
        CcsAgreeSettingDto.Clause(item.termsItemV5.termName, item.forceReClauseVer, item.agreementYn)
}
