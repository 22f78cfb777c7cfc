/*
 * Adds ID login selection, SMS auth needs and parental consent to the base login callbacks.
 */
package com.valralio.member.common

abstract class MdnBgLoginErrorListener(commonListener: CcsBaseListener) : BaseLoginErrorListener(commonListener) {
    abstract fun onSelectIdLogin()
    abstract fun onNeedAuthSms()
    abstract fun onNeedAuthSmsForAndroid()
    abstract fun onNeedParentConsent(webToken: String)
}
