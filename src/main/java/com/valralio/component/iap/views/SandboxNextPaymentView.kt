/*
 * A sandbox control that lets a tester choose between a success and a fail result for the next
 * payment. Tapping the label opens a single-choice dialog with the two SandboxResult labels and
 * preselects the current one. Picking an option updates the label and sends the chosen enum name
 * to the listener. setNextPaymentStatus maps a stored name back to its label, and
 * updateSubscription hides the view for commercial subscriptions.
 */
package com.valralio.component.iap.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valralio.service.ui.common.dialog.SingleChoiceDialog
import com.valralio.storeapi.iap.model.IapSubscriptionDto
import iapresources.R
import log.Logger
import viewext.setOnSingleClickListener

class SandboxNextPaymentView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class SandboxResult(val labelResId: Int) {
        SUCCESS(R.string.sandbox_next_payment_success),
        FAIL(R.string.sandbox_next_payment_fail);

        companion object {
            /**
             * Matches on the enum name one value at a time. Any name that matches none of them
             * falls back to SUCCESS.
             */
            fun fromName(name: String): SandboxResult {
                values().forEach {
                    if (it.name == name) {
                        return it
                    }
                }
                return SUCCESS
            }
        }
    }

    private val tag = "SandboxNextPaymentView"
    private val sandboxText: TextView
    var listener: ((status: String) -> Unit)? = null


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_sandbox_next_payment, this, true)
        with(view) {
            sandboxText = findViewById(R.id.btn_sandbox)
        }
        sandboxText.setOnSingleClickListener {
            // The labels are built in the same order as results, so one dialog index selects both
            // the text and the enum value.
            val results = arrayOf(SandboxResult.SUCCESS, SandboxResult.FAIL)
            val items = Array(results.size) {
                resources.getString(results[it].labelResId)
            }
            // Preselects the option whose label equals the current text, or -1 when none matches.
            val checkedItem = items.indexOfCheckedItem()

            SingleChoiceDialog.Builder(context).setSingleChoiceItems(0, checkedItem, items) { _, index ->
                sandboxText.text = items[index]
                // The listener receives the enum name, which fromName maps back to a label in
                // setNextPaymentStatus.
                listener?.invoke(results[index].name)
            }.create().show()
        }
    }

    fun updateSubscription(item: IapSubscriptionDto.Subscription) {
        Logger.debug(tag, "update : $item")
        // This method only hides the view; for a non-commercial subscription it leaves visibility
        // unchanged.
        if (item.isCommercial) {
            visibility = View.GONE
        }
    }

    fun setNextPaymentStatus(status: String) {
        sandboxText.setText(SandboxResult.fromName(status).labelResId)
    }

    /**
     * Compares the TextView's CharSequence with each label by equality and returns the first
     * matching index.
     */
    private fun Array<out String>.indexOfCheckedItem(): Int {
        forEachIndexed { index, s ->
            if (sandboxText.text == s) {
                return index
            }
        }
        return -1
    }
}
