package calbenor.service.data.ccs.dto

import com.valralio.service.data.dto.member.AdditionalInfo

class CcsAgreeSettingDto {
    /**
     * clause starts as an empty list, so callers can add agreements without a null check.
     */
    class Request : CcsBaseDto.Request() {
        /**
         * additionalInfo and channel stay null unless set.
         */
        var additionalInfo: AdditionalInfo? = null
        var channel: String? = null
        var clause = ArrayList<Clause>()
    }

    /**
     * 약관 동의 정보
     *
     * clauseCd 약관 코드
     * clauseVer 버전 (clauseCd 지정한 약관의 버전)
     * agreementYn 약관 동의 여부 (Y:동의, N:미동의)
     */
    data class Clause(
       val clauseCd: String = "",
       val clauseVer: String = "",
       val agreementYn: String = ""
    )
}
