/*
 * Member-level business errors shared by the login and join hierarchies. Each case's message comes
 * from MessageUtil.orDefault with the case name as the fallback.
 */
package com.valralio.member.common

import util.MessageUtil

sealed class BaseMemberError(message: String) : BaseBusinessLogicError(message) {
    class MismatchImei(val msg: String?) :
        BaseMemberError(MessageUtil.orDefault(msg, "MismatchImei"))

    class MismatchImeiKtLgUplus(val msg: String?) :
        BaseMemberError(MessageUtil.orDefault(msg, "MismatchImeiKtLgUplus"))

    class MismatchUsimSerialNumber(val msg: String?) :
        BaseMemberError(MessageUtil.orDefault(msg, "MismatchUsimSerialNumber"))

    class NeedSmsAuthForAndroid(val msg: String?) :
        BaseMemberError(MessageUtil.orDefault(msg, "NeedSmsAuthForAndroid"))

    /**
     * Besides the message, this case carries a required webToken for the consent step that
     * follows.
     */
    class NeedParentsConsent14Age(val msg: String?, val webToken: String) :
        BaseMemberError(MessageUtil.orDefault(msg, "NeedParentsConsent14Age"))

    class SmsAuthFail(val msg: String) :
        BaseMemberError(MessageUtil.orDefault(msg, "SmsAuthFail"))

    /**
     * Unlike BaseLoginError.NotMember, userId and userStatus are non-null here, so the thrower
     * must supply both.
     */
    class NateCmnMember(val msg: String?, val userId: String, val userStatus: String) :
        BaseMemberError(MessageUtil.orDefault(msg, "NateCmnMember"))
}
