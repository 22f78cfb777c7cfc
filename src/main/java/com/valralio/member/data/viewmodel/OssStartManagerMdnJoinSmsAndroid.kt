/*
 * Callback that forwards each received SMS certificate unchanged to the manager's doStartMdnJoin.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerMdnJoinSmsAndroid(private val manager: OssStartManager) : (SmsCertificate) -> Unit {
    override fun invoke(it:SmsCertificate) {
        manager.doStartMdnJoin(it)
    }
}
