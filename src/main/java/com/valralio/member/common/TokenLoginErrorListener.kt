/*
 * Adds a token-login failure with a retry flag, plus the password failure limit.
 */
package com.valralio.member.common

abstract class TokenLoginErrorListener(commonListener: CcsBaseListener) : BaseLoginErrorListener(commonListener) {
    abstract fun onTokenLoginFail(needRetryBackgroundLogin: Boolean)
    abstract fun onTstoreIdPwd5TimesFail(msg: String)
}
