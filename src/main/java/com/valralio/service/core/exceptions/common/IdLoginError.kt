/*
 * ID-based login failures; as a BaseLoginError, they are also caught by BaseMemberError and
 * BaseBusinessLogicError handlers.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault

sealed class IdLoginError(message: String): BaseLoginError(message) {
    class InvalidSocialAuth(val msg: String) : IdLoginError(msg.messageOrDefault("InvalidSocialAuth"))
    class MismatchMobileAuthInfo(val msg: String) : IdLoginError(msg.messageOrDefault("MismatchMobileAuthInfo"))
}
