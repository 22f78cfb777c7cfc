package adsui;

import com.valralio.component.inappads.InAppAdsActivity;

import account.AccountProvider;
import provider.AppPlayerProvider;

/**
 * Field setters of InAppAdsActivity; the component calls them before onCreate.
 */
public final class InAppAdsActivityInjector {
    private InAppAdsActivityInjector() {
    }

    public static void injectAccountProvider(InAppAdsActivity instance, AccountProvider accountProvider) {
        instance.accountProvider = accountProvider;
    }

    public static void injectAppPlayerProvider(InAppAdsActivity instance, AppPlayerProvider appPlayerProvider) {
        instance.appPlayerProvider = appPlayerProvider;
    }
}
