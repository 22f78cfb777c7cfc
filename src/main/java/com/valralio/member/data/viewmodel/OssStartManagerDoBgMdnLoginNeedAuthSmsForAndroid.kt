/*
 * Callback that passes the received SmsCertificate to manager.doLoginCommon, exactly as
 * OssStartManagerDoBgMdnLoginNeedAuthSms does.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoBgMdnLoginNeedAuthSmsForAndroid(private val manager: OssStartManager) : (SmsCertificate) ->Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doLoginCommon(it)
    }
}
