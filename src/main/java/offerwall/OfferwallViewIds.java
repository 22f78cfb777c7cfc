package offerwall;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the views of the in-app ads screen's layout. */
public final class OfferwallViewIds {
    private OfferwallViewIds() {
    }

    public static final int loadingView = R.id.loading_view;
}
