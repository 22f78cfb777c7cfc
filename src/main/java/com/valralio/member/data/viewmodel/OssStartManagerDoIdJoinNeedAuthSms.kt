/*
 * Callback taking an SmsCertificate and passing it unchanged to manager.doStartIdJoin on each
 * invocation.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoIdJoinNeedAuthSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doStartIdJoin(it)
    }
}
