/*
 * Singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package com.valralio.member.data.viewmodel

internal object OssStartManagerAlertNoopCallback1 : () -> Unit {
    override fun invoke() {}
}
