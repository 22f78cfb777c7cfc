/*
 * Events raised from the UI: retry, back, dismiss, an enabled flag, a coded failure, credentials,
 * or an action whose listener defaults to a no-op.
 */
package auth.flow

sealed class UiEvent {
    class Retry : UiEvent()
    class Back : UiEvent()
    class Dismissed : UiEvent()
    class Enabled(val enabled: Boolean) : UiEvent()
    class Failed(val code: Int, val msg: String) : UiEvent()
    class Credentials(val id: String, val token: String) : UiEvent()
    class Action(val msg: String, val listener: () -> Unit = {}) : UiEvent()
}
