/*
 * Root of the sealed business-error hierarchy; it extends Exception, so every case can be thrown
 * and caught as one type.
 */
package com.valralio.member.common

import util.MessageUtil

sealed class BaseBusinessLogicError(message: String) : Exception(message) {

    /**
     * The message puts the server code in brackets ahead of the text that MessageUtil.orDefault
     * picks from msg and the fallback. For example, code 500 gives "[500] " followed by that text.
     */
    class NotHandledServerResponse(val code: Int, val msg: String? = "") :
        BaseBusinessLogicError("[$code] ${MessageUtil.orDefault(msg, "NotHandledServerResponse")}")
}
