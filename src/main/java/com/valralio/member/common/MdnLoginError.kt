/*
 * Phone-number login errors, which are subtypes of BaseLoginError; the single case requires a
 * non-null msg.
 */
package com.valralio.member.common

import util.MessageUtil

sealed class MdnLoginError(message: String) :
    BaseLoginError(message) {

    class NoMdn(val msg: String) :
        MdnLoginError(MessageUtil.orDefault(msg, "NoMdn"))
}
