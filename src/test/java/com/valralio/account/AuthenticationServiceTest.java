package com.valralio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Map;

import account.AccountProvider;
import account3.OneStoreAuthenticator;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import provider.AppAssistProvider;

/**
 * Job 10, the Android account: AccountManager binds AuthenticationService with the AccountAuthenticator action and gets
 * the binder of OneStoreAuthenticator; with no login history and no caller package in the options, adding an account
 * hands back the intent for AuthenticatorActivity carrying the store package. The test application's component injects
 * the authenticator as AppComponent does (authenticator.AuthenticationServiceInjector / AuthenticatorInjector).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AuthenticationServiceTest.AccountApp.class)
public class AuthenticationServiceTest {
    private static final String STORE = "com.example.store";

    @Test
    public void bindingHandsTheAuthenticatorToTheSystemAndAddAccountOpensTheAuthenticatorScreen() throws Exception {
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();

        IBinder binder = service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT));
        assertSame(service.authenticator.getIBinder(), binder);

        Bundle result = service.authenticator.addAccount(null, "com.one.onestore.android", null, null, new Bundle());
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(STORE, intent.getStringExtra("AuthenticatorActivity.EXTRA_PACKAGE_NAME"));
    }

    /** Test application: the Hilt component chain down to the service's injector. */
    public static class AccountApp extends Application implements GeneratedComponentManager<Object> {
        private final Object component = Proxy.newProxyInstance(AccountApp.class.getClassLoader(),
                new Class<?>[]{GeneratedComponent.class, ServiceComponentManager.ServiceComponentBuilderEntryPoint.class},
                (proxy, method, args) -> builder());

        @Override
        public Object generatedComponent() {
            return component;
        }

        private static ServiceComponentBuilder builder() {
            Service[] bound = new Service[1];
            Object serviceComponent = Proxy.newProxyInstance(AccountApp.class.getClassLoader(),
                    new Class<?>[]{di.AuthenticationServiceInjector.class, ServiceComponent.class, GeneratedComponent.class},
                    (proxy, method, args) -> {
                        OneStoreAuthenticator auth = new OneStoreAuthenticator(bound[0].getApplicationContext());
                        authenticator.AuthenticatorInjector.injectAccountProvider(auth, answering(AccountProvider.class,
                                Map.of("hasLoginHistory", false, "existsLoginHistory", false, "getOscPackageName", "")));
                        authenticator.AuthenticatorInjector.injectAppAssistProvider(auth, answering(AppAssistProvider.class,
                                Map.of("getPackageName", STORE, "getAppPackageName", STORE)));
                        authenticator.AuthenticationServiceInjector.injectAuthenticator((AuthenticationService) args[0], auth);
                        return null;
                    });
            return (ServiceComponentBuilder) Proxy.newProxyInstance(AccountApp.class.getClassLoader(),
                    new Class<?>[]{ServiceComponentBuilder.class}, (proxy, method, args) -> {
                        if (method.getName().equals("service")) bound[0] = (Service) args[0];
                        return method.getName().equals("build") ? serviceComponent : proxy;
                    });
        }
    }

    /** A provider whose named members answer; nothing else is asked here. */
    static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) return answers.get(method.getName());
            throw new UnsupportedOperationException(method.getName());
        }));
    }
}
