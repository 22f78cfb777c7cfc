package urlmodule;

import provider.AppInfoManager;
import provider.TelephonyProvider;
import tw.TwUrlManagerImpl;
import urlmanager.UrlManager;

/**
 * Provides the application component's UrlManager: the server addresses of the current environment.
 */
public final class UrlManagerFactory {
    private UrlManagerFactory() {
    }

    public static UrlManager create(TelephonyProvider telephonyProvider, AppInfoManager appInfoManager) {
        return new TwUrlManagerImpl();
    }
}
