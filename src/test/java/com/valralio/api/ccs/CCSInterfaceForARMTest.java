package com.valralio.api.ccs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valralio.arm.core.NonceManagerModule;
import com.valralio.arm.core.NonceManagerModule_ProvideNonceManagerFactory;
import com.valralio.arm.network.CcsRetrofit;
import com.valralio.arm.network.header.RequestHeaderManager;
import com.valralio.arm.repository.ArmDataSourceAndRepository;
import com.valralio.arm.usecase.ArmVerifiedTokenUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.endpoints.UrlConfig;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import network.OkHttpClientFactory;
import network.RetrofitProvider;
import nonce.NonceManager;
import stubs.server.StubServer;

/**
 * The login-token check the native ARM library calls back (CCSInterfaceForARM.checkVerifiedTokenARM): SupportARM takes
 * the use case from the application's component, which fetches a cipher nonce and posts the encoded armtoken request to
 * the server stand-in. The application here holds the singletons AppComponent would give (it does not build yet): the
 * ARM classes as AppComponent joins them, over CcsRetrofit on the stand-in's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCSInterfaceForARMTest.ArmApp.class)
public class CCSInterfaceForARMTest {
    static StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTokenTheServerIssuedPassesAnotherIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        server.state().loginTokens.put("token-of-user1", "user1");

        ArmResultInfo ok = CCSInterfaceForARM.checkVerifiedTokenARM(0, "ID", "user1", "token-of-user1", app);
        ArmResultInfo refused = CCSInterfaceForARM.checkVerifiedTokenARM(0, "ID", "user1", "token-of-user2", app);

        assertEquals(0, ok.resultCode);
        assertEquals(2001, refused.resultCode);
        assertEquals("invalid login token", refused.resultMessage);
    }

    @Test
    public void withoutAnAnswerTheCheckFails() {
        server.stop();

        ArmResultInfo result = CCSInterfaceForARM.checkVerifiedTokenARM(0, "ID", "user1", "token-of-user1",
                RuntimeEnvironment.getApplication());

        assertEquals(-1, result.resultCode);
        assertEquals("Unknown Error", result.resultMessage);
    }

    /** Test application: a Hilt-style component manager whose component is the ARM entry point. */
    public static class ArmApp extends Application implements GeneratedComponentManager<Object> {
        private final Object component = new Component();

        @Override
        public Object generatedComponent() {
            return component;
        }

        final class Component implements ArmHilt, GeneratedComponent {
            private final NonceManager nonceManager =
                    NonceManagerModule_ProvideNonceManagerFactory.provideNonceManager(new NonceManagerModule());

            @Override
            public ArmVerifiedTokenUseCase getArmVerifiedTokenUseCase() {
                urlmanager.UrlManager urls = answering(urlmanager.UrlManager.class, new UrlConfig.IdcKoreaUrl(server.url(),
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                CcsRetrofit ccs = new CcsRetrofit(urls, new RetrofitProvider(new OkHttpClientFactory()));
                RequestHeaderManager headers = new RequestHeaderManager(answering(provider.DeviceProvider.class, null),
                        getTelephonyProvider(), answering(provider.AppAssistProvider.class, null), nonceManager, getSettingsProvider());
                return new ArmVerifiedTokenUseCase(new ArmDataSourceAndRepository(ccs, nonceManager, headers));
            }

            @Override
            public provider.TelephonyProvider getTelephonyProvider() {
                return answering(provider.TelephonyProvider.class, null);
            }

            @Override
            public provider.SettingsProvider getSettingsProvider() {
                return answering(provider.SettingsProvider.class, null);
            }
        }
    }

    /** A device with empty identities: every call answers "" / 0 / false / an empty list, or the given value. */
    static <T> T answering(Class<T> type, Object value) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (value != null && r.isInstance(value)) return value;
            if (r == String.class) return "";
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == List.class) return Collections.emptyList();
            return null;
        }));
    }
}
