/*
 * Callback that turns off retryBackgroundLogin first, then restarts background login through the
 * manager.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerTokenLoginSmsFail(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.retryBackgroundLogin = false
        manager.doBackgroundLogin()
    }
}
