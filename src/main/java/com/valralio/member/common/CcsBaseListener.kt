/*
 * Shared error sink; msg defaults to empty, so callers may pass only a code.
 */
package com.valralio.member.common

interface CcsBaseListener {
    fun onError(code: Int, msg: String = "")
    fun onShowErrorPopup(popupMsg: Int, code: Int, msg: String = "")
}
