/*
 * Sealed set of action outcomes: a data-free permission check, a permission grant flag, and
 * success flags, two of them carrying payment JSON or a login token.
 */
package com.valralio.component.inapppurchase

sealed class ActionResult {
    data object CheckPermission : ActionResult()
    data class PermissionResult(val isGranted: Boolean) : ActionResult()
    data class PaymentResult(val isSuccess: Boolean, val resJson: String) : ActionResult()
    data class LoginResult(val isSuccess: Boolean, val loginToken: String) : ActionResult()
    data class AuthSmsResult(val isSuccess: Boolean) : ActionResult()

}
