/*
 * Login failures under the member-error hierarchy, where each case carries the data its handler
 * needs next. Most cases build their message with MessageUtil.orDefault from an optional server
 * text. The others use a fixed name as the message and keep their payload, such as tokens or a
 * terms DTO, in fields.
 */
package com.valralio.member.common

import com.valralio.service.data.dto.member.ReAgreeTermsDto
import util.MessageUtil

sealed class BaseLoginError(message: String) : BaseMemberError(message) {
    /**
     * userId and userStatus are nullable here, unlike in BaseMemberError.NateCmnMember.
     */
    class NotMember(val msg: String?, val userId: String?, val userStatus: String?) :
        BaseLoginError(MessageUtil.orDefault(msg, "NotMember"))

    /**
     * The message is always the fixed name, so callers read the re-agreement details from
     * reAgreementDto and not from the message.
     */
    class NeedAgreeChangeTerms(val reAgreementDto: ReAgreeTermsDto) :
        BaseLoginError("NeedAgreeChangeTerms")

    /**
     * Both values are required and non-null, so a handler can continue with the web token and
     * integrateCI without null checks.
     */
    class InvalidPinAuthFail(val webToken: String, val integrateCI: String) :
        BaseLoginError("InvalidPinAuthFail")

    class InvalidId(val msg: String?) :
        BaseLoginError(MessageUtil.orDefault(msg, "InvalidId"))

    class InvalidPassWord(val msg: String?) :
        BaseLoginError(MessageUtil.orDefault(msg, "InvalidPassWord"))

    class InvalidUserAuthToken(val msg: String?) :
        BaseLoginError(MessageUtil.orDefault(msg, "InvalidUserAuthToken"))

    /**
     * This case, and the cases below it, take a non-null msg, so callers must pass a string even
     * when the server sends no text.
     */
    class TstoreIdPwd5TimesFailError(val msg: String) :
        BaseLoginError(MessageUtil.orDefault(msg, "TstoreIdPwd5TimesFailError"))

    /**
     * The message is prefixed with the bracketed code in the same way as NotHandledServerResponse,
     * while webToken is kept for the follow-up certification step.
     */
    class NeedFdsCertification(val code: Int, val msg: String, val webToken: String) :
        BaseLoginError("[$code] ${MessageUtil.orDefault(msg, "NeedFdsCertification")}")

    class BlockedFds(val msg: String) :
        BaseLoginError(MessageUtil.orDefault(msg, "BlockedFds"))

    class OGQAuthFail(val msg: String) :
        BaseLoginError(MessageUtil.orDefault(msg, "OGQ Login Fail"))
}
