/*
 * Callback that passes the received SmsCertificate to manager.doStartIdJoinForChangeMdnToId,
 * always giving null as the second argument.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoIdJoinForChangeMdnToIdNeedAuthSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doStartIdJoinForChangeMdnToId(it, null)
    }

}
