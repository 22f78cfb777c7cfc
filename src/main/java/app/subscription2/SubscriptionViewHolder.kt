/*
 * Fills one subscription row from a Subscription: thumbnail, names, price summary with its spoken
 * description, start date and a status line. The adapter calls bind with checkLogo true. That
 * shows the warning icon for grace-period and on-hold items and hides the start date. With the
 * default false, the icon stays hidden and the start date shows. Every date goes through
 * SubscriptionHelper.formatDate with isCommercial, so commercial items show only the date and
 * others add the time. All text comes from string resources in the item view's context.
 */
package app.subscription2

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.subscription.SubscriptionStatus
import binding.ItemBinding
import com.valralio.service.data.inapp.Subscription
import constants.DrawableConstants
import constants.LimitConstants

class SubscriptionViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Subscription, checkLogo: Boolean = false) {
        // 1. 이미지 설정 (상용 상품이 아니면 기본 이미지)
        if (item.isCommercial) {
            binding.thumbnail.loadUrl(item.imagePath, 80, 80)
        } else {
            binding.thumbnail.setImageResource(DrawableConstants.PLACEHOLDER)
        }

        // An unmatched status is never a warning.
        val isWarning =
            listOf(
                SubscriptionStatus.IN_GRACE_PERIOD,
                SubscriptionStatus.ON_HOLD
            ).contains(SubscriptionStatus.fromName(item.status))
        binding.iconView.visibility = (if (checkLogo && isWarning) View.VISIBLE else View.GONE)

        // 2. 상위 상품명 및 상품명
        binding.subtitleText.text = if (item.isCommercial) item.parentProductName else formatText(LimitConstants.PARENT_PRODUCT_NAME, item.parentProductName ?: "")
        binding.badgeText.text = item.productName

        // 3. 가격 요약 (TitleText)
        binding.titleText.text = SubscriptionHelper.formatPriceSummary(itemView.context, item)
        binding.titleText.contentDescription = SubscriptionHelper.formatDescription(itemView.context, item)

        // 4. 이용 시작일
        binding.statusText.visibility = if (checkLogo)  View.GONE else View.VISIBLE
        // The start date text is set even when the view is hidden.
        binding.statusText.text = formatText(LimitConstants.START_DATE, SubscriptionHelper.formatDate(item.startDate,item.isCommercial))

        // 5. 구독 상태별 메시지 (PriceText)
        binding.priceText.text = statusLabel(item)
    }

    /**
     * CANCELLED and CANCEL_RESERVED both show the expiry date. IN_GRACE_PERIOD and ON_HOLD share
     * the on-hold message. Both pause states fill in the pause start and end. Any other status
     * gives an empty string.
     */
    private fun statusLabel(subscription:Subscription):String{
        val status = SubscriptionStatus.fromName(subscription.status)
        return when(status){
            SubscriptionStatus.ACTIVE -> {
                formatText(LimitConstants.STATUS_ACTIVE, SubscriptionHelper.formatDate(subscription.nextPaymentDate,subscription.isCommercial))
            }

            SubscriptionStatus.CANCELLED -> {
                formatText(LimitConstants.STATUS_EXPIRY, SubscriptionHelper.formatDate(subscription.expiryDate,subscription.isCommercial))
            }

            SubscriptionStatus.IN_GRACE_PERIOD -> {
                formatText(LimitConstants.STATUS_ON_HOLD)
            }

            SubscriptionStatus.EXPIRED -> {
                formatText(LimitConstants.STATUS_EXPIRED)
            }

            SubscriptionStatus.PAUSED, SubscriptionStatus.PAUSE_RESERVED -> {
                formatText(LimitConstants.STATUS_PAUSED, SubscriptionHelper.formatDate(subscription.pauseStartDate,subscription.isCommercial), SubscriptionHelper.formatDate(subscription.pauseEndDate,subscription.isCommercial))
            }

            SubscriptionStatus.ON_HOLD -> {
                formatText(LimitConstants.STATUS_ON_HOLD)
            }

            SubscriptionStatus.CANCEL_RESERVED -> {
                formatText(LimitConstants.STATUS_EXPIRY, SubscriptionHelper.formatDate(subscription.expiryDate,subscription.isCommercial))
            }

            SubscriptionStatus.CHANGE_RESERVED -> {
                formatText(LimitConstants.STATUS_CHANGE_RESERVED, SubscriptionHelper.formatDate(subscription.nextPaymentDate,subscription.isCommercial))
            }

            else -> {
                ""
            }
        }
    }

    /**
     * With no args the resource string is returned as stored, so any format specifiers in it stay
     * literal; otherwise args fill the template in order.
     */
    private fun formatText(@StringRes code: Int, vararg args: Any): String {
        return if (args.isEmpty()) {
            itemView.context.resources.getString(code)
        } else {
            itemView.context.resources.getString(code, *args)
        }
    }
}
