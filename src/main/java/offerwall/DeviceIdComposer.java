package offerwall;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the error messages of the in-app ads screen (InAppAdsActivity). */
public final class DeviceIdComposer {
    private DeviceIdComposer() {
    }

    /** billing unavailable: login cannot be launched */
    public static final int errorStringA = R.string.shared_ads_billing_unavailable;
    /** login failed or gave no token */
    public static final int errorStringB = R.string.shared_ads_login_failed;
    /** offerwall failure */
    public static final int errorStringC = R.string.shared_ads_offerwall_failure;
}
