package armresources;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the ARM v1 error screen (OA00018282.ForegroundActivity). */
public final class ArmStrings {
    private ArmStrings() {
    }

    public static final int default_error_message = R.string.arm_default_error_message;
    public static final int mdn_obtain_fail_message = R.string.arm_mdn_obtain_fail_message;
    public static final int airplane_mode_message = R.string.arm_airplane_mode_message;
    public static final int network_error_message = R.string.arm_network_error_message;
    public static final int error_18_message = R.string.arm_error_18_message;
    public static final int error_19_message = R.string.arm_error_19_message;
}
