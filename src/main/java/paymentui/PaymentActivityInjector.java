package paymentui;

import account.AccountProvider;
import app.urlparse.OneStoreUrlFinder;
import app.urlparse.UrlParser;
import app.usecase.GoogleAdIdUseCase;
import app.util.PermissionChecker;
import com.valralio.storeapi.payment.PaymentWebActivity;
import provider.AppAssistProvider;
import provider.AppPlayerProvider;
import provider.SettingsProvider;
import provider.TelephonyProvider;

/**
 * Members injector of the payment web screens (storeapi.payment.PaymentWebActivity and its subclasses
 * IapPaymentActivity, SubscriptionPaymentActivity, InhousePaymentActivity): AppComponent's calls, by the
 * names it uses, set PaymentWebActivity's fields.
 */
public final class PaymentActivityInjector {
    private PaymentActivityInjector() {}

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
