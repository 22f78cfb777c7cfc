package i8;

import com.valralio.setupwizard.SetupLoginActivity;

/**
 * Injector the activity component implements for SetupLoginActivity (its place among the component's
 * activity injectors, which run in the order of the activities' names).
 */
public interface ActivityInjector {
    void injectSetupLoginActivity(SetupLoginActivity activity);
}
