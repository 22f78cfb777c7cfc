/*
 * Declares one method that injects into a SubscriptionPaymentActivity.
 */
package iap;

import com.valralio.component.inapppurchase.SubscriptionPaymentActivity;

public interface SubscriptionPaymentComponent {
    void injectSubscriptionPaymentActivity(SubscriptionPaymentActivity activity);
}
