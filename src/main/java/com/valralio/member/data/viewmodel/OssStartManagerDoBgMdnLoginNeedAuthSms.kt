/*
 * Callback taking an SmsCertificate and passing it unchanged to manager.doLoginCommon on each
 * invocation.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoBgMdnLoginNeedAuthSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit {
    override fun invoke(it: SmsCertificate) {
        manager.doLoginCommon(it)
    }
}
