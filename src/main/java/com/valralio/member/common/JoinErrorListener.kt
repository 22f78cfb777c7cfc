/*
 * Extends the join errors with a user-info reset, unhandled server responses and join-age checks.
 */
package com.valralio.member.common

abstract class JoinErrorListener(commonListener: CcsBaseListener) : BaseJoinErrorListener(commonListener) {
    abstract fun onNeedUserInfoInit(msg: String)
    abstract fun onNotHandledServerResponse(msg: String)
    abstract fun onNeedCheckJoinAge()
}
