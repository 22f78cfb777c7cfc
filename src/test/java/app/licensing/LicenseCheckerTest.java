package app.licensing;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.endpoints.UrlConfig;
import calbenor.service.data.extern.licensing.dto.VerifyLicenseDto;
import crossplatform.CrossPlatformProvider;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import network.retrofit.HttpClient;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import stubs.server.StubServer;
import urlmanager.UrlManager;

/**
 * Job 5 (licensing), the part that reaches the licence server: LicenseChecker posts the login token and nonce to
 * api/license/verify/{version}/{package} at the SDK API address of the current environment, and the server's refusal comes
 * back as its response code, with no licence and no signature.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    private StubServer server;
    private LicenseChecker checker;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        String url = server.url();
        UrlConfig config = new UrlConfig.IdcKoreaUrl(url, url, url, url, url, url, url, url, url, url, url, url, url, url, url,
                url, url, url, url);
        UrlManager urlManager = (UrlManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{UrlManager.class},
                (proxy, method, args) -> config);
        // the licence check does not reach the cross-platform provider in this build (BuildFlags.isEnabled is false)
        CrossPlatformProvider crossPlatform = (CrossPlatformProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CrossPlatformProvider.class}, (proxy, method, args) -> {
                    throw new AssertionError("not expected: " + method.getName());
                });
        checker = new LicenseChecker(new ServiceFactory(urlManager, new OkHttpRetrofitClient()), crossPlatform);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VerifyLicenseDto.Response check(String loginToken) throws Exception {
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) ->
                checker.checkLicense(5, "com.example.game", new VerifyLicenseDto.Request(loginToken, 42L).makeBody(), continuation));
    }

    @Test
    public void theLicenceServerRefusesAnAppNobodyBought() throws Exception {
        server.state().loginTokens.put("token-of-a-signed-in-user", "user1");

        VerifyLicenseDto.Response response = check("token-of-a-signed-in-user");

        assertEquals(3, response.responseCode);
        assertEquals("", response.getSignature());
        assertEquals("", response.getLicense().getPurchaseId());
    }

    @Test
    public void aTokenTheServerDidNotIssueNeedsALogin() throws Exception {
        assertEquals(10, check("unknown-token").responseCode);
    }

    /** The app's HTTP client contract over plain OkHttp/Retrofit (its own implementation is not in the build yet). */
    private static final class OkHttpRetrofitClient implements HttpClient {
        private final OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        private final java.util.List<Converter.Factory> converters = new java.util.ArrayList<>();

        @Override public void addInterceptors(Interceptor... interceptors) {
            for (Interceptor interceptor : interceptors) okHttp.addInterceptor(interceptor);
        }

        @Override public void addConverterFactory(Converter.Factory factory) {
            converters.add(factory);
        }

        @Override public void setTimeouts(long connect, long read, long write, long call) {
        }

        @Override public void setRetryOnConnectionFailure(boolean isRetry) {
            okHttp.retryOnConnectionFailure(isRetry);
        }

        @Override public Retrofit createRetrofit(String baseUrl) {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(okHttp.build());
            for (Converter.Factory factory : converters) builder.addConverterFactory(factory);
            return builder.build();
        }
    }
}
