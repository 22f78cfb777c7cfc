/*
 * Callback that continues the flow by calling doStartJoinTerms on the manager.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerSigninSocialForJoin(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.doStartJoinTerms()
    }
}
