package res;

/** Resource-id holder: layouts inflated by the IAP purchase views. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int VIEW_PRICE_CHANGE = R.layout.view_price_change;

    /** The subscription row (binding.ItemBinding, subscription management list). */
    public static final int item = R.layout.pay_subscription_item;
}
