/*
 * SMS certificate callback that passes the received certificate to the manager's doStartMdnJoin.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerMdnJoinSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit {
    override fun invoke(it:SmsCertificate) {
        manager.doStartMdnJoin(it)
    }
}
