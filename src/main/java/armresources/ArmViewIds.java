package armresources;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the view ids of the ARM v1 error screen (res/layout/activity_foreground.xml). */
public final class ArmViewIds {
    private ArmViewIds() {
    }

    public static final int error_message = R.id.error_message;
    public static final int hidden_view = R.id.hidden_view;
}
