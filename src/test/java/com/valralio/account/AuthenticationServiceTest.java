package com.valralio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.service.data.dto.member.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountProvider;
import cc.AppEntryPoint;
import dagger.hilt.EntryPoints;

/**
 * Job 10, the Android account: AccountManager binds the service the manifest declares for the AccountAuthenticator action,
 * AuthenticationService, injected through OneStoreApp's AppComponent, and gets the binder of OneStoreAuthenticator; with
 * no login history on the device and no caller package in the options, adding an account hands back the intent for
 * AuthenticatorActivity carrying the installed store client's package, and that screen opens the client's launcher screen
 * (the client signs the user in); a disabled client is sent to its settings instead. With a sign-in kept on the device (the
 * app's own AccountProvider), adding another is not offered: the intent tells AuthenticatorActivity not to add an account.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationServiceTest {

    private static final String STORE_CLIENT = "com.skt.skaf.A000Z00040";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());

    @Test
    public void bindingHandsTheAuthenticatorToTheSystemAndAddAccountOpensTheAuthenticatorScreen() throws Exception {
        ServiceInfo declared = app.getPackageManager().resolveService(bind, 0).serviceInfo;
        assertEquals(AuthenticationService.class.getName(), declared.name);
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, bind).create().get();

        IBinder binder = service.onBind(bind);
        assertSame(service.authenticator.getIBinder(), binder);

        ComponentName launcher = new ComponentName(STORE_CLIENT, STORE_CLIENT + ".Main");
        StoreAccount.installCaller(STORE_CLIENT, 10200);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);

        Intent intent = addAccount(service);
        assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(STORE_CLIENT, intent.getStringExtra("AuthenticatorActivity.EXTRA_PACKAGE_NAME"));
        AuthenticatorActivity screen = Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup().get();
        assertEquals(launcher, shadowOf(screen).getNextStartedActivity().getComponent());

        app.getPackageManager().setApplicationEnabledSetting(STORE_CLIENT, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertTrue(addAccount(service).getBooleanExtra("EXTRA_NEED_TO_APP_ENABLED", false));
    }

    @Test
    public void withASignInKeptAddAccountTellsTheScreenNotToAddAnother() throws Exception {
        StandInHosts.server().state().loginTokens.put("token-kept", "user1");
        AccountProvider accounts = EntryPoints.get(app, AppEntryPoint.class).accountProvider();
        LoginInfo info = new LoginInfo();
        info.setAccountType("mobile");
        info.setAccountId("01012345678");
        info.setLoginToken("token-kept");
        accounts.createOrUpdateAccount(info);
        for (int i = 0; i < 250 && !accounts.getLoginInfo2().getLoginToken().equals("token-kept"); i++) Thread.sleep(20);
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, bind).create().get();

        Intent intent = addAccount(service);
        assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("EXTRA_NOT_ADD_ACCOUNT", false));
    }

    private static Intent addAccount(AuthenticationService service) throws Exception {
        Bundle result = service.authenticator.addAccount(null, "com.one.onestore.android", null, null, new Bundle());
        return result.getParcelable(AccountManager.KEY_INTENT);
    }
}
