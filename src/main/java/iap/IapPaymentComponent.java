/*
 * Declares one method that injects into an IapPaymentActivity.
 */
package iap;

import com.valralio.component.inapppurchase.IapPaymentActivity;

public interface IapPaymentComponent {
    void injectIapPaymentActivity(IapPaymentActivity activity);
}
