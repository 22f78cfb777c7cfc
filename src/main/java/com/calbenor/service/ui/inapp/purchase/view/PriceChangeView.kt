/*
 * Shows a banner for a pending subscription price change and hides it when there is nothing to
 * show. bindSubscription collapses the banner for cancelled or reserved statuses and when there
 * are no price changes. Otherwise it builds the message from the first price change and its
 * agreement due date. It then sets the button to pass a confirmation text and the change's
 * sequence number to listener, and expands the banner.
 */
package com.calbenor.service.ui.inapp.purchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import click.setOnSingleClickListener
import com.valralio.service.common.extensions.expandWithAnimation
import com.valralio.service.common.extensions.hideWithAnimation
import com.valralio.service.common.extensions.toSpanned
import com.valralio.service.data.inapp.Subscription
import log.Logger
import app.subscription2.SubscriptionHelper
import res.FragmentIds
import res.LayoutIds
import res.LimitConstants
import java.text.SimpleDateFormat
import java.util.Locale

internal class PriceChangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val priceText: TextView
    private val actionButton: Button
    /**
     * A no-op default, so the button can call listener without a null check.
     */
    var listener: (CharSequence, Int) -> Unit = ::ignoreSequence

    init {
        val v = LayoutInflater.from(context).inflate(LayoutIds.VIEW_PRICE_CHANGE, this, true)
        priceText = v.findViewById<TextView>(FragmentIds.PRICE_CHANGE_TEXT)!!
        actionButton = v.findViewById<Button>(FragmentIds.PRICE_CHANGE_BUTTON)!!
    }

    /**
     * The Long is formatted as epoch milliseconds with a 12-hour hour and an AM/PM marker. If
     * formatting fails, an empty string is returned, so the message is still built, just without a
     * date.
     */
    private fun formatApplyDueDate(applyDueDate: Long): String {
        return try {
            SimpleDateFormat("yyyy년 MM월 dd일 a hh시", Locale.getDefault()).format(applyDueDate)
        } catch (e: Exception) {
            Logger.warning(
                "PriceChangeView",
                "getApplyDueDate(): Can not parse date: $applyDueDate, ${e.message}"
            )
            ""
        }
    }

    private fun ignoreSequence(sequence: CharSequence, seq: Int) {
        // Do nothing
    }

    /**
     * Passed to expandWithAnimation. It is null until the host sets it.
     */
    var nestedScrollView: NestedScrollView? = null

    /**
     * Animates only from the visible state. An INVISIBLE view is simply set to GONE.
     */
    private fun collapse() {
        if (isVisible) {
            hideWithAnimation()
        } else {
            isVisible = false
        }
    }

    /**
     * Animates only from GONE. An INVISIBLE view is shown at once without animation.
     */
    private fun expand() {
        if (isGone) {
            expandWithAnimation(nestedScrollView)
        } else {
            isVisible = true
        }
    }

    fun bindSubscription(item: Subscription) {
        // Statuses are compared as raw strings; any other status goes on to the price-change
        // check.
        if (item.status == "CANCELLED" ||
            item.status == "CHANGE_RESERVED" ||
            item.status == "CANCEL_RESERVED"
        ) {
            collapse()
            return
        }

        val priceChanges = item.priceChanges
        if (priceChanges?.isNotEmpty() == true) {
            // Only the first pending change is shown; any later entries are ignored.
            val priceChange = priceChanges[0]
            val resources = context.resources
            // The period comes from the subscription, and the same suffix is used for both the new
            // and the previous price.
            val newPeriod =
                SubscriptionHelper.formatPeriod(resources, item.period, item.periodUnit)
            val newPrice =
                SubscriptionHelper.formatPrice(
                    item.priceCurrencyCode,
                    priceChange.priceChangeAmount
                ) + "/" + newPeriod
            val applyDueTime = formatApplyDueDate(priceChange.priceChangeAgreementDueDate)

            val formatMessage = resources.getString(
                LimitConstants.PRICE_CHANGE_MESSAGE,
                newPrice,
                applyDueTime
            )
            val previousPrice =
                SubscriptionHelper.formatPrice(
                    item.priceCurrencyCode,
                    priceChange.priceChangePreviousAmount
                ) + "/" + newPeriod
            // Built at bind time and captured by the click handler, so a tap sends the values from
            // the last bind.
            val actionMessage =
                resources.getString(LimitConstants.PRICE_INCREASE_MESSAGE, previousPrice, newPrice).toSpanned()

            priceText.text = formatMessage.toSpanned()
            // Each bind replaces the previous handler, so only the latest priceChangeSeq is
            // reported.
            actionButton.setOnSingleClickListener {
                listener.invoke(actionMessage, priceChange.priceChangeSeq)
            }
            expand()
        } else {
            collapse()
        }
    }
}
