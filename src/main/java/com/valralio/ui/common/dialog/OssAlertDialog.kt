/*
 * Shows a one-button alert that starts non-cancelable; every showMsg overload resolves a string
 * resource or optionally sets cancelability and a cancel listener, then funnels into the
 * CharSequence version, which sets the text, wires the positive button and calls show().
 */
package com.valralio.ui.common.dialog

import android.content.Context

class OssAlertDialog(context: Context) : CommonDialog(context) {
    init {
        setCancelable(false)
    }

    override fun onBackPressed() {
        // When the dialog is not cancelable, Back clicks the positive button, so it runs the same
        // handler as the button instead of being ignored.
        if (isCancelable) super.onBackPressed()
        else viewBinding.btnPositive.performClick()
    }

    fun showMsg(msg: Int, pBtnClick: (() -> Unit)? = null) {
        showMsg(context.getString(msg), pBtnClick)
    }

    fun showMsg(msg: Int, isCancelable: Boolean, pBtnClick: (() -> Unit)? = null, cancelListener: (() -> Unit)? = null) {
        setCancelable(isCancelable)
        if (cancelListener != null) {
            setCancelListener(cancelListener)
        }
        showMsg(context.getString(msg), pBtnClick)
    }

    fun showMsg(msg: CharSequence, isCancelable: Boolean, pBtnClick: (() -> Unit)? = null, cancelListener: (() -> Unit)? = null) {
        setCancelable(isCancelable)
        if (cancelListener != null) {
            setCancelListener(cancelListener)
        }
        showMsg(msg, pBtnClick)
    }

    fun showMsg(msg: CharSequence, pBtnClick: (() -> Unit)? = null) {
        setMsg(msg)
        if (pBtnClick == null) {
            setPositiveButton()
        } else {
            setPositiveButton(pBtnClick)
        }
        show()
    }
}
