/*
 * Turns Subscription data into display text: prices, billing periods, dates, accessibility
 * descriptions and projected renewal dates. formatPriceSummary and formatDescription both build on
 * formatPeriod and formatPrice. The first returns styled text with the regular price struck
 * through, and the second returns a plain sentence. formatPrice, formatDate and formatPeriod catch
 * exceptions, log them and return fallback text instead of throwing. Date work uses Calendar and
 * SimpleDateFormat with the default locale and time zone, and each call makes a new formatter.
 */
package app.subscription2

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import androidx.core.content.ContextCompat
import app.subscription.LimitType
import com.valralio.service.data.inapp.Subscription
import constants.ColorConstants
import constants.LimitConstants
import log.Logger
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

object SubscriptionHelper {
    // 지정한 날짜에 field 단위로 value만큼 더한 날짜를 yyyy.MM.dd 형식으로 반환
    private fun formatDateAfter(
        startMillis: Long,
        field: Int,
        value: Int
    ): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startMillis
        // Calendar.add clamps the day when the target month is shorter, so adding one month to the
        // 31st lands on that month's last day.
        calendar.add(field, value)

        val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        return sdf.format(calendar.timeInMillis)
    }

    /**
     * For MONTH and DAY units, counts the whole days from nextPaymentDate up to the start of the
     * day after the pause ends; every other unit gives 0. For example, if the pause ends on the
     * 10th and the next payment is at midnight on the 1st of the same month, the target is
     * midnight on the 11th and the result is 10.
     */
    fun calculateProrationDays(item: Subscription, endOfPauseDate: String): Int {
        val limitType = LimitType.fromName(item.periodUnit)

        return when (limitType) {
            LimitType.MONTH, LimitType.DAY -> {
                val cal = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                val pauseEnd = sdf.parse(endOfPauseDate)
                cal.timeInMillis = pauseEnd?.time ?: 0L
                cal.add(Calendar.DATE, 1)

                val diffInMillis = cal.timeInMillis - item.nextPaymentDate
                // toDays truncates toward zero, so a partial day is dropped, and a payment date
                // later than the target gives a negative count.
                TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()
            }
            else -> 0
        }
    }

    /**
     * Status, prices and dates play no part; only the parent product, the product and the
     * commercial flag must match.
     */
    fun isSameProduct(oldItem: Subscription,newItem: Subscription): Boolean {
        return (oldItem.parentProductId == newItem.parentProductId
                && oldItem.productId == newItem.productId
                && oldItem.isCommercial == newItem.isCommercial)
    }


    fun formatPriceSummary(context: Context, item: Subscription): CharSequence {
        val resources = context.resources
        val periodText = formatPeriod(resources, item.period, item.periodUnit)
        val hasPriceChanges = item.priceChanges?.isNotEmpty() ?: false
        // Holds the price-change notice, or an empty string when priceChanges is null or empty.
        val pauseLabel = if (hasPriceChanges.not()) "" else resources.getString(LimitConstants.PRICE_CHANGE_NOTICE)

        // 할인 없는 경우
        if (item.promotionAmount == null) {
            val price = formatPrice(item.priceCurrencyCode, item.nextPaymentAmount)
            val baseText = "$price/$periodText"
            return if (hasPriceChanges) "$baseText $pauseLabel" else baseText
        }

        // 할인가와 정상가 구성
        val discountPrice = formatPrice(item.priceCurrencyCode, item.promotionAmount)
        val priceDisplay = "$discountPrice/$periodText"

        val originalPrice = formatPrice(item.priceCurrencyCode, item.productAmount)
        val originalDisplay = "$originalPrice/$periodText"

        val baseText = "$priceDisplay  $originalDisplay" // 금액 사이 공백 두 칸 고정
        val fullText = if (hasPriceChanges) "$baseText $pauseLabel" else baseText

        // Spannable 처리
        val spannable = SpannableString(fullText).apply {
            // lastIndexOf targets the second occurrence, because the discount and regular displays
            // are identical text when both amounts format the same.
            val start = fullText.lastIndexOf(originalDisplay)
            val end = start + originalDisplay.length

            setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, ColorConstants.STRIKE)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    fun formatPrice(currencyCode: String?, amount: String?): String {
        return try {
            // KRW amounts are truncated to a whole number, grouped by thousands and given the 원
            // suffix, so "12900.0" becomes "12,900원". Other currencies use the default locale's
            // currency format with that currency's usual fraction digits.
            if (currencyCode == "KRW") {
                val formatter = DecimalFormat("#,###")
                "${formatter.format(amount?.toDouble()?.toInt())}원"
            } else {
                val format = NumberFormat.getCurrencyInstance()
                format.currency = Currency.getInstance(currencyCode)
                format.minimumFractionDigits = format.currency.defaultFractionDigits
                format.format(amount?.toDouble())
            }
        } catch (e: Exception) {
            // This is reached on a non-numeric amount, a null or unknown currency code, or a null
            // amount, since formatting null throws. The raw amount, or an empty string for null,
            // is shown instead.
            Logger.error("SubscriptionHelper", "Can not parse amount: $amount, ${e.message}")
            amount ?: ""
        }
    }

    fun formatDate(timestamp: Long, isService: Boolean): String {
        return try {
            val pattern = if (isService) "yyyy.MM.dd" else "yyyy.MM.dd HH:mm"
            SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp)
        } catch (e: Exception) {
            Logger.error("SubscriptionHelper", "Can not parse date: $timestamp, ${e.message}")
            ""
        }
    }

    /**
     * A period of 0 or 1 shows only the unit's own string. Larger periods put the number before a
     * unit suffix. DAY periods that are multiples of 7 become weeks: 7 gives the bare week string,
     * 14 gives "2" plus the week suffix, and 10 gives "10" plus the day suffix.
     */
    fun formatPeriod(res: Resources, period: Int, periodUnit: String?): String {
        return try {
            val enum = LimitType.fromName(periodUnit)
            if (period in 0..1) {
                res.getString(enum.getCode())
            } else {
                when (enum) {
                    LimitType.MONTH -> "$period" + res.getString(LimitConstants.PERIOD_MONTH)
                    LimitType.YEAR -> "$period" + res.getString(LimitConstants.PERIOD_YEAR)
                    LimitType.DAY -> {
                        when {
                            period == 7 -> res.getString(LimitConstants.PERIOD_WEEK)
                            period % 7 == 0 -> "${period / 7}" + res.getString(LimitConstants.PERIOD_WEEK)
                            else -> "$period" + res.getString(LimitConstants.PERIOD_DAY)
                        }
                    }

                    else -> "$period" + res.getString(enum.getCode())
                }
            }
        } catch (e: Exception) {
            // On any failure the number and the raw unit text are joined without a space.
            Logger.error("SubscriptionHelper", "Can not parse period unit: $periodUnit, ${e.message}")
            "$period$periodUnit"
        }
    }

    /**
     * Returns three upcoming renewal dates as yyyy.MM.dd text. DAY units step weekly (7, 14 and 21
     * days after start) whatever the period is. MONTH steps 1, 2 and 3 months. Any other unit
     * gives an empty array.
     */
    fun getRenewalDates(startMillis: Long,
        periodUnit: LimitType
    ): Array<String> {
        when(periodUnit){
            LimitType.DAY -> {
                return (1..3).map { i ->
                    formatDateAfter(startMillis, Calendar.DAY_OF_MONTH, 7 * i)
                }.toTypedArray()
            }
            LimitType.MONTH -> {}
            else -> return arrayOf()
        }

        // Falls back to day 1 if the formatted day is not a number.
        val targetDay = SimpleDateFormat("dd", Locale.getDefault()).format(startMillis).toIntOrNull() ?: 1
        val isDangerousDay = targetDay == 29 || targetDay == 30 || targetDay == 31

        if (isDangerousDay) {
            // 29~31일: 각 달로 이동한 날짜의 일(day)과 비교해 지금까지의 큰 값을 사용
            var lastSafeDay = targetDay
            val plans = (1..3).map { i ->
                val tempCal = Calendar.getInstance()
                tempCal.timeInMillis = startMillis
                tempCal.add(Calendar.MONTH, i)

                // Keeps the largest day seen so far, so a clamped month does not pull later dates
                // back. For Jan 31 every value stays 31; the month's length caps it below.
                lastSafeDay = maxOf(lastSafeDay, tempCal.get(Calendar.DAY_OF_MONTH))
                lastSafeDay
            }
            // Each date is start plus index+1 months, with the day set to the kept value and
            // capped by that month's length. Starting on the 31st gives 31 in long months and the
            // last day in shorter ones.
            return plans.mapIndexed { index, day ->
                val nextCal = Calendar.getInstance()
                nextCal.timeInMillis = startMillis
                nextCal.add(Calendar.MONTH, index + 1)
                // The day is capped at the month's last day, since a lenient Calendar would roll a
                // day the month lacks into the next month.
                nextCal.set(Calendar.DAY_OF_MONTH, minOf(day, nextCal.getActualMaximum(Calendar.DAY_OF_MONTH)))
                SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(nextCal.timeInMillis)
            }.toTypedArray()
        } else {
            // 일반 날짜는 단순히 n개월씩 추가
            return (1..3).map { i ->
                formatDateAfter(startMillis, Calendar.MONTH, i)
            }.toTypedArray()
        }
    }

    /**
     * Builds the spoken text used as contentDescription for the price summary. With no promotion
     * it is period, price and notice, and it ends in a space when there is no notice. With a
     * promotion, PROMOTION_DESCRIPTION is filled with the discount and regular strings, and a
     * space and the notice are appended.
     */
    fun formatDescription(context: Context, item: Subscription): CharSequence {
        val resources = context.resources
        val periodStr = formatPeriod(resources, item.period, item.periodUnit)
        val hasPriceChanges = item.priceChanges?.isNotEmpty()?:false
        val priceChangeLabel = if (hasPriceChanges) resources.getString(LimitConstants.PRICE_CHANGE_NOTICE) else ""
        // This local shadows the context parameter, so resources were read from it beforehand.
        val context: CharSequence = if(item.promotionAmount == null){
            val price = formatPrice(item.priceCurrencyCode, item.nextPaymentAmount)
            "$periodStr $price $priceChangeLabel"
        }else{
            val discountPrice = formatPrice(item.priceCurrencyCode, item.promotionAmount)
            val productPrice = formatPrice(item.priceCurrencyCode, item.productAmount)
            val discount = "$periodStr $discountPrice"
            val productPriceStr = "$periodStr $productPrice "
            resources.getString(LimitConstants.PROMOTION_DESCRIPTION,discount,productPriceStr)+" $priceChangeLabel"
        }
        return context
    }
}
