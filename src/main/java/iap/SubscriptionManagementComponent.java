/*
 * Declares one method that injects into a SubscriptionManagementActivity.
 */
package iap;

import com.valralio.component.inapppurchase.SubscriptionManagementActivity;

public interface SubscriptionManagementComponent {
    void injectSubscriptionManagementActivity(SubscriptionManagementActivity activity);
}
