/*
 * Lists the events AuthCheckParentViewModel posts to its view, and ShowAlertPopup's callback does
 * nothing unless one is supplied.
 */
package com.valralio.member.data.viewmodel

sealed class AuthParentState {
    class ShowAlertPopup(val msg: String, val listener: () -> Unit = {}): AuthParentState()
    class ShowAdultPopup: AuthParentState()
    class OnRequestAuth(val birth: String, val email: String): AuthParentState()
    class OnSuccess: AuthParentState()
    class OnFail(val code: Int, val msg: String): AuthParentState()
}
