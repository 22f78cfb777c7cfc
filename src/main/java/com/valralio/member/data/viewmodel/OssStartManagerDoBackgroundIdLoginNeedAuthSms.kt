/*
 * Callback taking an SmsCertificate and handing that same certificate straight to
 * manager.doLoginCommon each time it is invoked.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoBackgroundIdLoginNeedAuthSms(private val manager: OssStartManager) : (SmsCertificate) -> Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doLoginCommon(it)
    }
}
