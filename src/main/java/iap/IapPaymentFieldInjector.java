/*
 * Members-injection helper that assigns the provider straight to the activity's
 * crossPlatformProvider field; there is no null check, so null is stored as is.
 */
package iap;

import com.valralio.component.inapppurchase.IapPaymentActivity;

import crossplatform.CrossPlatformProvider;

import dagger.MembersInjector;

public abstract class IapPaymentFieldInjector implements MembersInjector {
    public static void setPaymentSession(IapPaymentActivity activity, CrossPlatformProvider crossPlatformProvider) {
        activity.crossPlatformProvider = crossPlatformProvider;
    }
}
