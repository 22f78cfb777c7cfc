package click;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the view ids of the shared dialogs and the loading view (ChoiceBottomSheet, WebViewDialog, CommonAnimationFullScreen). */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int title = R.id.title;
    public static final int itemList = R.id.item_list;
    public static final int insetsContainer = R.id.insets_container;
    public static final int item = R.id.item;
    public static final int webViewContainer = R.id.web_view_container;
    public static final int closeButton = R.id.close_button;
    public static final int imageView = R.id.image_view;
}
