/*
 * Callback that continues ID login with the SMS certificate stored at construction, which may be
 * null.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerSigninSocialForIdLogin(private val manager: OssStartManager, private val smsCertificate: SmsCertificate?) : () -> Unit {
    override fun invoke() {
        manager.doIdLogin(smsCertificate)
    }
}
