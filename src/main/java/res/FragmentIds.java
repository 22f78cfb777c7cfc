package res;

/** Resource-id holder: the view ids of the hand-written view bindings (binding/*) and PriceChangeView. */
public final class FragmentIds {
    private FragmentIds() {
    }

    public static final int PRICE_CHANGE_TEXT = R.id.price_change_text;
    public static final int PRICE_CHANGE_BUTTON = R.id.price_change_button;
    public static final int animationView = R.id.animation_view;
    public static final int appBar = R.id.app_bar;
    public static final int buttonContainer = R.id.button_container;
    public static final int buttonFlow = R.id.button_flow;
    public static final int cancelButton = R.id.cancel_button;
    public static final int confirmButton = R.id.confirm_button;
    public static final int contentFrame = R.id.content_frame;
    public static final int contentLayout = R.id.content_layout;
    public static final int coordinatorAnimationView = R.id.coordinator_animation_view;
    public static final int detailText = R.id.detail_text;
    public static final int dialogTitle = R.id.dialog_title;
    public static final int divider = R.id.divider;
    public static final int emptyText = R.id.empty_text;
    public static final int footerLayout = R.id.footer_layout;
    public static final int footerText = R.id.footer_text;
    public static final int infoText = R.id.info_text;
    public static final int itemBadge = R.id.item_badge;
    public static final int itemIcon = R.id.item_icon;
    public static final int itemPrice = R.id.item_price;
    public static final int itemStatus = R.id.item_status;
    public static final int itemSubtitle = R.id.item_subtitle;
    public static final int itemThumbnail = R.id.item_thumbnail;
    public static final int itemTitle = R.id.item_title;
    public static final int messageText = R.id.message_text;
    public static final int negativeButton = R.id.negative_button;
    public static final int neutralButton = R.id.neutral_button;
    public static final int paymentMethodView = R.id.payment_method_view;
    public static final int positiveButton = R.id.positive_button;
    public static final int priceChangeView = R.id.price_change_view;
    public static final int purchaseFlow = R.id.purchase_flow;
    public static final int purchaseItem = R.id.purchase_item;
    public static final int recyclerView = R.id.recycler_view;
    public static final int sandboxPaymentView = R.id.sandbox_payment_view;
    public static final int scrollView = R.id.scroll_view;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarCloseIcon = R.id.toolbar_close_icon;
    public static final int toolbarTitle = R.id.toolbar_title;
}
