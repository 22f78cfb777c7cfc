/*
 * Zero-argument callback whose every invocation calls manager.doLoginCommon() with no arguments.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoBgMdnLoginNeedAgreeChangeStipulation(private val manager: OssStartManager) : () -> Unit{
    override fun invoke() {
        manager.doLoginCommon()
    }
}
