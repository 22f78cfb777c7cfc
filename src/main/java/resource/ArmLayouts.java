package resource;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the layout of the ARM error screen (cheshirecat.ArmActivity). */
public final class ArmLayouts {
    private ArmLayouts() {
    }

    public static final int armActivity = R.layout.arm_error_layout;
}
