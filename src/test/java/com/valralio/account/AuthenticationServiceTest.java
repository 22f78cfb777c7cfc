package com.valralio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 10, the Android account: AccountManager binds the service the manifest declares for the AccountAuthenticator action,
 * AuthenticationService, injected through OneStoreApp's AppComponent, and gets the binder of OneStoreAuthenticator; with
 * no login history (the account store AppComponent gives holds none) and no caller package in the options, adding an
 * account hands back the intent for AuthenticatorActivity carrying this app's package.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationServiceTest {

    @Test
    public void bindingHandsTheAuthenticatorToTheSystemAndAddAccountOpensTheAuthenticatorScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        ServiceInfo declared = app.getPackageManager().resolveService(bind, 0).serviceInfo;
        assertEquals(AuthenticationService.class.getName(), declared.name);
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, bind).create().get();

        IBinder binder = service.onBind(bind);
        assertSame(service.authenticator.getIBinder(), binder);

        Bundle result = service.authenticator.addAccount(null, "com.one.onestore.android", null, null, new Bundle());
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getPackageName(), intent.getStringExtra("AuthenticatorActivity.EXTRA_PACKAGE_NAME"));
    }
}
