/*
 * Callback that passes the received SmsCertificate to manager.doForegroundIdLogin, exactly as
 * OssStartManagerDoIdLoginNeedAuthSms does.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoIdLoginNeedAuthSmsForAndroid(private val manager: OssStartManager) : (SmsCertificate) -> Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doForegroundIdLogin(it)
    }
}
