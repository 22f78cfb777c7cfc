package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * The app's plain dialog: a title, a message or a custom view, and up to two buttons (negative, positive).
 * A button runs its action and closes the dialog. The views are made when the dialog is first shown.
 */
open class CommonDialog(context: Context) : AppCompatDialog(context) {

    /** What the two buttons of a yes/no dialog do. */
    interface ButtonListener {
        fun onClickPositiveBtn()
        fun onClickNegativeBtn()
    }

    private var titleText: CharSequence? = null
    private var messageText: CharSequence? = null
    private var customView: View? = null
    private var positiveText: CharSequence? = null
    private var positiveAction: (() -> Unit)? = null
    private var negativeText: CharSequence? = null
    private var negativeAction: (() -> Unit)? = null

    override fun setTitle(title: CharSequence?) {
        titleText = title
    }

    override fun setTitle(titleId: Int) {
        titleText = context.getString(titleId)
    }

    fun setDialogTitle(titleId: Int) = setTitle(titleId)

    fun setMessageText(message: CharSequence) {
        messageText = message
    }

    fun setMessageResource(messageId: Int) {
        messageText = context.getString(messageId)
    }

    fun setCustomView(view: View) {
        customView = view
    }

    fun setPositiveButton(text: CharSequence, action: () -> Unit) {
        positiveText = text
        positiveAction = action
    }

    fun setPositiveButtonResource(textId: Int, action: () -> Unit) = setPositiveButton(context.getString(textId), action)

    /** A positive button with the platform's "OK" text. */
    fun setDefaultPositiveButton(action: () -> Unit) = setPositiveButtonResource(android.R.string.ok, action)

    /** The positive button's text (the button closes the dialog if no action was set). */
    fun setConfirmText(text: CharSequence) {
        positiveText = text
    }

    fun setNegativeButton(text: CharSequence, action: () -> Unit) {
        negativeText = text
        negativeAction = action
    }

    fun setNegativeButtonResource(textId: Int, action: () -> Unit) = setNegativeButton(context.getString(textId), action)

    /** Presses the negative button (as the back key does where a dialog asks for it). */
    protected fun clickNegative() {
        val action = negativeAction ?: return cancel()
        action()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        titleText?.takeIf { it.isNotEmpty() }?.let { root.addView(TextView(context).apply { text = it; textSize = 18f }) }
        messageText?.let { root.addView(TextView(context).apply { text = it; setPadding(0, padding / 2, 0, padding / 2) }) }
        customView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            root.addView(FrameLayout(context).apply { addView(view) })
        }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        negativeText?.let { label ->
            buttons.addView(Button(context).apply { text = label; setOnClickListener { clickNegative() } },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        buttons.addView(Button(context).apply {
            text = positiveText ?: context.getString(android.R.string.ok)
            setOnClickListener {
                positiveAction?.invoke()
                dismiss()
            }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        setContentView(root)
    }
}
