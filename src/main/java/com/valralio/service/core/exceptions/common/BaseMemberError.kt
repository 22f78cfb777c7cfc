/*
 * Member error family under BaseBusinessLogicError, extended by BaseLoginError and JoinError, so
 * catching it covers device mismatch, SMS, consent, login and join failures.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault

sealed class BaseMemberError(message: String) : BaseBusinessLogicError(message) {
    class MismatchImei(val msg: String?) : BaseMemberError(msg.messageOrDefault("MismatchImei"))
    class MismatchImeiKtLgUplus(val msg: String?) : BaseMemberError(msg.messageOrDefault("MismatchImeiKtLgUplus"))
    class MismatchUsimSerialNumber(val msg: String?) : BaseMemberError(msg.messageOrDefault("MismatchUsimSerialNumber"))
    /**
     * It is the only case in this family that carries a web token next to its message.
     */
    class NeedParentsConsent14Age(val msg: String?, val webToken: String) : BaseMemberError(msg.messageOrDefault("NeedParentsConsent14Age"))
    class NeedSmsAuthForAndroid(val msg: String?) : BaseMemberError(msg.messageOrDefault("NeedSmsAuthForAndroid"))
    class SmsAuthFail(val msg: String) : BaseMemberError(msg.messageOrDefault("SmsAuthFail"))
}
