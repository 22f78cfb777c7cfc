/*
 * Results and popups for the id login and recovery flows. They cover success with id and token,
 * failure with a code, cancellation, auth-number sending and the find-id outcome.
 */
package com.valralio.member.common

sealed class TstoreIdState {
    class OnIdle : TstoreIdState()

    /**
     * listener defaults to an empty lambda, so callers may omit it and invoking it then does
     * nothing.
     */
    class ShowAlertPopup(val msg: String, val listener: () -> Unit = {}) : TstoreIdState()

    class OnSuccess(val id: String, val token: String) : TstoreIdState()
    class OnFail(val code: Int, val msg: String) : TstoreIdState()
    class OnCancel : TstoreIdState()
    class OnSendAuthNumberSuccess : TstoreIdState()
    class OnResultFindId(val result: Boolean) : TstoreIdState()
}
