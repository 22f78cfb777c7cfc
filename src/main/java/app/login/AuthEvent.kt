/*
 * Closed set of auth events: birth/email input, cancel, back, coded errors, plain messages.
 */
package app.login

sealed class AuthEvent {
	class BirthEmailInput(val birth: String, val email: String): AuthEvent()
	class Cancel(): AuthEvent()
	class Back(): AuthEvent()
	class ErrorEvent(val code: Int, val msg: String): AuthEvent()
	class MessageEvent(val msg: String): AuthEvent()

}
