/*
 * Zero-argument callback that, when invoked, calls manager.doStartIdLogin() and nothing else.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoBgMdnLoginSmsAuthFail(private val manager: OssStartManager) : () ->Unit{
    override fun invoke() {
        manager.doStartIdLogin()
    }
}
