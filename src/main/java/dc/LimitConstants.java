package dc;

import com.skt.skaf.OA00018282.R;

/**
 * Resource-id holder: the string ids of the subscription period units (app.subscription.LimitType, the same strings as
 * y7.PeriodCodes), the subscription screen's dialog messages (app/errors) and the sandbox next-payment labels.
 */
public final class LimitConstants {
    private LimitConstants() {
    }

    public static final int UNLIMIT = R.string.shared_period_unlimit;
    public static final int TIME = R.string.shared_period_time;
    public static final int DAY = R.string.shared_period_day;
    public static final int MONTH = R.string.shared_period_month;
    public static final int YEAR = R.string.shared_period_year;
    public static final int TODAY = R.string.shared_period_today;
    public static final int THIS_MONTH = R.string.shared_period_this_month;
    public static final int THIS_YEAR = R.string.shared_period_this_year;
    public static final int MINUTE = R.string.shared_period_minute;
    public static final int EXTINCTION = R.string.shared_period_extinction;

    public static final int RETRY_DIALOG = R.string.shared_subs_retry_dialog;
    public static final int SUBSCRIPTION_CANCELLED_DIALOG = R.string.shared_subs_cancelled_dialog;
    public static final int SUBSCRIPTION_UPDATED_DIALOG = R.string.shared_subs_updated_dialog;

    public static final int nextPaymentSuccess = R.string.shared_sandbox_next_payment_success;
    public static final int nextPaymentFail = R.string.shared_sandbox_next_payment_fail;
}
