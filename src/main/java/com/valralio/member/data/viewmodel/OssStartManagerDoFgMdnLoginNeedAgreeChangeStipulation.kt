/*
 * Zero-argument callback whose every invocation calls manager.doFgMdnLogin() with no arguments.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoFgMdnLoginNeedAgreeChangeStipulation(private val manager: OssStartManager) : ()->Unit{
    override fun invoke() {
        manager.doFgMdnLogin()
    }
}
