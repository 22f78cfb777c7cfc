/*
 * Abstract join error callbacks for SMS auth needed or failed, a Nate common member and an already
 * joined user; commonListener carries shared errors.
 */
package com.valralio.member.common

abstract class BaseJoinErrorListener(val commonListener: CcsBaseListener) {
    abstract fun onNeedAuthSms()
    abstract fun onNeedAuthSmsForAndroid()
    abstract fun onSmsAuthFail()
    abstract fun onNateCmnMember(userId: String, userStatus: String)
    abstract fun onAlreadyJoinedMember(msg: String)
}
