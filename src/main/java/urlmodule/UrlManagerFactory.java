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

    // The Korean store builds (AppInfoManager.isIdc) use the Korean data centre's servers, the others the global ones.
    public static UrlManager create(TelephonyProvider telephonyProvider, AppInfoManager appInfoManager) {
        return appInfoManager.isIdc() ? new IdcUrlManagerImpl() : new TwUrlManagerImpl();
    }
}
