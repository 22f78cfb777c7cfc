/*
 * Models an over-14 check result: success with a flag, or cancellation.
 */
package app.login

sealed class Over14Result {
    data class Success(val isOver14: Boolean) : Over14Result()

    data object Cancel : Over14Result()
}
