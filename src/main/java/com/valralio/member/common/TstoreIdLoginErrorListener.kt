/*
 * Adds a repeated-password-failure case to the Tstore ID callbacks.
 */
package com.valralio.member.common

abstract class TstoreIdLoginErrorListener(commonListener: CcsBaseListener) : TstoreIdErrorListener(commonListener) {
    abstract fun onPwd5TimesFail(msg: String)
}
