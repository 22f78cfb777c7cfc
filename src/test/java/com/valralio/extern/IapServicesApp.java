package com.valralio.extern;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.AccountProvider;
import app.auth.CpTokenLoginHandler;
import app.auth.TokenLoginHandler;
import app.endpoints.UrlConfig;
import app.iap.MobileIapRepository;
import app.iap.billing.AcknowledgeUseCase;
import app.iap.billing.AppValidator;
import app.iap.billing.ConsumeUseCase;
import app.iap.billing.EnvUseCase;
import app.iap.billing.IapExecuteManager;
import app.iap.billing.IapGetPurchasesUseCase;
import app.iap.billing.InAppLoginTokenUseCase;
import app.iap.billing.IsBillingSupportedUseCase;
import app.iap.billing.ManageRecurringUseCase;
import app.iap.billing.ProductDetailsUseCase;
import app.iap.extern.IapExternDataSourceImpl;
import app.licensing.LicenseChecker;
import app.licensing.ServiceFactory;
import app.licensing2.LicenseVerifier;
import app.licensing2.LicensingHelper;
import app.licensing2.LicensingLoginTokenUseCase;
import app.signature.ClientRegistry;
import app.usecase.SignedHashUseCase;
import app.social.auth.SocialAuthManager;
import auth.AuthBinder;
import billing.license.LicenseVerifierImpl;
import cache.InMemoryEnvModeCache;
import cache.InMemoryStringCache;
import client.ClientSessionManager;
import com.valralio.ipc.iap.IapRequestStub;
import com.valralio.ipc.iap.IapService;
import com.valralio.ipc.iap.IapService_GeneratedInjector;
import com.valralio.ipc.iap.IapService_MembersInjector;
import com.valralio.ipc.iap.usecase.auth.UserAuthUseCase;
import com.valralio.ipc.iap.usecase.iap.CommandUseCase;
import com.valralio.ipc.iap.usecase.iap.InAppQueryV16UseCase;
import com.valralio.ipc.iap.usecase.iap.MakeIntentUseCase;
import com.valralio.ipc.iap.usecase.iap.WorkIapCommandUseCase;
import com.valralio.ipc.iap.usecase.stub.HandShakeUseCase;
import com.valralio.ipc.iap.usecase.stub.RequestStubUseCase;
import configimpl.ServerConfigImpl;
import com.valralio.extern.auth.GlobalAuthService;
import com.valralio.extern.auth.GlobalAuthService_GeneratedInjector;
import com.valralio.extern.iap.InAppGlobalPurchaseService;
import com.valralio.extern.iap.InAppGlobalPurchaseService_GeneratedInjector;
import com.valralio.extern.iap.InAppPurchaseService;
import com.valralio.extern.iap.InAppPurchaseService_GeneratedInjector;
import com.valralio.extern.iap.InAppPurchaseStub;
import com.valralio.extern.licensing.LicensingService;
import com.valralio.extern.licensing.LicensingServiceStub;
import com.valralio.extern.licensing.LicensingService_GeneratedInjector;
import com.valralio.service.data.dto.member.LoginInfo;
import com.valralio.service.data.response.OneStoreResult;
import com.valralio.service.data.response.common.SignedHashResponseData;
import crossplatform.CrossPlatformProvider;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import domain.DeviceInfoProvider;
import domain.MessageSender;
import globalauth.GlobalAuthServiceInjector;
import iap.stub.InAppGlobalPurchaseStub;
import iapbinder.InAppGlobalPurchaseServiceInjector;
import iapbinder.InAppPurchaseServiceInjector;
import licensingbinder.LicensingServiceInjector;
import login.CpTokenLoginUseCase;
import login.IdLoginUseCase;
import login.MdnLoginUseCase;
import login.SocialLoginRetry;
import login.TokenLoginUseCase;
import network.retrofit.HttpClient;
import network.service.CommercialExternRetrofit;
import network.service.RetrofitServiceGenerator;
import network.service.SandboxExternRetrofit;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import provider.DeviceProvider;
import provider.ResourceProvider;
import provider.SettingsProvider;
import provider.TelephonyProvider;
import repository.MemberRepository;
import repository.SignedHashRepository;
import resourceimpl.ResourceProviderImpl;
import retrofit2.Converter;
import retrofit2.Retrofit;
import telco.TelcoUseCase;
import urlmanager.UrlManager;
import usecase.SendMessageUseCase;

/**
 * Test application for the services other apps bind (IAP part): a Hilt-style component manager whose service
 * component injects each service's binder, built from the classes AppComponent joins it with (AppComponent does not
 * build yet), every store host being the server stand-in's address. Where the implementation of an interface is not
 * in the build yet, the device state a test sets stands in for it:
 * <ul>
 *   <li>the store account (AccountProviderImpl is left out): nobody signed in, or a "mobile" account holding
 *       {@link #signedInToken};</li>
 *   <li>the calling app (DeviceProviderImpl, ApkSignedHashRepositoryImpl are left out): every uid is
 *       {@link #CALLER} signed with {@link #CALLER_HASH}, the hash the store lists for it;</li>
 *   <li>the member server calls are not expected, but for the in-house request stubs, whose member repository is
 *       memberimpl.MemberRepositoryImpl over app.api.CcsDataSource on the server stand-in (as AppComponent builds it: the
 *       app's account storage cannot hold a sign-in in this tree, so OneStoreApp cannot serve these tests);</li>
 * </ul>
 */
public class IapServicesApp extends Application implements GeneratedComponentManager<Object> {
    public static final String CALLER = "com.example.game";
    public static final String CALLER_HASH = "aa11";
    /** The hash the calling app is signed with on the device (CALLER_HASH unless a test signs it otherwise). */
    public static String callerHash = CALLER_HASH;

    public static String serverUrl = "http://127.0.0.1:9/";
    public static String signedInToken = null;

    private final Object component = new Component();

    @Override
    public Object generatedComponent() {
        return component;
    }

    final class Component implements GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder() {
                @Override
                public ServiceComponentBuilder service(Service service) {
                    return this;
                }

                @Override
                public ServiceComponent build() {
                    return new Services();
                }
            };
        }
    }

    /** The service component: one injector a service, each binder built as AppComponent builds it. */
    final class Services implements ServiceComponent, LicensingService_GeneratedInjector, GlobalAuthService_GeneratedInjector,
            InAppPurchaseService_GeneratedInjector, InAppGlobalPurchaseService_GeneratedInjector, IapService_GeneratedInjector,
            com.valralio.ipc.inhouse.SecuredService_GeneratedInjector, com.valralio.ipc.inhouse.FreePassService_GeneratedInjector {
        private final Context context = IapServicesApp.this;
        private final ResourceProvider resources = new ResourceProviderImpl(context);
        private final AccountProvider account = account();
        private final CrossPlatformProvider crossPlatform = notExpected(CrossPlatformProvider.class);
        private final MemberRepository member = notExpected(MemberRepository.class);
        private final UrlManager urls = urls();

        @Override
        public void injectLicensingService(LicensingService service) {
            LicensingHelper helper = new LicensingHelper(resources);
            LicenseVerifierImpl repository = new LicenseVerifierImpl(
                    new LicenseChecker(new ServiceFactory(urls, new OkHttpRetrofitClient()), crossPlatform));
            LicensingLoginTokenUseCase loginToken = new LicensingLoginTokenUseCase(context, account, crossPlatform, tokenLogin(),
                    cpTokenLogin(), socialLoginRetry());
            LicensingServiceInjector.injectBinder(service,
                    new LicensingServiceStub(new LicenseVerifier(repository, loginToken, helper), helper));
        }

        @Override
        public void injectGlobalAuthService(GlobalAuthService service) {
            GlobalAuthServiceInjector.injectBinder(service, new AuthBinder(new TokenLoginHandler(account, tokenLogin()),
                    new CpTokenLoginHandler(cpTokenLogin(), crossPlatform), context));
        }

        @Override
        public void injectInAppPurchaseService(InAppPurchaseService service) {
            MobileIapRepository iap = iapRepository();
            EnvUseCase env = new EnvUseCase(account, iap);
            IapExecuteManager executor = executeManager(env);
            InAppPurchaseServiceInjector.injectBinder(service, new InAppPurchaseStub(new InMemoryStringCache(), env,
                    new IsBillingSupportedUseCase(executor), new ProductDetailsUseCase(iap, executor),
                    new IapGetPurchasesUseCase(iap, executor), new ConsumeUseCase(iap, executor),
                    new ManageRecurringUseCase(iap, executor)));
        }

        @Override
        public void injectInAppGlobalPurchaseService(InAppGlobalPurchaseService service) {
            MobileIapRepository iap = iapRepository();
            EnvUseCase env = new EnvUseCase(account, iap);
            IapExecuteManager executor = executeManager(env);
            InAppGlobalPurchaseServiceInjector.injectBinder(service, new InAppGlobalPurchaseStub(new InMemoryStringCache(), env,
                    new IsBillingSupportedUseCase(executor), new ProductDetailsUseCase(iap, executor),
                    new IapGetPurchasesUseCase(iap, executor), new AcknowledgeUseCase(iap, executor),
                    new ConsumeUseCase(iap, executor), new ManageRecurringUseCase(iap, executor)));
        }

        @Override
        public void injectIapService(IapService service) {
            ClientSessionManager sessions = new ClientSessionManager(new ClientRegistry(),
                    new app.signature.HashListProvider(context, new SignedHashUseCase(storeHashes()), settings(), device()), device());
            UserAuthUseCase userAuth = new UserAuthUseCase(cpTokenLogin(), tokenLogin(), account, socialLoginRetry(), resources);
            WorkIapCommandUseCase command = new WorkIapCommandUseCase(context, notExpected(TelephonyProvider.class), userAuth,
                    new InAppQueryV16UseCase(new ServerConfigImpl(urls)), settings());
            IapService_MembersInjector.injectIapRequestStub(service, new IapRequestStub(new HandShakeUseCase(sessions, device()),
                    new RequestStubUseCase(sessions), new MakeIntentUseCase(sessions), new CommandUseCase(sessions, command)));
        }

        @Override
        public void injectSecuredService(com.valralio.ipc.inhouse.SecuredService service) {
            com.valralio.ipc.inhouse.SecuredService_MembersInjector.injectInhouseRequestStub(service,
                    inhouseStub(com.valralio.ipc.inhouse.InhouseRequestStub::new));
        }

        @Override
        public void injectFreePassService(com.valralio.ipc.inhouse.FreePassService service) {
            com.valralio.ipc.inhouse.FreePassService_MembersInjector.injectInhouseRequestStub(service,
                    inhouseStub(com.valralio.ipc.inhouse.FreePassRequestStub::new));
        }

        /** Both in-house request stubs take the same use cases (AppComponent's inhouseRequestStub() / freePassRequestStub()). */
        private <T> T inhouseStub(InhouseStubFactory<T> stub) {
            app.inhouse.InhouseRepository inhouse = new app.inhouse.InhouseRepository(new ClientRegistry(),
                    new app.signature.HashListProvider(context, new SignedHashUseCase(storeHashes()), settings(), device()), device());
            repository.PurchaseRepository purchases = notExpected(repository.PurchaseRepository.class);
            app.usecase.InhousePurchaseUseCase purchase = new app.usecase.InhousePurchaseUseCase(purchases);
            app.usecase.PaymentInfoUseCase paymentInfo = new app.usecase.PaymentInfoUseCase(purchases);
            MemberRepository member = memberServer();
            return stub.create(context, telephony(),
                            new com.valralio.ipc.inhouse.usecase.stub.HandShakeUseCase(inhouse, device()),
                            new com.valralio.ipc.inhouse.usecase.auth.UserLogOutUseCase(new member.usecase.LogoutUseCase(member), account, inhouse),
                            new com.valralio.ipc.inhouse.usecase.auth.UserWithDrawUseCase(new member.usecase.MemberWithdrawal(member), account, inhouse),
                            new com.valralio.ipc.inhouse.usecase.auth.UserAuthUseCase(context, new TokenLoginUseCase(resources, account, member),
                                    account, socialLoginRetry(), inhouse),
                            new com.valralio.ipc.inhouse.usecase.pay.GetPayResultUseCase(purchase, paymentInfo, inhouse, account),
                            new com.valralio.ipc.inhouse.usecase.stub.RequestStubUseCase(inhouse, account, settings()),
                            new com.valralio.ipc.inhouse.usecase.auth.UserAutoUpdateUseCase(new login.AutoUpdateUseCase(
                                    notExpected(repository.AutoUpdateRepository.class), account,
                                    notExpected(settings.SettingsRepository.class)), inhouse),
                            new com.valralio.ipc.inhouse.usecase.pay.RequestPaymentUseCase(purchase, inhouse, account),
                            paymentInfo);
        }

        /** The member server: AppComponent's memberimpl.MemberRepositoryImpl over app.api.CcsDataSource on the server stand-in. */
        private MemberRepository memberServer() {
            app.api.CcsDataSource ccs = new app.api.CcsDataSource(answering(app.ccs.CcsHeaders.class),
                    new com.valralio.arm.network.CcsRetrofit(urls, new network.RetrofitProvider(new network.OkHttpClientFactory())),
                    new session.state.SessionHolder(), new nonce.NonceManager(), urls);
            app.member.LoginInfoSaver saver = new app.member.LoginInfoSaver(account, answering(provider.MultiSimProvider.class),
                    new app.identity.ExceptionsInfoStore(context));
            return new memberimpl.MemberRepositoryImpl(ccs, answering(provider.AppAssistProvider.class),
                    answering(provider.AppInfoManager.class), new membermapper.MemberMapper(), account, new memberimpl.MemberErrorMapper(),
                    telephony(), saver, new memberimpl.MemberRequestMapper(), new memberimpl.MemberResponseMapper(),
                    new memberimpl.MemberTermsMapper(), resources);
        }

        private MobileIapRepository iapRepository() {
            RetrofitServiceGenerator generator = new RetrofitServiceGenerator(new OkHttpRetrofitClient());
            return new MobileIapRepository(new InMemoryEnvModeCache(), new InMemoryStringCache(),
                    new IapExternDataSourceImpl(new CommercialExternRetrofit(urls, generator), new SandboxExternRetrofit(urls, generator)));
        }

        private IapExecuteManager executeManager(EnvUseCase env) {
            AppValidator validator = new AppValidator(storeHashes(), device());
            InAppLoginTokenUseCase loginToken = new InAppLoginTokenUseCase(context, account, crossPlatform, tokenLogin(),
                    cpTokenLogin(), socialLoginRetry());
            SendMessageUseCase log = new SendMessageUseCase(notExpected(DeviceInfoProvider.class), notExpected(MessageSender.class));
            return new IapExecuteManager(env, validator, account, loginToken, crossPlatform, log, cpTokenLogin());
        }

        private TokenLoginUseCase tokenLogin() {
            return new TokenLoginUseCase(resources, account, member);
        }

        private CpTokenLoginUseCase cpTokenLogin() {
            return new CpTokenLoginUseCase(member, crossPlatform);
        }

        private SocialLoginRetry socialLoginRetry() {
            return new SocialLoginRetry(account, notExpected(TelephonyProvider.class), new MdnLoginUseCase(resources, member),
                    new IdLoginUseCase(resources, member), new SocialAuthManager(context), new TelcoUseCase(member));
        }
    }

    interface InhouseStubFactory<T> {
        T create(Context context, TelephonyProvider telephony, com.valralio.ipc.inhouse.usecase.stub.HandShakeUseCase handShake,
                com.valralio.ipc.inhouse.usecase.auth.UserLogOutUseCase logOut, com.valralio.ipc.inhouse.usecase.auth.UserWithDrawUseCase withdraw,
                com.valralio.ipc.inhouse.usecase.auth.UserAuthUseCase auth, com.valralio.ipc.inhouse.usecase.pay.GetPayResultUseCase payResult,
                com.valralio.ipc.inhouse.usecase.stub.RequestStubUseCase requestStub,
                com.valralio.ipc.inhouse.usecase.auth.UserAutoUpdateUseCase autoUpdate,
                com.valralio.ipc.inhouse.usecase.pay.RequestPaymentUseCase payment, app.usecase.PaymentInfoUseCase paymentInfo);
    }

    /** The store account on the device: nobody, or a "mobile" account holding signedInToken. */
    private static AccountProvider account() {
        return (AccountProvider) Proxy.newProxyInstance(AccountProvider.class.getClassLoader(), new Class<?>[]{AccountProvider.class},
                (proxy, method, args) -> {
                    if (method.getReturnType() == LoginInfo.class) {
                        LoginInfo info = new LoginInfo();
                        if (signedInToken != null) {
                            info.setAccountType("mobile");
                            info.setLoginToken(signedInToken);
                        }
                        return info;
                    }
                    if (method.getReturnType() == void.class) {
                        // a sign-in saved (LoginInfoSaver): the account now holds its login token
                        if (args != null && args.length == 1 && args[0] instanceof LoginInfo) {
                            signedInToken = ((LoginInfo) args[0]).getLoginToken();
                        }
                        return null;
                    }
                    if (method.getReturnType() == boolean.class) return signedInToken != null;
                    if (method.getReturnType() == String.class) return "";
                    throw new AssertionError("not expected: AccountProvider." + method.getName());
                });
    }

    /** The calling app as the device sees it: every uid is CALLER, signed with CALLER_HASH. */
    private static DeviceProvider device() {
        return (DeviceProvider) Proxy.newProxyInstance(DeviceProvider.class.getClassLoader(), new Class<?>[]{DeviceProvider.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCallerPackageNames":
                        case "getUidSignatures":
                            return Collections.singletonList(CALLER);
                        case "getPackageNames":
                        case "getPackagesForUid":
                            return Collections.singletonList(CALLER);
                        case "getApkHashes":
                        case "getSignatures":
                        case "getSignatureHashes":
                            return CALLER.equals(args[0]) ? Collections.singletonList(callerHash) : Collections.emptyList();
                        case "isOnline":
                            return true;
                        case "hasPermission":
                            return context().checkCallingOrSelfPermission((String) args[0]) == PackageManager.PERMISSION_GRANTED;
                        default:
                            throw new AssertionError("not expected: DeviceProvider." + method.getName());
                    }
                });
    }

    /** The phone as the device reports it (TelephonyProviderImpl needs the real telephony service): fixed ids. */
    public static final String DEVICE_ID = "356938035643809";
    public static final String SUBSCRIBER_ID = "450050123456789";

    private static TelephonyProvider telephony() {
        return (TelephonyProvider) Proxy.newProxyInstance(TelephonyProvider.class.getClassLoader(), new Class<?>[]{TelephonyProvider.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDeviceId":
                            return DEVICE_ID;
                        case "getSubscriberId":
                            return SUBSCRIBER_ID;
                        default:
                            throw new AssertionError("not expected: TelephonyProvider." + method.getName());
                    }
                });
    }

    /** The device's settings ids (SettingsProvider's implementers are not in the tree): none set. */
    private static SettingsProvider settings() {
        return (SettingsProvider) Proxy.newProxyInstance(SettingsProvider.class.getClassLoader(), new Class<?>[]{SettingsProvider.class},
                (proxy, method, args) -> "");
    }

    private static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The signing hashes the store lists (CCS): CALLER_HASH for CALLER. */
    private static SignedHashRepository storeHashes() {
        return (SignedHashRepository) Proxy.newProxyInstance(SignedHashRepository.class.getClassLoader(),
                new Class<?>[]{SignedHashRepository.class}, (proxy, method, args) -> {
                    List<SignedHashResponseData> listed = new ArrayList<>();
                    for (Object packageName : (List<?>) args[1]) {
                        if (CALLER.equals(packageName)) listed.add(new SignedHashResponseData(CALLER, Collections.singletonList(CALLER_HASH)));
                    }
                    return new OneStoreResult.Success<>(listed);
                });
    }

    private static UrlManager urls() {
        return (UrlManager) Proxy.newProxyInstance(UrlManager.class.getClassLoader(), new Class<?>[]{UrlManager.class},
                (proxy, method, args) -> {
                    String url = serverUrl;
                    return new UrlConfig.IdcKoreaUrl(url, url, url, url, url, url, url, url, url, url, url, url, url, url, url,
                            url, url, url, url);
                });
    }

    /** An interface whose members answer empty: "" / false / 0 / an empty map / null (the header and SIM details the member calls read). */
    private static <T> T answering(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == String.class) return "";
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == java.util.Map.class) return Collections.emptyMap();
            if (r == app.device.info.SimInfo.class) return new app.device.info.SimInfo();
            return null;
        }));
    }

    private static <T> T notExpected(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            throw new AssertionError("not expected: " + type.getSimpleName() + "." + method.getName());
        }));
    }

    /** The app's HTTP client contract over plain OkHttp/Retrofit (its own implementation is not in the build yet). */
    static final class OkHttpRetrofitClient implements HttpClient {
        private final OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        private final List<Converter.Factory> converters = new ArrayList<>();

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
