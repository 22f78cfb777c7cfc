/*
 * Adds these cases to the base login callbacks: the password failure limit, Android SMS auth, a
 * Nate member, parental consent, unhandled server responses and a do-nothing outcome.
 */
package com.valralio.member.common

abstract class IdLoginAfterJoinErrorListener(commonListener: CcsBaseListener) : BaseLoginErrorListener(commonListener) {
    abstract fun onTstoreIdPwd5TimesFail(msg: String)
    abstract fun onNeedAuthSmsForAndroid()
    abstract fun onNateCmnMember(userId: String, userStatus: String)
    abstract fun onNeedParentConsent(webToken: String)
    abstract fun onNotHandledServerResponse(msg: String)

    abstract fun onDoNothing()
}
