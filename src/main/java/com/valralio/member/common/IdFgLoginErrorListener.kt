/*
 * Adds these cases to the base login callbacks: invalid ID or token, SMS auth needed, the password
 * failure limit, a non-member, a Nate member, parental consent and a do-nothing outcome.
 */
package com.valralio.member.common

abstract class IdFgLoginErrorListener(commonListener: CcsBaseListener) : BaseLoginErrorListener(commonListener) {
    abstract fun onInvalidIdOrUserAuthToken()
    abstract fun onNeedAuthSms()
    abstract fun onNeedAuthSmsForAndroid()
    abstract fun onTstoreIdPwd5TimesFail(msg: String)
    abstract fun onNotMember()
    abstract fun onNateCmnMember(userId: String, userStatus: String)
    abstract fun onNeedParentConsent(webToken: String)

    abstract fun onDoNothing()
}
