package click;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the layouts of the shared dialogs and the loading view. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int choiceBottomSheet = R.layout.choice_bottom_sheet;
    public static final int checkboxItem = R.layout.choice_checkbox_item;
    public static final int textItem = R.layout.choice_text_item;
    public static final int webViewDialog = R.layout.web_view_dialog;
    public static final int animationFullScreen = R.layout.animation_full_screen;
}
