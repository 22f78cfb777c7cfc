/*
 * Login failure family under BaseMemberError, so member-error handlers also catch it;
 * IdLoginError, MdnLoginError and TokenLoginError extend it further. Most cases hand the server
 * message to messageOrDefault with a fixed literal of their own. Several cases instead carry
 * payload fields, such as a web token, integrateCI, re-agreement terms or user status, for the
 * caller to act on.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault
import com.valralio.service.data.dto.member.ReAgreeTermsDto

sealed class BaseLoginError(message: String) : BaseMemberError(message) {
    class BlockedFds(val msg: String) : BaseLoginError(msg.messageOrDefault("BlockedFds"))
    class InvalidId(val msg: String?) : BaseLoginError(msg.messageOrDefault("InvalidId"))
    class InvalidPassWord(val msg: String?) : BaseLoginError(msg.messageOrDefault("InvalidPassWord"))
    /**
     * Carries no message of its own; the caller reads webToken and integrateCI directly.
     */
    class InvalidPinAuthFail(val webToken: String, val integrateCI: String) : BaseLoginError("InvalidPinAuthFail")
    class InvalidUserAuthToken(val msg: String?) : BaseLoginError(msg.messageOrDefault("InvalidUserAuthToken"))
    class MismatchCI(val msg: String) : BaseLoginError(msg.messageOrDefault("Mismatch CI"))
    class NeedAgreeChangeTerms(val reAgreementDto: ReAgreeTermsDto) : BaseLoginError("NeedAgreeChangeTerms")
    class NeedFdsCertification(val code: Int, val msg: String, val webToken: String) : BaseLoginError(msg.messageOrDefault("NeedFdsCertification"))
    class NotMember(val userId: String?, val userStatus: String?) : BaseLoginError("NotMember")
    class OGQAuthFail(val msg: String) : BaseLoginError(msg.messageOrDefault("OGQ Login Fail"))
    /**
     * This type is separate from TstoreIdLoginError.TstoreIdPwd5TimesFailError, which lies outside
     * BaseMemberError, so catching one type misses the other.
     */
    class TstoreIdPwd5TimesFailError(val msg: String) : BaseLoginError(msg.messageOrDefault("TstoreIdPwd5TimesFailError"))
}
