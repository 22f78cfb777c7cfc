/*
 * Zero-argument callback that, when invoked, calls manager.selectLoginAccount() and nothing else.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoIdLoginNateCmnMember(private val manager: OssStartManager) : () -> Unit{
    override fun invoke() {
        manager.selectLoginAccount()
    }
}
