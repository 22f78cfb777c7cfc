/*
 * Callback that resumes ID login by calling the manager's doIdLogin.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerFdsResultIdLogin(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.doIdLogin()
    }
}
