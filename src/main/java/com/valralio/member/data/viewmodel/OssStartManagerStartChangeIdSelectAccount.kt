/*
 * Callback that returns to login account selection through selectLoginAccount.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerStartChangeIdSelectAccount(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.selectLoginAccount()
    }
}
