package app.payment.webview;

import com.valralio.storeapi.payment.OnePaymentActivity;

/**
 * Injector the activity component implements for OnePaymentActivity.
 */
public interface ActivityInjector {
    void injectOnePaymentActivity(OnePaymentActivity activity);
}
