/*
 * Sealed business-logic root under OneStoreException that the member, version, Tstore ID, SMS and
 * Tstore ID login families all extend.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault

sealed class BaseBusinessLogicError(message: String) : OneStoreException(message) {
    /**
     * Keeps the raw server code; msg defaults to an empty string before it goes to
     * messageOrDefault.
     */
    class NotHandledServerResponse(val code: Int, val msg: String? = "") : BaseBusinessLogicError(msg.messageOrDefault("NotHandledServerResponse"))
}
