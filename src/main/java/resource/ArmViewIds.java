package resource;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the view ids of the ARM error screen layout (res/layout/arm_error_layout.xml). */
public final class ArmViewIds {
    private ArmViewIds() {
    }

    public static final int scrollView = R.id.arm_error_scrollview;
    public static final int errorCauseMessage = R.id.arm_cause;
    public static final int errorSolutionMessage = R.id.arm_solution;
    public static final int errorApplicationName = R.id.arm_appname;
    public static final int errorCode = R.id.arm_errorcode;
    public static final int bottomMessage = R.id.arm_botton_message;
    public static final int topMessage = R.id.arm_top_message;
    public static final int confirmLayout = R.id.ll_user_confirm;
    public static final int buttonYes = R.id.btn_ok;
    public static final int buttonNo = R.id.btn_no;
    public static final int dummyText = R.id.arm_title;
}
