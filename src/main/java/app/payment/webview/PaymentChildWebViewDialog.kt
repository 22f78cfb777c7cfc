package app.payment.webview

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * Window the payment page opened (a card company's or a bank's page): the child web view over the payment
 * screen. [useDialog] sizes it as a floating window (onSizeChanged), else it fills the screen.
 * Back goes back in the child page, then closes it through [onClose].
 */
class PaymentChildWebViewDialog(
    activity: Activity,
    private val childWebView: WebView,
    private val useDialog: Boolean,
    private val onClose: () -> Unit,
) : Dialog(activity) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val container = FrameLayout(activity)
        (childWebView.parent as? ViewGroup)?.removeView(childWebView)
        container.addView(
            childWebView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        setContentView(container)
        setCancelable(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (childWebView.canGoBack()) {
            childWebView.goBack()
        } else {
            onClose()
        }
    }

    override fun dismiss() {
        super.dismiss()
        childWebView.destroy()
    }

    /** The payment window's size (game-loop layout): the child window takes it too. */
    fun onSizeChanged(orientation: Int, width: Int, height: Int) {
        if (!useDialog) return
        window?.let {
            it.setGravity(
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.CENTER
                else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
            it.setLayout(width, height)
        }
    }
}
