/*
 * Callback taking an SmsCertificate and passing it unchanged to manager.doFgMdnLogin on each
 * invocation.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoFgMdnLoginNeedAuthSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doFgMdnLogin(it)
    }
}
