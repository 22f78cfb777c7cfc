/*
 * Callback that ends the login with failure code -202 through onLoginFail.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerNeedAuthSmsCancel(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.onLoginFail(-202)
    }
}
