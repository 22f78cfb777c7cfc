/*
 * Sealed outcomes of a login attempt: a login result, an error popup, a FailPin5Error carrying
 * webToken and integrateCI, or a plain error.
 */
package app.login

import com.valralio.service.data.response.member.LoginResult

sealed class LoginEffect {
    /**
     * A plain class, so instances compare by identity; code defaults to 101.
     */
    class LoginResultEffect (
        val code: Int = 101,
        val result: LoginResult,
        val loginType: LoginType
    ): LoginEffect()

    data class ShowErrorPopup (
        val popupMsg: Int,
        val code: Int,
        val msg: String,
        val needFinish: Boolean
    ): LoginEffect()

    data class FailPin5Error (
        val code: Int,
        val webToken: String,
        val integrateCI: String
    ): LoginEffect()

    data class Error(
        val code: Int,
        val msg: String
    ): LoginEffect()
}
