/*
 * Groups four integer ids: two assigned in the static initializer and two taken from R.style
 * fields at class load.
 */
package click;

import com.skt.skaf.OA00018282.R;

public abstract class DialogTheme {
    public static final int titleStringResId;
    public static final int messageStringResId;
    public static final int bottomSheet = R.style.ChoiceBottomSheet;
    public static final int webViewDialog = R.style.WebViewDialog;

    static {
        titleStringResId = 2131951914;
        messageStringResId = 2131951913;
    }
}
