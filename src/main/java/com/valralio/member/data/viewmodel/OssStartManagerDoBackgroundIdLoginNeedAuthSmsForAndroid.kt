/*
 * Callback that passes the received SmsCertificate to manager.doLoginCommon, exactly as
 * OssStartManagerDoBackgroundIdLoginNeedAuthSms does.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoBackgroundIdLoginNeedAuthSmsForAndroid(private val manager: OssStartManager) : (SmsCertificate) ->Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doLoginCommon(it)
    }

}
