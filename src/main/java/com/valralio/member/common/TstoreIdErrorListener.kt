/*
 * Base Tstore ID error callbacks: unhandled server responses plus commonListener.
 */
package com.valralio.member.common

abstract class TstoreIdErrorListener(val commonListener: CcsBaseListener) {
    abstract fun onNotHandledServerResponse(msg: String)
}
