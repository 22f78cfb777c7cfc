/*
 * Sealed login inputs; every variant carries the LoginType it concerns.
 */
package app.login

sealed class LoginEvent {
    data class ResultForLogin(
        val isAgree: Boolean,
        val loginType: LoginType
    ): LoginEvent()

    data class DoNotThing(
        val loginType: LoginType
    ): LoginEvent()

    /**
     * All join result fields except type and loginType may be null.
     */
    data class ResultForJoin(
        val type: Int,
        val authResultCode: String?,
        val authCode: String?,
        val birth: String?,
        val email: String?,
        val loginType: LoginType
    ): LoginEvent()
}
