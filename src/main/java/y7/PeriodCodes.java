package y7;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the subscription period units (IapSubscriptionDto.PeriodUnit). */
public final class PeriodCodes {
    private PeriodCodes() {
    }

    public static final int Q = R.string.shared_period_unlimit;
    public static final int O = R.string.shared_period_time;
    public static final int F = R.string.shared_period_day;
    public static final int G = R.string.shared_period_month;
    public static final int H = R.string.shared_period_year;
    public static final int P = R.string.shared_period_today;
    public static final int M = R.string.shared_period_this_month;
    public static final int N = R.string.shared_period_this_year;
    public static final int K = R.string.shared_period_minute;
    public static final int J = R.string.shared_period_extinction;
}
