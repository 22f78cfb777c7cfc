package armresources;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the layout of the ARM v1 error screen (OA00018282.ForegroundActivity). */
public final class ArmLayouts {
    private ArmLayouts() {
    }

    public static final int activity_foreground = R.layout.activity_foreground;
}
