/*
 * Zero-argument callback whose every invocation calls manager.doStartIdLoginAfterJoin() with no
 * arguments.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoIdLoginAfterJoinNeedAgreeChangeStipulation(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        manager.doStartIdLoginAfterJoin()
    }
}
