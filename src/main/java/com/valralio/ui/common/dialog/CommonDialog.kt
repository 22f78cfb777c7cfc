/*
 * Builds a bottom-sheet dialog with an optional title, message, custom body view and up to two
 * buttons. The setters only store values in private fields. Nothing reaches the views until show()
 * calls setContent, which copies the stored text, body, labels and listeners into viewBinding and
 * sets it as the content view. After super.show() the sheet is pinned expanded and made not
 * hideable. Subclasses configure it through the same setters, so every setter must be called
 * before show() to take effect.
 */
package com.valralio.ui.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valralio.ui.common.setOnSingleClickListener
import com.skt.skaf.OA00018282.R
import com.skt.skaf.OA00018282.databinding.DialogCommonBinding
import com.valralio.utils.OssLog.d
import v6.l_2

abstract class CommonDialog(context: Context) :
    BottomSheetDialog(context, R.style.Dialog_Common_BottomSheetDialog) {

    /**
     * Inflated once per dialog and reused on every show(). This is why setContent empties
     * ioContent before adding the body.
     */
    protected val viewBinding = DialogCommonBinding.inflate(layoutInflater, null, false)

    protected var isHideStatusBar = false

    /**
     * Mirrors the last value passed to setCancelable, so that onCreate can apply it again when the
     * dialog is created.
     */
    var isCancelable = true
        private set

    private var title: CharSequence = ""
    private var titleGravity = Gravity.START
    private var msg: CharSequence = ""
    private var msgGravity = Gravity.START
    private var body: View? = null
    /**
     * Used for any button given no listener of its own. It closes the dialog only if it is still
     * showing, so a second tap or a later call does nothing.
     */
    private val defaultListener: () -> Unit = {
        if (isShowing) dismiss()
    }
    private var nBtn: CharSequence = ""
    private var nBtnListener: () -> Unit = defaultListener

    private var pBtn: CharSequence = ""
    private var pBtnListener: () -> Unit = defaultListener

    /**
     * When true, the button wrappers in setContent dismiss the dialog after the caller's listener
     * returns. The exception is a listener that has already dismissed it.
     */
    internal var isAutoDismiss = true

    interface UserActionListener {
        fun onClickNegativeBtn()
        fun onClickPositiveBtn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d("onCreate")
        // Read only here, so it has an effect only if set before the first show() creates the
        // dialog.
        if (isHideStatusBar) {
            l_2.b(window)
        }
        window?.let { l_2.c(it, context, ContextCompat.getColor(context, android.R.color.white)) }
        window?.setDimAmount(0.6f)

        // Outside taps never close the dialog. Back follows the stored isCancelable value.
        setCanceledOnTouchOutside(false)
        setCancelable(isCancelable)
    }

    private fun setContent(
        title: CharSequence,
        msg: CharSequence,
        body: View?,
        pBtn: CharSequence,
        pBtnListener: () -> Unit,
        nBtn: CharSequence,
        nBtnListener: () -> Unit
    ) {
        // Title and message are only ever made visible, never hidden. An empty value leaves the
        // view with whatever visibility it already had.
        if (title.isNotEmpty()) viewBinding.tvDialogTitle.run {
            text = title
            gravity = titleGravity
            visibility = View.VISIBLE
        }
        if (msg.isNotEmpty()) viewBinding.tvDialogMsg.run {
            text = msg
            gravity = msgGravity
            visibility = View.VISIBLE
        }
        if (body == null) viewBinding.ioContent.visibility = View.GONE
        else viewBinding.ioContent.run {
            // Clearing first keeps ioContent to a single child even when show() runs more than
            // once.
            removeAllViews().also {
                addView(body)
                visibility = View.VISIBLE
            }
        }

        if (nBtn.isEmpty()) viewBinding.btnNegative.visibility = View.GONE
        else viewBinding.btnNegative.run {
            visibility = View.VISIBLE
            text = nBtn
            // The caller's listener runs before the optional auto-dismiss, so it still sees the
            // dialog as showing.
            setOnSingleClickListener { nBtnListener(); if (isAutoDismiss && isShowing) dismiss() }
        }

        // With no positive label, the button reads as confirm and only closes the dialog. Any
        // pBtnListener that was stored is ignored.
        if (pBtn.isEmpty()) viewBinding.btnPositive.run {
            text = this@CommonDialog.context.getString(R.string.action_dialog_btn_confirm)
            setOnSingleClickListener(defaultListener)
        }
        else viewBinding.btnPositive.run {
            text = pBtn
            setOnSingleClickListener { pBtnListener(); if (isAutoDismiss && isShowing) dismiss() }
        }

        setContentView(viewBinding.root)
    }

    fun setAutoDismiss(isAuto: Boolean) {
        isAutoDismiss = isAuto
    }

    fun setBody(view: Int) {
        setBody(layoutInflater.inflate(view, null))
    }

    fun setBody(view: View) {
        body = view
    }

    /**
     * Fires on cancel, for example Back while cancelable. It does not fire for button-driven
     * dismiss().
     */
    fun setCancelListener(listener: () -> Unit) {
        setOnCancelListener { listener() }
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getString(titleId), Gravity.START)
    }

    /**
     * A null title is ignored, not cleared.
     */
    override fun setTitle(title: CharSequence?) {
        title?.let { setTitle(it.toString(), Gravity.START) }
    }

    fun setTitle(title: CharSequence, gravity: Int = Gravity.START) {
        this.title = title
        this.titleGravity = gravity
    }

    fun setTitleStringResource(title: Int, gravity: Int = Gravity.START) {
        setTitle(context.getString(title), gravity)
    }

    /**
     * Records the value as well, so that onCreate reapplies it.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        this.isCancelable = cancelable
    }

    fun setMsg(msg: Int, gravity: Int = Gravity.START) {
        setMsg(context.getString(msg), gravity)
    }

    fun setMsg(msg: CharSequence, gravity: Int = Gravity.START) {
        this.msg = msg
        this.msgGravity = gravity
    }

    open fun setNegativeButton(btn: Int, listener: () -> Unit = defaultListener) {
        setNegativeButton(context.getString(btn), listener)
    }

    open fun setNegativeButton(btn: CharSequence, listener: () -> Unit = defaultListener) {
        nBtn = btn
        nBtnListener = listener
    }

    /**
     * Changes the view directly and setContent never touches isEnabled, so it works before or
     * after show().
     */
    fun setNegativeButtonEnable(isEnable:Boolean){
        viewBinding.btnNegative.isEnabled=isEnable
    }

    open fun setPositiveButton(btn: Int, listener: () -> Unit = defaultListener) {
        setPositiveButton(context.getString(btn), listener)
    }

    open fun setPositiveButton(listener: () -> Unit = defaultListener) {
        setPositiveButton(R.string.action_dialog_btn_confirm, listener)
    }

    open fun setPositiveButton(btn: CharSequence, listener: () -> Unit = defaultListener) {
        pBtn = btn
        pBtnListener = listener
    }

    fun setPositiveButtonEnable(isEnable:Boolean){
        viewBinding.btnPositive.isEnabled=isEnable
    }

    /**
     * The listener is set on the view directly, and the setContent run by show() replaces it. Call
     * it after show() for it to stick.
     */
    fun setPositiveButtonOnClickListener(listener: () -> Unit){
        viewBinding.btnPositive.setOnSingleClickListener(listener)
    }

    fun setNegativeButtonOnClickListener(listener: () -> Unit){
        viewBinding.btnNegative.setOnSingleClickListener(listener)
    }

    override fun show() {
        setContent(title, msg, body, pBtn, pBtnListener, nBtn, nBtnListener)
        super.show()

        behavior.apply {
            isHideable = false
            // Read after super.show(), so it takes whatever height the root view has at that
            // moment.
            peekHeight = viewBinding.root.height   // initial size
            state = BottomSheetBehavior.STATE_EXPANDED       // initial state
            // keep the sheet expanded when the user tries to drag it
            addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    // Any drag is snapped back to expanded, so the user cannot pull the sheet down
                    // to close it.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            )
        }
    }
}
