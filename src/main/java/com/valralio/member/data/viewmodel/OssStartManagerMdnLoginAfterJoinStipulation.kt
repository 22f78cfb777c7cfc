/*
 * Callback that resumes MDN login after join without an SMS certificate.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerMdnLoginAfterJoinStipulation(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.doMdnLoginAfterJoin()
    }
}
