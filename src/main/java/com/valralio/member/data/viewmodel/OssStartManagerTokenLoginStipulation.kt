/*
 * Callback that retries token login with the stored token and passes along the failure callback
 * given at construction.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerTokenLoginStipulation(private val manager: OssStartManager, private val loginToken: String, private val doNextTokenLoginFail: () -> Unit) : () -> Unit {
    override fun invoke() {
        manager.doRetryTokenLogin(loginToken, doNextTokenLoginFail)
    }
}
