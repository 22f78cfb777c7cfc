/*
 * Toast state, either idle or a message paired with a display duration.
 */
package com.valralio.member.common

sealed class ToastState {
    class OnIdle : ToastState()
    class ShowToast(val msg: String, val duration: Int) : ToastState()
}
