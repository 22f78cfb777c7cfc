package memberimpl

import calbenor.service.data.ccs.dto.CcsLoginDto
import calbenor.service.data.ccs.dto.CcsModifyPwdDto
import calbenor.service.data.ccs.dto.SmsCertificateDto
import com.valralio.service.common.extensions.toYesNo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.request.fds.FdsRequestData
import com.valralio.service.data.request.member.IdLoginRequestData
import com.valralio.service.data.request.member.MdnLoginRequestData
import com.valralio.service.data.request.member.ModifyPwdRequest
import com.valralio.service.data.request.member.TokenLoginRequestData

/** The CCS request bodies of the member calls, from the use cases' request data. */
class MemberRequestMapper {
    fun toMdnLogin(request: MdnLoginRequestData) = CcsLoginDto.MdnLoginRequest(
        telcoCd = request.telcoResult.telco_code.orEmpty(),
        deviceType = request.telcoResult.telco_deviceType,
        chattingPlusYn = request.chattingPlusYn,
        extraAuthProxyYn = request.extraAuthProxyYn
    )

    fun toIdLogin(request: IdLoginRequestData, fdsData: FdsRequestData, socialUserType: String) = CcsLoginDto.IdLoginRequest(
        userType = socialUserType,
        id = request.socialInfo.socialUserId,
        userAuthToken = request.socialInfo.socialUserAuthToken,
        email = request.socialInfo.socialEmail,
        telcoCd = request.telcoResult.telco_code.orEmpty(),
        deviceType = request.telcoResult.telco_deviceType,
        userKey = request.socialInfo.socialMemberNumber,
        chattingPlusYn = request.chattingPlusYn,
        ukey = fdsData.ukey,
        wdata = fdsData.wdata,
        extraAuthProxyYn = request.extraAuthProxyYn,
        fdsSetYn = fdsData.fdsEnable.toYesNo()
    )

    fun toTokenLogin(loginToken: String, request: TokenLoginRequestData) = CcsLoginDto.TokenLoginRequest(
        loginToken = loginToken,
        chattingPlusYn = request.chattingPlusYn
    )

    fun toCertificate(certificate: SmsCertificate?): SmsCertificateDto? = certificate?.let {
        SmsCertificateDto(it.smsRecvMsisdn, it.smsAuthNo, it.signature, it.signData)
    }

    fun toModifyPwd(request: ModifyPwdRequest): CcsModifyPwdDto = when (request) {
        is ModifyPwdRequest.EmailData ->
            CcsModifyPwdDto.EmailRequest(request.signature, request.userKey, request.emailAuthNo, request.newPwd, request.authType)
        is ModifyPwdRequest.SmsData ->
            CcsModifyPwdDto.SmsRequest(request.signature, request.userKey, request.msisdn, request.smsAuthNo, request.newPwd, request.authType)
    }
}
