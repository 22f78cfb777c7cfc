/*
 * Describes which dialog to show: none, a confirm message with accept and cancel callbacks, or a
 * choice message with an index, total and button listener.
 */
package auth.flow

import app.dialog.CommonDialog

sealed class DialogState {
    data object OnIdle : DialogState()
    class ConfirmMessage(val msg: String, val dismissable: Boolean, val listener: () -> Unit, val cancelListener: () -> Unit) : DialogState()
    class ChoiceMessage(val msg: String, val index: Int, val total: Int, val listener: CommonDialog.ButtonListener) : DialogState()
}
