package dc;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the sandbox next-payment view's layout (SandboxNextPaymentView). */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int sandboxNextPaymentView = R.layout.shared_sandbox_next_payment;
}
