package constants;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the drawable ids of the subscription list (app/subscription2). */
public final class DrawableConstants {
    private DrawableConstants() {
    }

    /** The product thumbnail shown until (or instead of) the product image. */
    public static final int PLACEHOLDER = R.drawable.shared_subs_placeholder;
}
