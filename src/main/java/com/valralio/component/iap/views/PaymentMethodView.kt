/*
 * Shows a subscription's payment method and the buttons for changing it or retrying a failed
 * payment, all inflated into this LinearLayout. updateSubscription picks which buttons are visible
 * and enabled from the subscription status. bindPaymentMethod fills the payment text on its own,
 * so the two can be called in either order. Button clicks go to the PaymentMethodListener, which
 * is read only when a click happens, so it can be assigned after the handlers are attached.
 */
package com.valralio.component.iap.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valralio.storeapi.iap.model.IapSubscriptionDto
import com.valralio.storeapi.iap.model.PPSubscriptionDto
import iapresources.R
import log.Logger
import viewext.setOnSingleClickListener

class PaymentMethodView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tag = "PaymentMethodView"
    private val changePaymentMethodButton: Button
    private val paymentInfo: TextView
    private val retryPaymentGroup: ViewGroup
    private val retryPaymentButton: Button
    private val retryChangeButton: Button
    /**
     * Nullable, so any click before a host assigns a listener is dropped by the safe calls below.
     */
    var listener: PaymentMethodListener? = null

    init {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below resolve against it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_payment_method, this, true)
        with(view) {
            paymentInfo = findViewById(R.id.payment_info)
            changePaymentMethodButton = findViewById(R.id.btn_change_payment_method)
            retryPaymentGroup = findViewById(R.id.retry_payment_group)
            retryPaymentButton = findViewById(R.id.btn_retry_payment)
            retryChangeButton = findViewById(R.id.btn_change_retry_payment_method)
        }
    }

    fun updateSubscription(item: IapSubscriptionDto.Subscription) {
        Logger.debug(tag, "update : $item")
        // Non-commercial subscriptions hide the whole view and skip all status handling.
        if (item.isCommercial.not()) {
            visibility = View.GONE
            return
        }
        // The raw status string is mapped through SubscriptionStatus.from. Every status not named
        // in the first two branches falls to else, which shows an enabled change button.
        when (IapSubscriptionDto.SubscriptionStatus.from(item.status)) {
            // Payment problem states: the retry group replaces the change button and offers both a
            // retry and a switch of payment method.
            IapSubscriptionDto.SubscriptionStatus.IN_GRACE_PERIOD,
            IapSubscriptionDto.SubscriptionStatus.ON_HOLD,
            IapSubscriptionDto.SubscriptionStatus.EXPIRED -> {
                retryPaymentGroup.visibility = View.VISIBLE
                with(changePaymentMethodButton) {
                    visibility = View.GONE
                }
                retryPaymentButton.setOnSingleClickListener {
                    listener?.onRetryPayment()
                }
                retryChangeButton.setOnSingleClickListener {
                    listener?.onRetryPaymentMethodChange()
                }
            }
            // A pending cancellation keeps the change button on screen but disabled, and no click
            // handler is attached in this branch.
            IapSubscriptionDto.SubscriptionStatus.CANCEL_RESERVED -> {
                retryPaymentGroup.visibility = View.GONE
                with(changePaymentMethodButton) {
                    visibility = View.VISIBLE
                    isEnabled = false
                }
            }
            else -> {
                retryPaymentGroup.visibility = View.GONE
                with(changePaymentMethodButton) {
                    visibility = View.VISIBLE
                    isEnabled = true
                    setOnSingleClickListener {
                        listener?.onChangePaymentMethod()
                    }
                }
            }
        }
    }

    fun bindPaymentMethod(paymentMethod: PPSubscriptionDto.PaymentMethodResponse) {
        // Builds "method | desc1-desc2". For example, "Card", "1234" and "X" give "Card | 1234-X".
        // descTxt2 is added only when descTxt1 is non-empty.
        var paymentTxt: CharSequence = paymentMethod.paymethodTxt?.takeIf {
            it.isNotEmpty()
        }?.let {
            if (!paymentMethod.descTxt1.isNullOrEmpty()) {
                val withDesc1 = "$it | ${paymentMethod.descTxt1}"
                if (!paymentMethod.descTxt2.isNullOrEmpty()) {
                    "$withDesc1-${paymentMethod.descTxt2}"
                } else {
                    withDesc1
                }
            } else {
                it
            }
        }?.let {
            // Only the first "|" is tinted. In "Card | 1234-X" it sits at index 5, so the span
            // covers 5 up to 6. If paymethodTxt itself contains a "|", that one is tinted instead.
            val sepIndex = it.indexOf("|")
            if (sepIndex > -1) {
                val ss = SpannableString(it)
                ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.payment_info_divider)), sepIndex, sepIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss
            } else {
                it
            }
        } ?: run {
            context.resources.getString(R.string.payment_method_none)
        }
        paymentInfo.text = paymentTxt
    }

    /**
     * Returns what bindPaymentMethod last set, either the built text or the fallback string.
     */
    fun getPaymentInfo(): CharSequence = paymentInfo.text


    /**
     * Callbacks for the three buttons. onRetryPayment and onRetryPaymentMethodChange come from the
     * retry group, and onChangePaymentMethod comes from the change button when it is enabled.
     */
    interface PaymentMethodListener {
        fun onRetryPayment()
        fun onRetryPaymentMethodChange()
        fun onChangePaymentMethod()
    }

}
