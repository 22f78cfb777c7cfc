/*
 * Callback that passes its stored error code and message to the manager's onLoginFail.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerChangeStipulationErrorPopup(private val manager: OssStartManager, private val code: Int, private val msg: String) : () -> Unit {
    override fun invoke() {
        manager.onLoginFail(code, msg)
    }
}
