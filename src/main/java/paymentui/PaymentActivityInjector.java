package paymentui;

import com.valralio.storeapi.payment.PaymentWebActivity;

import account.AccountProvider;
import app.urlparse.OneStoreUrlFinder;
import app.urlparse.UrlParser;
import app.usecase.GoogleAdIdUseCase;
import app.util.PermissionChecker;
import provider.AppAssistProvider;
import provider.AppPlayerProvider;
import provider.SettingsProvider;
import provider.TelephonyProvider;

/**
 * Field setters of the payment web screens (PaymentWebActivity and its subclasses IapPaymentActivity,
 * InhousePaymentActivity, SubscriptionPaymentActivity); the component calls them before onCreate.
 */
public final class PaymentActivityInjector {
    private PaymentActivityInjector() {
    }

    public static void injectWebViewConfigurator(PaymentWebActivity instance, OneStoreUrlFinder urlFinder) {
        instance.urlFindInOneStoreUseCase = urlFinder;
    }

    public static void injectWebViewCookieHelper(PaymentWebActivity instance, UrlParser urlParser) {
        instance.urlParseUseCase = urlParser;
    }

    public static void injectAdIdUseCase(PaymentWebActivity instance, GoogleAdIdUseCase googleAdIdUseCase) {
        instance.googleAdIdUseCase = googleAdIdUseCase;
    }

    public static void injectSettingsProvider(PaymentWebActivity instance, SettingsProvider settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }

    public static void injectAccountProvider(PaymentWebActivity instance, AccountProvider accountProvider) {
        instance.accountProvider = accountProvider;
    }

    public static void injectAppAssistProvider(PaymentWebActivity instance, AppAssistProvider assistProvider) {
        instance.assistProvider = assistProvider;
    }

    public static void injectAppPlayerProvider(PaymentWebActivity instance, AppPlayerProvider appPlayerProvider) {
        instance.appPlayerProvider = appPlayerProvider;
    }

    public static void injectTelephonyProvider(PaymentWebActivity instance, TelephonyProvider telephonyProvider) {
        instance.telephonyProvider = telephonyProvider;
    }

    public static void injectDeviceUtil(PaymentWebActivity instance, PermissionChecker permissionChecker) {
        instance.permissionUtilHilt = permissionChecker;
    }
}
