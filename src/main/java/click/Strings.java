package click;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the permission dialog (PermissionSettingActivity). */
public final class Strings {
    private Strings() {
    }

    public static final int permissionDialogTitle = R.string.shared_permission_dialog_title;
    public static final int permissionDialogMessage = R.string.shared_permission_dialog_message;
    public static final int permissionDialogButton = R.string.shared_permission_dialog_button;
}
