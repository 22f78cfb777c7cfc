/*
 * Callback that calls doFDSSelectLoginAccount with the request code stored at construction.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerFdsResultSelectAccount(private val manager: OssStartManager, private val requestCode: Int) : () -> Unit {
    override fun invoke() {
        manager.doFDSSelectLoginAccount(requestCode)
    }
}
