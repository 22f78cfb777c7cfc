/*
 * Send-SMS error callbacks for request failure and unhandled server responses.
 */
package com.valralio.member.common

abstract class SendSmsErrorListener(val commonListener: CcsBaseListener) {
    abstract fun onRequestFail()
    abstract fun onNotHandledServerResponse(msg: String)
}
