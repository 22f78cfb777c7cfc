package strings;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the ARM permission screen (cheshirecat.ArmPermissionActivity). */
public final class ArmStrings {
    private ArmStrings() {
    }

    public static final int PERMISSION_REQUEST_MESSAGE = R.string.arm_permission_request_message;
    public static final int PERMISSION_DENIED_MESSAGE = R.string.arm_permission_denied_message;
}
