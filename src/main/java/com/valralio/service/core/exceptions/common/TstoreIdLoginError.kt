/*
 * It sits directly under BaseBusinessLogicError, so BaseLoginError and BaseMemberError handlers do
 * not catch it.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault

sealed class TstoreIdLoginError(message: String) : BaseBusinessLogicError(message) {
    class TstoreIdPwd5TimesFailError(val msg: String?) : TstoreIdLoginError(msg.messageOrDefault("Pwd5TimesFailError"))
}
