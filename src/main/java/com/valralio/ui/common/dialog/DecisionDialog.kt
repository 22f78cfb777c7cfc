/*
 * Yes/no confirmation dialog built on CommonDialog. Each constructor resolves its string resources
 * and passes plain text to setContent, which wires the two UserActionListener callbacks onto the
 * positive and negative buttons. Because CommonDialog defers view setup to show(), this only
 * records state until the dialog is shown. An optional mode makes Back act through the negative
 * button.
 */
package com.valralio.ui.common.dialog

import android.content.Context
import android.view.Gravity
import com.skt.skaf.OA00018282.R

class DecisionDialog: CommonDialog {

    /**
     * When true, Back acts like a tap on the negative button. It is set through
     * setBackPressToCancelBtn.
     */
    private var mBackKeyCancel = false

    constructor(context: Context, msg: Int, listener: UserActionListener) : super(context) {
        setContent("", context.getString(msg), context.getString(R.string.action_do_yes), context.getString(R.string.action_do_no), listener)
    }

    constructor(context: Context, msg: CharSequence, listener: UserActionListener) : super(context) {
        setContent("", msg, context.getString(R.string.action_do_yes), context.getString(R.string.action_do_no), listener)
    }

    constructor(context: Context, msg: Int, pBtn: Int, nBtn: Int, listener: UserActionListener) : super(context) {
        setContent("", context.getString(msg), context.getString(pBtn), context.getString(nBtn), listener)
    }

    constructor(context: Context, msg: String, pBtn: Int, nBtn: Int, listener: UserActionListener) : super(context) {
        setContent("", msg, context.getString(pBtn), context.getString(nBtn), listener)
    }

    constructor(context: Context, msg: CharSequence, pBtn: Int, nBtn: Int, listener: UserActionListener) : super(context) {
        setContent("", msg, context.getString(pBtn), context.getString(nBtn), listener)
    }

    constructor(context: Context, title: Int, msg: Int, pBtn: Int, nBtn: Int, listener: UserActionListener) : super(context) {
        setContent(context.getString(title), context.getString(msg), context.getString(pBtn), context.getString(nBtn), listener)
    }

    constructor(context: Context, title: Int, msg: String, pBtn: Int, nBtn: Int, listener: UserActionListener) : super(context) {
        setContent(context.getString(title), msg, context.getString(pBtn), context.getString(nBtn), listener)
    }

    constructor(context: Context, title: String?, msg: String?, pBtn: String, nBtn: String, listener: UserActionListener) : super(context) {
        setContent(title, msg, pBtn, nBtn, listener)
    }

    private fun setContent(
        title: CharSequence?,
        msg: CharSequence?,
        pBtn: CharSequence,
        nBtn: CharSequence,
        listener: UserActionListener
    ) {
        // A null or empty title is never passed on, so the title view keeps its layout visibility.
        // A null message likewise leaves the message view untouched.
        if (title != null && title.isNotEmpty()) {
            setTitle(title, Gravity.START)
        }
        msg?.let {
            setMsg(it)
        }
        // Both buttons always get a label here, so the negative button shows unless nBtn is empty.
        // With auto-dismiss on by default, each tap runs the callback and then closes the dialog.
        setPositiveButton(pBtn) { listener.onClickPositiveBtn() }
        setNegativeButton(nBtn) { listener.onClickNegativeBtn() }
    }

    override fun onBackPressed() {
        if (mBackKeyCancel) {
            // Goes through the click listener installed by show(), so onClickNegativeBtn runs and
            // auto-dismiss applies, instead of a plain cancel.
            viewBinding.btnNegative.performClick()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns this so it can be chained after a constructor, before show().
     */
    fun setBackPressToCancelBtn(enabled: Boolean): DecisionDialog {
        mBackKeyCancel = enabled
        return this
    }
}
