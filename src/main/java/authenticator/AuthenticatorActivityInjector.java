package authenticator;

import com.valralio.account.AuthenticatorActivity;

import provider.AppAssistProvider;

/**
 * Field setter of AuthenticatorActivity; the component calls it before onCreate.
 */
public final class AuthenticatorActivityInjector {
    private AuthenticatorActivityInjector() {
    }

    public static void injectAppAssistProvider(AuthenticatorActivity instance, AppAssistProvider appAssistProvider) {
        instance.appAssistProvider = appAssistProvider;
    }
}
