/*
 * Zero-argument callback that, when invoked, calls manager.selectLoginAccount() and nothing else.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoIdLoginAfterJoinNateCmnMember(private val manager: OssStartManager) : () -> Unit{
    override fun invoke() {
        manager.selectLoginAccount()
    }
}
