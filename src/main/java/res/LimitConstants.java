package res;

/** Resource-id holder: the string ids of the purchase views (PaymentMethodView, PriceChangeView). */
public final class LimitConstants {
    private LimitConstants() {
    }

    public static final int PAYMENT_METHOD_NON = R.string.shared_payment_method_none;
    /** %1$s new price, %2$s the date the change applies. */
    public static final int PRICE_CHANGE_MESSAGE = R.string.shared_price_change_message;
    /** %1$s previous price, %2$s new price (HTML). */
    public static final int PRICE_INCREASE_MESSAGE = R.string.shared_price_increase_message;
}
