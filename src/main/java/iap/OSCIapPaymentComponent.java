/*
 * Declares one method that injects into an OSCIapPaymentActivity.
 */
package iap;

import com.valralio.component.inapppurchase.OSCIapPaymentActivity;

public interface OSCIapPaymentComponent {
    void injectOSCIapPaymentActivity(OSCIapPaymentActivity activity);
}
