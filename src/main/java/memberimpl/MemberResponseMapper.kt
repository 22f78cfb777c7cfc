package memberimpl

import calbenor.service.data.ccs.dto.CcsLoginDto
import com.skplanet.model.bean.store.MemberCertificate
import com.skplanet.model.bean.store.User
import com.valralio.service.data.common.NonceResult
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.response.member.LoginResult

/** A login reply as the use cases read it (LoginResult: nonce, telecom, member certificate, router URLs, session, token). */
class MemberResponseMapper {
    fun toLoginResult(response: CcsLoginDto.Response, nonceResult: NonceResult, telcoCd: String): LoginResult {
        val user = response.user
        val certificate = MemberCertificate().apply {
            member = User().apply {
                identifier = user.userId
                status = user.userStatus
                token = user.loginToken
                authKey = user.authKey
                verify = user.verify
                grade = user.grade
                signature = user.signature
                type = user.userType
                this.telcoCd = user.telcoCd
                contentsDrm = user.contentsDrm
                deviceType = user.deviceType
                isMdnUser = user.mdnUserYn == "Y"
                isOnePayOff = user.onePayOff == "Y"
            }
            eToken = response.eToken
            resultCode = response.errorInfo.code.toInt()
        }
        val telcoResult = TelcoResult().apply {
            telco_type = user.userType
            telco_code = telcoCd
            telco_deviceType = user.deviceType
        }
        return LoginResult(
            nonceResult = nonceResult,
            telcoResult = telcoResult,
            memCert = certificate,
            stickerSubscriber = user.stickerSubscribe,
            baseUrl = response.router.urlBase,
            purchaseUrl = response.router.urlPurchase,
            // the login reply's router names no SGC host: its third URL is the auto-update one
            sgcUrl = "",
            sessionId = response.sessionInfo,
            loginToken = user.loginToken
        )
    }
}
