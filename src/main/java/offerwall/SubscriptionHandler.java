package offerwall;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the layout of the in-app ads screen (InAppAdsActivity). */
public final class SubscriptionHandler {
    private SubscriptionHandler() {
    }

    public static final int layoutResId = R.layout.activity_in_app_ads;
}
