package constants;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the subscription list and its view model (app/subscription2, app/errors). */
public final class LimitConstants {
    private LimitConstants() {
    }

    public static final int PRICE_CHANGE_NOTICE = R.string.shared_subs_price_change_notice;
    /** Appended to a number of months / years / weeks / days. */
    public static final int PERIOD_MONTH = R.string.shared_subs_period_month;
    public static final int PERIOD_YEAR = R.string.shared_subs_period_year;
    public static final int PERIOD_WEEK = R.string.shared_subs_period_week;
    public static final int PERIOD_DAY = R.string.shared_subs_period_day;
    /** %1$s the discounted period price, %2$s the regular period price. */
    public static final int PROMOTION_DESCRIPTION = R.string.shared_subs_promotion_description;
    /** %1$s the parent product's name. */
    public static final int PARENT_PRODUCT_NAME = R.string.shared_subs_parent_product_name;
    /** %1$s the start date. */
    public static final int START_DATE = R.string.shared_subs_start_date;
    /** %1$s the next payment date. */
    public static final int STATUS_ACTIVE = R.string.shared_subs_status_active;
    /** %1$s the expiry date. */
    public static final int STATUS_EXPIRY = R.string.shared_subs_status_expiry;
    public static final int STATUS_ON_HOLD = R.string.shared_subs_status_on_hold;
    public static final int STATUS_EXPIRED = R.string.shared_subs_status_expired;
    /** %1$s the pause start date, %2$s the pause end date. */
    public static final int STATUS_PAUSED = R.string.shared_subs_status_paused;
    /** %1$s the date the change applies. */
    public static final int STATUS_CHANGE_RESERVED = R.string.shared_subs_status_change_reserved;
    public static final int SUBS_PAYMETNT_RESTORE_REON_MODIFY_FAIL = R.string.shared_subs_payment_method_change_failed;
    public static final int SUBS_PAYMETNT_RESTORE_REON_MODIFY_DONE = R.string.shared_subs_payment_method_changed;
    public static final int SUBSCRPTION_RESTART_FAIL = R.string.shared_subs_restart_failed;
    public static final int SUBSCRPTION_RESTART_SUCCESS = R.string.shared_subs_restarted;
    public static final int SUBS_DETAIL_SUSPEND_ALREADY = R.string.shared_subs_already_resumed;
}
