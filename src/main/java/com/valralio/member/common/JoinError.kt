/*
 * Sign-up errors extending BaseMemberError, so member-level handlers also receive them.
 */
package com.valralio.member.common

import util.MessageUtil

sealed class JoinError(message: String) :
    BaseMemberError(message) {

    /**
     * Only this case requires a non-null msg, while the two cases below accept null.
     */
    class Invalid14Age(val msg: String) :
        JoinError(MessageUtil.orDefault(msg, "Invalid14Age"))

    class NeedUserInfoInit(val msg: String?) :
        JoinError(MessageUtil.orDefault(msg, "NeedUserInfoInit"))

    class AlreadyJoinedMember(val msg: String?) :
        JoinError(MessageUtil.orDefault(msg, "AlreadyJoinedMember"))
}
