/*
 * Shows a subscription's payment method and the buttons that act on it, and forwards button taps
 * to a Listener. bindSubscription picks between the retry/change footer and the single positive
 * button according to the subscription status. bindPaymentMethod fills the payment method text and
 * its description. The view is hidden for non-commercial items, and nothing in this class makes it
 * visible again.
 */
package com.calbenor.service.ui.inapp.purchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import click.setOnSingleClickListener
import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.response.purchase.PaymentMethodResponseData
import binding.DialogBinding
import log.Logger
import res.LimitConstants
import app.subscription.SubscriptionStatus

internal class PaymentMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = DialogBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val tag = "PaymentMethodView"

    /**
     * While this is null, button taps are ignored.
     */
    var listener: Listener? = null

    private fun notifyRetryPayment() {
        listener?.onRetryPaymentClick()
    }

    private fun notifyChangeRetryPaymentMethod() {
        listener?.onChangePaymentMethodClick()
    }

    private fun notifyPaymentMethodClick() {
        listener?.onPaymentMethodClick()
    }

    /**
     * descTxt1 "A" with descTxt2 "B" shows "A-B". With descTxt2 null or empty it shows "A". With
     * descTxt1 null or empty the message is hidden.
     */
    private fun showDescription(paymentMethodData: PaymentMethodResponseData) {
        if (paymentMethodData.descTxt1?.isNotEmpty() == true) {
            binding.messageText.isVisible = true
            var description = "" + paymentMethodData.descTxt1
            if (paymentMethodData.descTxt2?.isNotEmpty() == true) {
                description += "-${paymentMethodData.descTxt2}"
            }
            binding.messageText.text = description
        } else {
            binding.messageText.isVisible = false
        }
    }

    fun bindSubscription(
        item: Subscription,
    ) {
        Logger.log(tag, "update : $item")
        // Only sets the view hidden. A later call for a commercial item does not show it again.
        if (!item.isCommercial) {
            isVisible = false

            return
        }
        // ON_HOLD, EXPIRED and IN_GRACE_PERIOD are handled the same way: footer shown, positive
        // button hidden, and both footer buttons wired to the listener.
        when (SubscriptionStatus.fromValue(item.status)) {
            SubscriptionStatus.ON_HOLD -> {
                binding.footerLayout.isVisible = true
                binding.positiveButton.isVisible = false
                binding.btnRetryPayment.setOnSingleClickListener {
                    notifyRetryPayment()
                }
                binding.btnChangeRetryPaymentMethod.setOnSingleClickListener {
                    notifyChangeRetryPaymentMethod()
                }
            }
            SubscriptionStatus.EXPIRED -> {
                binding.footerLayout.isVisible = true
                binding.positiveButton.isVisible = false
                binding.btnRetryPayment.setOnSingleClickListener {
                    notifyRetryPayment()
                }
                binding.btnChangeRetryPaymentMethod.setOnSingleClickListener {
                    notifyChangeRetryPaymentMethod()
                }
            }
            SubscriptionStatus.IN_GRACE_PERIOD -> {
                binding.footerLayout.isVisible = true
                binding.positiveButton.isVisible = false
                binding.btnRetryPayment.setOnSingleClickListener {
                    notifyRetryPayment()
                }
                binding.btnChangeRetryPaymentMethod.setOnSingleClickListener {
                    notifyChangeRetryPaymentMethod()
                }
            }
            // The button is shown but disabled, and no new click handler is set.
            SubscriptionStatus.CANCEL_RESERVED -> {
                binding.footerLayout.isVisible = false
                binding.positiveButton.apply {
                    isVisible = true
                    isEnabled = false
                }
            }
            else -> {
                binding.footerLayout.isVisible = false
                binding.positiveButton.apply {
                    isVisible = true
                    isEnabled = true
                    setOnSingleClickListener {
                        notifyPaymentMethodClick()
                    }
                }
            }
        }
    }

    /**
     * Returns whatever bindPaymentMethod last put in detailText, or the layout's own text before
     * the first bind.
     */
    fun getPaymentInfo(): CharSequence {
        return binding.detailText.text
    }

    fun bindPaymentMethod(
        paymentMethodData: PaymentMethodResponseData?
    ) {
        // Null data or an empty paymethodTxt shows the fallback string. showDescription is not
        // called then, so messageText keeps its earlier state.
        if (paymentMethodData?.paymethodTxt?.isNotEmpty() == true) {
            binding.detailText.text = paymentMethodData.paymethodTxt
            showDescription(paymentMethodData)
        } else {
            binding.detailText.text = context.resources.getString(LimitConstants.PAYMENT_METHOD_NON)
        }
    }

    /**
     * Implemented by the host to handle the three buttons. Each method is called once per tap.
     */
    interface Listener {
        fun onRetryPaymentClick()
        fun onChangePaymentMethodClick()
        fun onPaymentMethodClick()
    }
}
