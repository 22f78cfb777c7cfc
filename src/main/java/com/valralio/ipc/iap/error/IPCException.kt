/*
 * Sealed exception family where each subtype carries an integer code and a message, so callers can
 * branch on the subtype.
 */
package com.valralio.ipc.iap.error

/**
 * The msg is also passed to Exception, so message returns the same text.
 */
sealed class IPCException(val code: Int, val msg: String) : Exception(msg) {
    class FinishWithFailInternalException(code: Int, msg: String) : IPCException(code, msg)
    class FailRequestConvertInternalException(code: Int, msg: String) : IPCException(code, msg)
    class FinishWithDefaultFailInternalException(code: Int, msg: String) : IPCException(code, msg)
    class InternalException(code: Int, msg: String) : IPCException(code, msg)
}
