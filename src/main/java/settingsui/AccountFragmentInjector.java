package settingsui;

import account.AccountProvider;

/** Implemented by the fragment component, which injects AccountFragment; the setter writes its one field. */
public interface AccountFragmentInjector {
    void injectAccountFragment(AccountFragment fragment);

    static void injectAccountProvider(AccountFragment instance, AccountProvider accountProvider) {
        instance.accountProvider = accountProvider;
    }
}
