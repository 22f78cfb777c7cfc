package com.valralio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.valralio.component.StandInHosts;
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
 * AuthenticatorActivity carrying this app's package. With a sign-in kept on the device (the app's own AccountProvider),
 * adding another is not offered: the intent tells AuthenticatorActivity not to add an account.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());

    @Test
    public void bindingHandsTheAuthenticatorToTheSystemAndAddAccountOpensTheAuthenticatorScreen() throws Exception {
        ServiceInfo declared = app.getPackageManager().resolveService(bind, 0).serviceInfo;
        assertEquals(AuthenticationService.class.getName(), declared.name);
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, bind).create().get();

        IBinder binder = service.onBind(bind);
        assertSame(service.authenticator.getIBinder(), binder);

        Intent intent = addAccount(service);
        assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getPackageName(), intent.getStringExtra("AuthenticatorActivity.EXTRA_PACKAGE_NAME"));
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
