package com.valralio.extern.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.gaa.extern.auth.IGlobalAuthService;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.service.data.dto.member.LoginInfo;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountProvider;

/**
 * Job 6 (global sign-in) under the app as it starts (OneStoreApp): a calling app binds GlobalAuthService and calls
 * beginSignIn. AuthBinder hands the caller to the token login handler: with no store account on the device the answer
 * is code 10 with the store's sign-in intent for that caller. With a store account kept, a sign-in less than seven days
 * old by the member server's date (the Date the CCS answers carry) answers 0 without a token login; an older one is
 * renewed by a token login at the member stand-in (a new login token kept).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalAuthServiceTest {

    @Test
    public void withNoStoreAccountTheCallerGetsTheSignInIntent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, GlobalAuthService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(GlobalAuthService.class, intent).create().get().onBind(intent);

        Bundle result = IGlobalAuthService.Stub.asInterface(binder).beginSignIn("com.example.game", new Bundle());

        assertEquals(10, result.getInt("responseCode"));
        Intent signIn = result.getParcelable("signInIntent");
        assertEquals("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN", signIn.getAction());
        assertEquals(context.getPackageName(), signIn.getPackage());
        assertEquals("com.example.game", signIn.getStringExtra("package_name"));
    }

    @Test
    public void aSignInLessThanSevenDaysOldMakesNoTokenLoginAnOlderOneIsRenewed() throws Exception {
        StoreAccount.forgetTokens();
        StoreAccount.signIn("token-of-global-user");
        AccountProvider accounts = StoreAccount.accounts();
        IGlobalAuthService service = IGlobalAuthService.Stub.asInterface(bind());

        assertEquals(0, service.beginSignIn("com.example.game", new Bundle()).getInt("responseCode"));
        assertEquals("the first call signs in by token", 2, tokenLogins());
        StoreAccount.waitFor(() -> !accounts.getLoginInfo().getLoginToken().equals("token-of-global-user"));
        assertEquals(0, service.beginSignIn("com.example.game", new Bundle()).getInt("responseCode"));
        assertEquals("no token login soon after", 2, tokenLogins());

        LoginInfo old = accounts.getLoginInfo();
        old.setLoggedInTime(DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).minusDays(8)));
        accounts.saveLoginInfo(old);
        StoreAccount.waitFor(() -> accounts.getLoginInfo().getLoggedInTime().equals(old.getLoggedInTime()));
        assertEquals(0, service.beginSignIn("com.example.game", new Bundle()).getInt("responseCode"));
        assertEquals("a sign-in past seven days is renewed", 3, tokenLogins());
    }

    /** The login tokens the member stand-in has issued to the signed-in user (one a token login). */
    private static long tokenLogins() {
        return StandInHosts.server().state().loginTokens.values().stream().filter(StoreAccount.USER::equals).count();
    }

    private static IBinder bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, GlobalAuthService.class));
        return Robolectric.buildService(GlobalAuthService.class, intent).create().get().onBind(intent);
    }
}
