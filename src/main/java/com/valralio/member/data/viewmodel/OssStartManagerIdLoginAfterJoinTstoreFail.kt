/*
 * Callback that sends the flow back to login account selection.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerIdLoginAfterJoinTstoreFail(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.selectLoginAccount()
    }
}
