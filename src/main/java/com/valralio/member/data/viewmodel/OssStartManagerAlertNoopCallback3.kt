/*
 * Singleton function object whose invoke has an empty body, returning Unit.
 */
package com.valralio.member.data.viewmodel

internal object OssStartManagerAlertNoopCallback3 : () -> Unit {
    override fun invoke() {}
}
