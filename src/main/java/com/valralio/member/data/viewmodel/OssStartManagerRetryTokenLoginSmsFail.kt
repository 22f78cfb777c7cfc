/*
 * Callback that sets retryBackgroundLogin to false before calling doBackgroundLogin on the
 * manager.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerRetryTokenLoginSmsFail(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.retryBackgroundLogin = false
        manager.doBackgroundLogin()
    }
}
