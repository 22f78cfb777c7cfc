package app.dialog

import android.content.Context

/** A message with one or two buttons whose clicks go to a [CommonDialog.ButtonListener]. */
class MessageDialog private constructor(context: Context, private val buttonListener: ButtonListener?) : CommonDialog(context) {

    private var backPressClicksNegative = false

    /** Title, message and both buttons from resources. */
    constructor(
        activity: Context, title: Int, message: Int, positiveButtonResId: Int, negativeButtonResId: Int,
        buttonListener: ButtonListener
    ) : this(activity, buttonListener) {
        setTitle(title)
        setMessageResource(message)
        setButtons(activity.getString(positiveButtonResId), activity.getString(negativeButtonResId))
    }

    /** Title and message with one button; cancelling it counts as the negative answer. */
    constructor(activity: Context, title: Int, message: Int, buttonResId: Int, buttonListener: ButtonListener) :
        this(activity, buttonListener) {
        setTitle(title)
        setMessageResource(message)
        setPositiveButtonResource(buttonResId) { buttonListener.onClickPositiveBtn() }
        setOnCancelListener { buttonListener.onClickNegativeBtn() }
    }

    /** Title and message with an OK button (see [showAndThen]). */
    constructor(activity: Context, title: Int, message: CharSequence) : this(activity, null) {
        setTitle(title)
        setMessageText(message)
    }

    constructor(activity: Context, title: Int, message: Int) : this(activity, title, activity.getString(message))

    /** Title, message and button texts as given. */
    constructor(
        activity: Context, title: String?, message: String?, positiveText: String?, negativeText: String?,
        buttonListener: ButtonListener
    ) : this(activity, buttonListener) {
        title?.let { setTitle(it) }
        message?.let { setMessageText(it) }
        setButtons(positiveText ?: activity.getString(android.R.string.ok), negativeText)
    }

    /** A yes/no question. */
    constructor(activity: Context, message: String, buttonListener: ButtonListener) : this(activity, buttonListener) {
        setMessageText(message)
        setButtons(activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel))
    }

    constructor(
        activity: Context, message: String, negativeTextResource: Int, positiveTextResource: Int,
        buttonListener: ButtonListener
    ) : this(activity, buttonListener) {
        setMessageText(message)
        setButtons(activity.getString(positiveTextResource), activity.getString(negativeTextResource))
    }

    private fun setButtons(positiveText: CharSequence, negativeText: CharSequence?) {
        setPositiveButton(positiveText) { buttonListener?.onClickPositiveBtn() }
        if (negativeText != null) setNegativeButton(negativeText) { buttonListener?.onClickNegativeBtn() }
    }

    fun setCancelable2(cancelable: Boolean): MessageDialog {
        setCancelable(cancelable)
        return this
    }

    /** With true, the back key presses the negative button (or, with none, cancels: the one-button form's negative answer). */
    fun setBackPressClicksNegative(clicksNegative: Boolean) {
        backPressClicksNegative = clicksNegative
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (backPressClicksNegative) clickNegative() else super.onBackPressed()
    }

    /** Shows the dialog; its OK button then runs [action]. */
    fun showAndThen(action: () -> Unit) {
        setDefaultPositiveButton(action)
        show()
    }
}
