package setupui;

import com.valralio.setupwizard.SetupLoginActivity;

import account2.TermsHelper;
import app.social.auth.SocialAuthWithActivityManager;
import provider.AppPlayerProvider;
import provider.DeviceProvider;

/**
 * Field setters of SetupLoginActivity; the component calls them before onCreate.
 */
public final class SetupLoginActivityInjector {
    private SetupLoginActivityInjector() {
    }

    public static void injectTermsHelper(SetupLoginActivity instance, TermsHelper termsHelper) {
        instance.termsHelper = termsHelper;
    }

    public static void injectDeviceProvider(SetupLoginActivity instance, DeviceProvider deviceProvider) {
        instance.deviceProvider = deviceProvider;
    }

    public static void injectAppPlayerProvider(SetupLoginActivity instance, AppPlayerProvider appPlayerProvider) {
        instance.appPlayerProvider = appPlayerProvider;
    }

    public static void injectViewUtil(SetupLoginActivity instance, SocialAuthWithActivityManager authManager) {
        instance.authManager = authManager;
    }
}
