/*
 * Callback that passes the received SmsCertificate to manager.doFgMdnLogin, exactly as
 * OssStartManagerDoFgMdnLoginNeedAuthSms does.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoFgMdnLoginNeedAuthSmsForAndroid(private val manager: OssStartManager) : (SmsCertificate) ->Unit{
    override fun invoke(it: SmsCertificate) {
       manager.doFgMdnLogin(it)
    }
}
