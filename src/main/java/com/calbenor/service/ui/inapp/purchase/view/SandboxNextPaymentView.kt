/*
 * A ConstraintLayout that shows a next-payment status label and lets the user pick a new status
 * from a bottom-sheet choice list. Tapping the label opens the sheet with the label's current text
 * preselected. Picking a choice rewrites the label and passes that enum constant's name to
 * listener. setNextPaymentStatus sets the label from such a name, and updateSubscription hides the
 * whole view for commercial subscriptions.
 */
package com.calbenor.service.ui.inapp.purchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import click.setOnSingleClickListener
import com.valralio.service.data.inapp.Subscription
import dc.FragmentIds
import dc.LayoutIds
import dc.LimitConstants
import app.dialog.ChoiceBottomSheet
import log.Logger

class SandboxNextPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var listener: ((String) -> Unit)? = null

    private val tag = SandboxNextPaymentView::class.java.simpleName

    /**
     * inflate attaches the layout to this view and returns this, so findViewById searches the
     * inflated children; the !! throws during construction if the id is absent.
     */
    private val statusText: TextView = LayoutInflater.from(context)
        .inflate(LayoutIds.sandboxNextPaymentView, this, true)
        .findViewById<TextView>(FragmentIds.nextPaymentStatus)!!

    init {
        statusText.setOnSingleClickListener { showStatusDialog(context) }
    }

    private fun showStatusDialog(context: Context) {
        val statuses = NextPaymentStatus.values()
        val items = statuses.map { resources.getString(it.labelRes) }.toTypedArray()
        ChoiceBottomSheet.Builder(context)
            .setChoices(0, indexOfStatusText(items), arrayOf<CharSequence>(*items)) { _, which ->
                statusText.text = items[which]
                // The listener receives the constant name, such as "FAIL", which is the same form
                // fromName accepts.
                listener?.invoke(statuses[which].name)
            }
            .build()
            .show()
    }

    /**
     * Returns the position of the entry equal to the label's current text, or -1 when none
     * matches, for example before any status has been set.
     */
    private fun indexOfStatusText(items: Array<String>): Int {
        for ((index, item) in items.withIndex()) {
            if (statusText.text == item) return index
        }
        return -1
    }

    fun setNextPaymentStatus(status: String) {
        statusText.setText(NextPaymentStatus.fromName(status).labelRes)
    }

    fun updateSubscription(item: Subscription) {
        Logger.debug(tag, "update : $item")
        // Non-commercial items leave visibility as it is.
        if (item.isCommercial)
            visibility = View.GONE
    }

    enum class NextPaymentStatus(val labelRes: Int) {
        SUCCESS(LimitConstants.nextPaymentSuccess),
        FAIL(LimitConstants.nextPaymentFail);

        companion object {
            /**
             * An unknown or misspelled name falls back to SUCCESS instead of throwing.
             */
            fun fromName(name: String): NextPaymentStatus =
                values().find { it.name == name } ?: SUCCESS
        }
    }
}
