/*
 * SMS certificate callback that hands the certificate to the doMdnLoginAfterJoin overload that
 * takes one.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerMdnLoginAfterJoinSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit {
    override fun invoke(it:SmsCertificate) {
        manager.doMdnLoginAfterJoin(it)
    }
}
