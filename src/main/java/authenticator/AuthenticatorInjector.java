package authenticator;

import account.AccountProvider;
import account3.OneStoreAuthenticator;
import provider.AppAssistProvider;

/**
 * Field setters of the account authenticator that AuthenticationService hands to AccountManager.
 */
public final class AuthenticatorInjector {
    private AuthenticatorInjector() {
    }

    public static void injectAccountProvider(OneStoreAuthenticator instance, AccountProvider accountProvider) {
        instance.accountProvider = accountProvider;
    }

    public static void injectAppAssistProvider(OneStoreAuthenticator instance, AppAssistProvider assistProvider) {
        instance.assistProvider = assistProvider;
    }
}
