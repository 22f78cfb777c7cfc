/*
 * ID-login errors extending BaseLoginError, so handlers for general login failures also catch
 * them.
 */
package com.valralio.member.common

import util.MessageUtil

sealed class IdLoginError(message: String) :
    BaseLoginError(message) {

    /**
     * msg is non-null, but its text still passes through orDefault with the case name as the
     * fallback.
     */
    class MismatchMobileAuthInfo(val msg: String) :
        IdLoginError(MessageUtil.orDefault(msg, "MismatchMobileAuthInfo"))

    class InvalidSocialAuth(val msg: String) :
        IdLoginError(MessageUtil.orDefault(msg, "InvalidSocialAuth"))
}
