/*
 * Adds parental consent, SMS auth needs, unhandled server responses and a do-nothing outcome to
 * the base login callbacks.
 */
package com.valralio.member.common

abstract class MdnLoginAfterJoinErrorListener(commonListener: CcsBaseListener) : BaseLoginErrorListener(commonListener) {
    abstract fun onNeedParentConsent(webToken: String)
    abstract fun onNeedAuthSmsForAndroid()
    abstract fun onNotHandledServerResponse(msg: String)

    abstract fun onNeedAuthSms()
    abstract fun onDoNothing()
}
