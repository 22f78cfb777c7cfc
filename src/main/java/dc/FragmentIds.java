package dc;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the view ids of the sandbox next-payment view's layout (SandboxNextPaymentView). */
public final class FragmentIds {
    private FragmentIds() {
    }

    public static final int nextPaymentStatus = R.id.next_payment_status;
}
