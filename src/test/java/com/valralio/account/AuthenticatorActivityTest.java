package com.valralio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.valralio.component.StoreAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 10, the Android account: the screen OneStoreAuthenticator.addAccount hands to AccountManager, declared in the
 * manifest and injected through OneStoreApp's AppComponent. Asked to add an account for a store app that signs the user
 * in, it opens that app; when this app is disabled it opens this app's settings page (the package AppComponent's
 * AppAssistProvider names).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorActivityTest {
    private static final String STORE = "com.example.store";
    /** the store client OneStoreAuthenticator names (a disabled one is sent to its settings page) */
    private static final String STORE_CLIENT = "com.skt.skaf.A000Z00040";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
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
    public void aDisabledStoreClientSendsTheUserToItsSettingsPage() throws Exception {
        StoreAccount.installCaller(STORE_CLIENT, 10200);
        AuthenticatorActivity screen = start(new Intent().putExtra("EXTRA_NEED_TO_APP_ENABLED", true));

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + STORE_CLIENT, opened.getDataString());
        assertTrue(screen.isFinishing());
    }

    private static AuthenticatorActivity start(Intent intent) {
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AuthenticatorActivity.class));
        return Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup().get();
    }
}
