package xa;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the ARM notification (cheshirecat.ArmNotificationHelper). */
public final class ArmStrings {
    private ArmStrings() {
    }

    public static final int armNotificationTitle = R.string.arm_notification_title;
    public static final int armNotificationText = R.string.arm_notification_text;
}
