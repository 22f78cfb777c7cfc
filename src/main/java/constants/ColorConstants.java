package constants;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the colour ids of the subscription list (app/subscription2). */
public final class ColorConstants {
    private ColorConstants() {
    }

    /** The struck-through regular price. */
    public static final int STRIKE = R.color.shared_subs_strike;
}
