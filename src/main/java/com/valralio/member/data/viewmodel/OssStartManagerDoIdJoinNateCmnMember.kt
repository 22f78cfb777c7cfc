/*
 * Zero-argument callback that, when invoked, calls manager.selectJoinAccount() and nothing else.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoIdJoinNateCmnMember(private val manager: OssStartManager) : () -> Unit{
    override fun invoke() {
        manager.selectJoinAccount()
    }
}
