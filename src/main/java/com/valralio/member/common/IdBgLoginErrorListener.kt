/*
 * Adds these cases to the base login callbacks: invalid ID or token, SMS auth needed, the password
 * failure limit, a Nate member, parental consent and ID login selection.
 */
package com.valralio.member.common

abstract class IdBgLoginErrorListener(commonListener: CcsBaseListener) : BaseLoginErrorListener(commonListener) {
    abstract fun onInvalidIdOrUserAuthToken()
    abstract fun onNeedAuthSms()
    abstract fun onNeedAuthSmsForAndroid()
    abstract fun onTstoreIdPwd5TimesFail(msg: String)
    abstract fun onNateCmnMember(userId: String, userStatus: String)
    abstract fun onNeedParentConsent(webToken: String)

    abstract fun onSelectIdLogin()

}
