/*
 * Adds parental consent, a non-member or missing Mdn, and SMS auth needs to the base login
 * callbacks.
 */
package com.valralio.member.common

abstract class MdnFgLoginErrorListener(commonListener: CcsBaseListener) : BaseLoginErrorListener(commonListener) {
    abstract fun onNeedParentConsent(webToken: String)
    abstract fun onNotMemberOrNoMdn()
    abstract fun onNeedAuthSms()
    abstract fun onNeedAuthSmsForAndroid()

}
