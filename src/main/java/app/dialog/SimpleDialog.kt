package app.dialog

import android.content.Context

/** A message with an OK button (and, where asked, a cancel button). */
class SimpleDialog(context: Context) : CommonDialog(context) {

    /** Shows the message [messageId] with an OK button that runs [onOkClick]. */
    fun showMessageResource(messageId: Int, onOkClick: () -> Unit) {
        setMessageResource(messageId)
        setDefaultPositiveButton(onOkClick)
        show()
    }

    fun showMessage(msg: String, onOkClick: () -> Unit) {
        setMessageText(msg)
        setDefaultPositiveButton(onOkClick)
        show()
    }

    /** The message with OK, and with Cancel too unless [singleButton]. */
    fun showMessageAdvanced(msg: String, singleButton: Boolean, onOkClick: () -> Unit, onCancelClick: () -> Unit) {
        setMessageText(msg)
        setDefaultPositiveButton(onOkClick)
        if (!singleButton) setNegativeButtonResource(android.R.string.cancel, onCancelClick)
        show()
    }
}
