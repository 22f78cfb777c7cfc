/*
 * Lists the four ways an authentication attempt can end, none carrying data.
 */
package auth.flow

sealed class AuthOutcome {
    class Success : AuthOutcome()
    class Failure : AuthOutcome()
    class Cancelled : AuthOutcome()
    class Timeout : AuthOutcome()
}
