/*
 * Shows a pending price change for a subscription, with a button that asks the host to confirm it.
 * updatePriceChange decides whether the notice applies and builds the description and confirmation
 * texts from the first price change entry. It then shows or hides the view through helpers that
 * animate only when visibility actually changes. The confirm button passes the prepared
 * confirmation text and the change's sequence number to the listener lambda. nestedScrollView is
 * read only when the view is shown, so it takes effect only if assigned before that update.
 */
package com.valralio.component.iap.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.valralio.storeapi.iap.model.IapSubscriptionDto
import iapresources.R
import log.Logger
import pricing.PriceFormatter
import java.text.SimpleDateFormat
import java.util.Locale
import uiutil.hideWithAnimation
import uiutil.showWithAnimation
import uiutil.toSpanned
import viewext.setOnSingleClickListener

class PriceChangeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val descriptionText: TextView
    private val priceChangeButton: Button
    /**
     * Defaults to a no-op, so the button can call it without a null check before a host assigns
     * one.
     */
    var listener: ((confirmText: CharSequence, priceChangeSeq: Int) -> Unit) = { _, _ -> }
    var nestedScrollView: NestedScrollView? = null //show/hide 애니메이션을 위한 nestedScrollView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_price_change, this, true)
        with(view) {
            descriptionText = findViewById(R.id.price_change_desc)
            priceChangeButton = findViewById(R.id.btn_price_change)
        }
    }

    private fun formatApplyDueDate(applyDueDate: Long): String {
        return try {
            // The pattern gives year, month, day, an AM/PM marker and a 12-hour hour in the
            // default locale. The Long is formatted as epoch milliseconds.
            val sdf = SimpleDateFormat("yyyy년 MM월 dd일 a hh시", Locale.getDefault())
            sdf.format(applyDueDate)
        } catch (e: Exception) {
            Logger.error("PriceChangeView", "getApplyDueDate(): Can not parse date: $applyDueDate, ${e.message}")
            ""
        }
    }

    /**
     * Animates only when leaving VISIBLE. An INVISIBLE or already GONE view is set to GONE
     * directly.
     */
    private fun hideView() {
        //이전에 노출되어 있다면 애니메이션을 적용하고,
        //이전에 이미 hide되어 있다면 그냥 바로 hide 처리함.
        if (visibility == View.VISIBLE) {
            hideWithAnimation(this)
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Animates only from GONE. An INVISIBLE view becomes VISIBLE directly, and an already visible
     * one stays as it is.
     */
    private fun showView() {
        //이전에 hide되어 있다면 애니메이션을 적용하고,
        //그 외에는 그냥 바로 show 처리함.
        if (visibility == View.GONE) {
            showWithAnimation(this, nestedScrollView)
        } else {
            visibility = View.VISIBLE
        }
    }

    fun updatePriceChange(item: IapSubscriptionDto.Subscription) {
        // 구독 상태가 취소 예정, 취소, 변경 예정일때는 앱내 정기결제 금액변동 관련 정보를 노출하지 않는다.
        val status = item.status
        // Compares the raw status string against enum names. Any of these three states hides the
        // notice before the price data is read.
        if (status == IapSubscriptionDto.SubscriptionStatus.CANCEL_RESERVED.name ||
                status == IapSubscriptionDto.SubscriptionStatus.CANCELLED.name ||
                status == IapSubscriptionDto.SubscriptionStatus.CHANGE_RESERVED.name) {
            // hideView returns Unit, so returning its result simply ends the method after hiding.
            return hideView()
        }

        // A null or empty priceChanges list hides the view; otherwise only the first entry is
        // used.
        val priceChange = item.priceChanges?.let {
            if (it.isEmpty()) {
                return hideView()
            }
            it[0]
        } ?: run {
            return hideView()
        }

        val priceFormatter = PriceFormatter
        val period = priceFormatter.getPeriodText(context.resources, item.period, item.periodUnit)
        // afterPrice and beforePrice share the currency and period and differ only in amount. Both
        // end with "/" followed by the period text.
        val afterPrice = priceFormatter.formatPrice(item.priceCurrencyCode, priceChange.priceChangeAmount) + "/$period"

        val applyDueDate = formatApplyDueDate(priceChange.priceChangeAgreementDueDate)
        val message = resources.getString(R.string.price_change_desc, afterPrice, applyDueDate)

        val beforePrice = priceFormatter.formatPrice(item.priceCurrencyCode, priceChange.priceChangePreviousAmount) + "/$period"
        // The confirmation text is built here and captured by the click handler, so the listener
        // receives it without recomputing anything.
        val confirmMessage = resources.getString(R.string.price_change_confirm, beforePrice, afterPrice)
        val confirmText = confirmMessage.toSpanned()

        descriptionText.text = message.toSpanned()
        // Set again on every update, so a click reports the current entry's priceChangeSeq and
        // confirmation text.
        priceChangeButton.setOnSingleClickListener {
            listener(confirmText, priceChange.priceChangeSeq)
        }

        // Called after the text and click handler are set, so the view appears with this update's
        // contents.
        showView()
    }
}
