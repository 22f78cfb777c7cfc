/*
 * SMS certificate callback that ignores the certificate and calls doStartIdLoginAfterJoin on the
 * manager.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerIdLoginAfterJoinSmsAndroid(private val manager: OssStartManager) : (SmsCertificate) -> Unit {
    override fun invoke(it:SmsCertificate) {
        manager.doStartIdLoginAfterJoin()
    }
}
