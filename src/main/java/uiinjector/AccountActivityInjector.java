package uiinjector;

import account.AccountProvider;
import com.valralio.component.ui.AbstractIapActivity;

/** Members injector of the IAP screens (component.ui CommandActivity / PayActivity): the signed-in account. */
public final class AccountActivityInjector {
    private AccountActivityInjector() {}

    public static void injectAccountProvider(AbstractIapActivity instance, AccountProvider accountProvider) {
        instance.accountProvider = accountProvider;
    }
}
