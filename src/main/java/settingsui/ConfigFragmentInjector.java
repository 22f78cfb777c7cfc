package settingsui;

import web.WebUrlGenerator;

/** Implemented by the fragment component, which injects ConfigFragment; the setter writes its one field. */
public interface ConfigFragmentInjector {
    void injectConfigFragment(ConfigFragment fragment);

    static void injectServerConfig(ConfigFragment instance, WebUrlGenerator serverConfig) {
        instance.serverConfig = serverConfig;
    }
}
