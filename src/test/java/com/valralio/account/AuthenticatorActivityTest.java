package com.valralio.account;

import static com.valralio.component.PermissionSettingActivityTest.builder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import provider.AppAssistProvider;
import provider.TelephonyProvider;

/**
 * Job 10, the Android account: the screen OneStoreAuthenticator.addAccount hands to AccountManager. Asked to add an
 * account for a store app that signs the user in, it opens that app; when the store app is disabled it opens the
 * app's settings page. The test application's component injects the AppAssistProvider as AppComponent (not built yet)
 * does through authenticator.AuthenticatorActivityInjector.
 * Kept in src/test/pending until core.txt lets com/valralio/account/InjectableActivity.java in and start.txt lets
 * di/AuthenticatorActivityInjector.java in (and member.txt com/valralio/account/AuthenticatorActivity.kt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AuthenticatorActivityTest.AccountApp.class)
public class AuthenticatorActivityTest {
    private static final String STORE = "com.example.store";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.name = AuthenticatorActivity.class.getName();
        info.packageName = app.getPackageName();
        info.theme = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        // the store app that signs the user in, with its launcher screen
        ComponentName main = new ComponentName(STORE, STORE + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void aStoreAppThatSignsTheUserInIsOpened() throws Exception {
        AuthenticatorActivity screen = start(new Intent().putExtra("AuthenticatorActivity.EXTRA_PACKAGE_NAME", STORE));

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(STORE, opened.getComponent().getPackageName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDisabledStoreAppSendsTheUserToItsSettingsPage() {
        AuthenticatorActivity screen = start(new Intent().putExtra("EXTRA_NEED_TO_APP_ENABLED", true));

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + STORE, opened.getDataString());
        assertTrue(screen.isFinishing());
    }

    private static AuthenticatorActivity start(Intent intent) {
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AuthenticatorActivity.class));
        return Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup().get();
    }

    /** Test application: the Hilt component chain down to the screen's injector, with a ready SIM for BaseActivity. */
    public static class AccountApp extends Application implements GeneratedComponentManager<Object> {
        private final Object screenComponent = Proxy.newProxyInstance(AccountApp.class.getClassLoader(),
                new Class<?>[]{di.AuthenticatorActivityInjector.class, ActivityComponent.class, GeneratedComponent.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("injectAuthenticatorActivity")) throw new UnsupportedOperationException(method.getName());
                    ((AuthenticatorActivity) args[0]).setAppAssistProvider(answering(AppAssistProvider.class, "getPackageName", STORE));
                    return null;
                });
        private final Object retainedComponent = Proxy.newProxyInstance(AccountApp.class.getClassLoader(),
                new Class<?>[]{ActivityRetainedComponent.class, GeneratedComponent.class, ActivityComponentManager.ActivityComponentBuilderEntryPoint.class},
                (proxy, method, args) -> builder(ActivityComponentBuilder.class, screenComponent));
        private final Object component = Proxy.newProxyInstance(AccountApp.class.getClassLoader(),
                new Class<?>[]{component.AppComponent.class, GeneratedComponent.class,
                        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "retainedComponentBuilder":
                            return builder(ActivityRetainedComponentBuilder.class, retainedComponent);
                        case "telephonyProvider":
                            return answering(TelephonyProvider.class, "getSimState", TelephonyManager.SIM_STATE_READY);
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });

        @Override
        public Object generatedComponent() {
            return component;
        }
    }

    /** A provider whose one named member answers; nothing else is asked here. */
    static <T> T answering(Class<T> type, String name, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals(name)) return answer;
            throw new UnsupportedOperationException(method.getName());
        }));
    }
}
