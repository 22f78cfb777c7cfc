/*
 * Callback that passes the received SmsCertificate to manager.doStartIdJoin, exactly as
 * OssStartManagerDoIdJoinNeedAuthSms does.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoIdJoinNeedAuthSmsForAndroid(private val manager: OssStartManager) : (SmsCertificate) ->Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doStartIdJoin(it)
    }
}
