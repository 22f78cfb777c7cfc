/*
 * Callback that forwards the received SMS certificate to doMdnLoginAfterJoin to continue MDN login
 * after join.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerMdnLoginAfterJoinSmsAndroid(private val manager: OssStartManager) : (SmsCertificate) -> Unit {
    override fun invoke(it:SmsCertificate) {
        manager.doMdnLoginAfterJoin(it)
    }
}
