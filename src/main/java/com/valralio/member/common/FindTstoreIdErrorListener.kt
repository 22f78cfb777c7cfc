/*
 * Adds an authentication-failure case to the Tstore ID error callbacks.
 */
package com.valralio.member.common

abstract class FindTstoreIdErrorListener(commonListener: CcsBaseListener) : TstoreIdErrorListener(commonListener) {
    abstract fun onAuthFail()
}
