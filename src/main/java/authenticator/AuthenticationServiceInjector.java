package authenticator;

import com.valralio.account.AuthenticationService;

import account3.OneStoreAuthenticator;

/**
 * Field setter of AuthenticationService; the component calls it when the service is created.
 */
public final class AuthenticationServiceInjector {
    private AuthenticationServiceInjector() {
    }

    public static void injectAuthenticator(AuthenticationService instance, OneStoreAuthenticator authenticator) {
        instance.authenticator = authenticator;
    }
}
