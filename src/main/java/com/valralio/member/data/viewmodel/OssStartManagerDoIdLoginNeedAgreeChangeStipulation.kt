/*
 * Zero-argument callback that calls manager.doForegroundIdLogin, passing null where the SMS
 * callbacks pass a certificate.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoIdLoginNeedAgreeChangeStipulation(private val manager: OssStartManager) : () -> Unit{
    override fun invoke() {
        manager.doForegroundIdLogin(null)
    }
}
