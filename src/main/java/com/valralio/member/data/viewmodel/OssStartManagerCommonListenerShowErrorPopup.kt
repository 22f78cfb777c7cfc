/*
 * Zero-argument callback that, when invoked, forwards its stored code and msg to
 * manager.onLoginFail.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerCommonListenerShowErrorPopup(private val manager: OssStartManager, private val code: Int, private val msg: String):() -> Unit{
    override fun invoke() {
        manager.onLoginFail(code, msg)
    }
}
