/*
 * Click listener that ignores any click arriving within 300 ms of the last accepted one.
 */
package com.valralio.ui.common

import android.view.View

class OnSingleClickListener(private val onSingleClick: (View) -> Unit) : View.OnClickListener {

    private fun checkTime(): Boolean {
        return (System.currentTimeMillis() - lastClickedTime) > CLICK_INTERVAL
    }

    override fun onClick(v: View?) {
        if (checkTime()) {
            if (null != v) {
                onSingleClick(v)
                // This one timestamp is shared by all instances, and it is stamped after the
                // callback returns. A handler ending at 1050 ms blocks every listener until 1350
                // ms.
                lastClickedTime = System.currentTimeMillis()
            }
        }
    }

    companion object {
        private const val CLICK_INTERVAL = 300
        private var lastClickedTime: Long = 0
    }
}
