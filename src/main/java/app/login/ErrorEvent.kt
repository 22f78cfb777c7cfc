/*
 * Models errors as either a plain code and message, or a popup that also carries an Int popup
 * message.
 */
package app.login

// 〈에러 표시용〉 ErrorEvent
sealed class ErrorEvent {
    data class Error(
        val code: Int,
        val msg: String = "",
    ) : ErrorEvent()

    /**
     * needFinish is private, yet it still takes part in equals, hashCode and copy.
     */
    data class ShowErrorPopup(
        val popupMsg: Int,
        val code: Int,
        val msg: String = "",
        private val needFinish: Boolean = true,
    ) : ErrorEvent()
}
