/*
 * Callback taking an SmsCertificate and passing it unchanged to manager.doForegroundIdLogin on
 * each invocation.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoIdLoginNeedAuthSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doForegroundIdLogin(it)
    }
}
