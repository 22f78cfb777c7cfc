package memberimpl

import calbenor.service.data.ccs.dto.CcsJoinDto
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.dto.member.TermsAgreeInfo
import com.valralio.service.data.dto.member.social.SocialInfo

/** The join request bodies: the telecom, the terms agreed and not agreed, and the guardian's consent of an under-14 join. */
class MemberTermsMapper {
    fun toMdnJoin(telco: TelcoResult, terms: TermsAgreeInfo, parent: ParentAuthInfo?, isAuthRequired: Boolean) =
        CcsJoinDto.MdnRequest(
            telcoCd = telco.telco_code.orEmpty(),
            agreelist = terms.mAgreeList,
            disagreelist = terms.mDisAgreeList,
            parentEmail = parent?.parentEmail,
            ownBirth = parent?.ownerBirth,
            authToken = parent?.authResult,
            deviceType = telco.telco_deviceType,
            extraAuthProxyYn = isAuthRequired.toYesNo()
        )

    fun toIdJoin(
        telco: TelcoResult,
        social: SocialInfo,
        userType: String,
        terms: TermsAgreeInfo,
        parent: ParentAuthInfo?,
        isAuthRequired: Boolean
    ) = CcsJoinDto.IdRequest(
        telcoCd = telco.telco_code.orEmpty(),
        userType = userType,
        id = social.socialUserId,
        userAuthToken = social.socialUserAuthToken,
        email = social.socialEmail,
        agreelist = terms.mAgreeList,
        disagreelist = terms.mDisAgreeList,
        parentEmail = parent?.parentEmail,
        ownBirth = parent?.ownerBirth,
        authToken = parent?.authResult,
        deviceType = telco.telco_deviceType,
        apiServerUrl = null,
        extraAuthProxyYn = isAuthRequired.toYesNo()
    )
}
