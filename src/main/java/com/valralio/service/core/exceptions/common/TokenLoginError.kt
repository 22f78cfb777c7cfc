/*
 * Token login failures under BaseLoginError; every case requires a non-null msg and passes it to
 * messageOrDefault with its own literal.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault

sealed class TokenLoginError(message: String) : BaseLoginError(message) {
    class ExpiredLoginToken(val msg: String) : TokenLoginError(msg.messageOrDefault("ExpiredLoginToken"))
    /**
     * Its literal, EmptyGameLoopToken, differs from the class name, so code matching on messages
     * must use that literal.
     */
    class GLTokenEmptyException(val msg: String) : TokenLoginError(msg.messageOrDefault("EmptyGameLoopToken"))
    class InvalidLoginToken(val msg: String) : TokenLoginError(msg.messageOrDefault("InvalidLoginToken"))
    class InvalidLoginTokenAsDeviceInfo(val msg: String) : TokenLoginError(msg.messageOrDefault("InvalidLoginTokenAsDeviceInfo"))
}
