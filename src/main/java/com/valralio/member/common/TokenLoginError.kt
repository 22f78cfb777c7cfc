/*
 * Token-login errors under BaseLoginError. Each case stores the caller's raw msg in its own
 * property. The message it passes to the base class is built by StringUtils.appendTag from that
 * msg and the case name, for example ExpiredLoginToken.
 */
package com.valralio.member.common

import util.StringUtils

sealed class TokenLoginError(msg: String) : BaseLoginError(msg) {
    class ExpiredLoginToken(val msg: String) :
        TokenLoginError(StringUtils.appendTag(msg, "ExpiredLoginToken"))

    class InvalidLoginToken(val msg: String) :
        TokenLoginError(StringUtils.appendTag(msg, "InvalidLoginToken"))

    class InvalidLoginTokenAsDeviceInfo(val msg: String) :
        TokenLoginError(StringUtils.appendTag(msg, "InvalidLoginTokenAsDeviceInfo"))
}
