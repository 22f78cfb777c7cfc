/*
 * Either no status, or a status message paired with a code.
 */
package auth.flow

sealed class StatusState {
    data object OnIdle : StatusState()
    class StatusMessage(val msg: String, val code: Int) : StatusState()
}
