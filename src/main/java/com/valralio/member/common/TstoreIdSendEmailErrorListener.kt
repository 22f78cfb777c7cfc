/*
 * Abstract error-listener contract that adds a callback for a failed email send.
 */
package com.valralio.member.common

abstract class TstoreIdSendEmailErrorListener(commonListener: CcsBaseListener) : TstoreIdErrorListener(commonListener) {
    abstract fun onSendEmailFail()
}
