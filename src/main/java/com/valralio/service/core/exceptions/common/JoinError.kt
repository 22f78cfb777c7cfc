/*
 * Sign-up failures under BaseMemberError, so they share handlers with login errors while staying a
 * separate branch.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault

sealed class JoinError(message: String) : BaseMemberError(message) {
    class AlreadyJoinedMember(val msg: String?) : JoinError(msg.messageOrDefault("AlreadyJoinedMember"))
    /**
     * Unlike its siblings, msg here is non-null.
     */
    class Invalid14Age(val msg: String) : JoinError(msg.messageOrDefault("Invalid14Age"))
    class NeedUserInfoInit(val msg: String?) : JoinError(msg.messageOrDefault("NeedUserInfoInit"))
}
