/*
 * Wires the application's dependency graph. AppComponent.builder() collects the application
 * context module, and build() fills in the remaining modules and returns SingletonComponentImpl,
 * which creates each shared dependency lazily and then caches it. Nested builders derive child
 * components from that singleton: services, activity-retained, activity, view model, fragment,
 * view and view-inside-fragment. Each child keeps references to its parents and reads their cached
 * providers rather than holding copies. Scoped values are made on their first get() through
 * int-keyed switching providers, so building the graph constructs none of them. The children set
 * fields on Android entry points through static injector helpers and supply Hilt with the
 * view-model key and provider maps and the worker factory map.
 */
package com.valralio.component;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;


import com.google.common.collect.ImmutableSet;
import com.valralio.account.AuthenticationService;
import com.valralio.account.AuthenticatorActivity;
import com.valralio.arm.core.NonceManagerModule;
import com.valralio.arm.core.NonceManagerModule_ProvideNonceManagerFactory;
import com.valralio.arm.network.CcsRetrofit;
import com.valralio.arm.network.header.RequestHeaderManager;
import com.valralio.arm.repository.ArmDataSourceAndRepository;
import com.valralio.arm.usecase.ArmVerifiedTokenUseCase;
import com.valralio.component.inappads.InAppAdsActivity;
import com.valralio.component.inapppurchase.IapPaymentActivity;
import com.valralio.component.inapppurchase.OSCIapPaymentActivity;
import com.valralio.component.inapppurchase.SubscriptionManagementActivity;
import com.valralio.component.inapppurchase.SubscriptionPaymentActivity;
import com.valralio.component.ui.CommandActivity;
import com.valralio.component.ui.InhousePaymentActivity;
import com.valralio.component.ui.PayActivity;
import com.valralio.extern.auth.GlobalAuthService;
import com.valralio.extern.iap.InAppGlobalPurchaseService;
import com.valralio.extern.iap.InAppPurchaseService;
import com.valralio.extern.licensing.LicensingService;
import com.valralio.ipc.iap.FreePassService;
import com.valralio.ipc.iap.FreePassService_MembersInjector;
import com.valralio.ipc.iap.FreeRequestStub;
import com.valralio.ipc.iap.IapRequestStub;
import com.valralio.ipc.iap.IapService;
import com.valralio.ipc.iap.IapService_MembersInjector;
import com.valralio.ipc.iap.usecase.auth.UserAuthUseCase;
import com.valralio.ipc.iap.usecase.iap.CommandUseCase;
import com.valralio.ipc.iap.usecase.iap.InAppPurchaseV16SelfTestUseCase;
import com.valralio.ipc.iap.usecase.iap.InAppQueryV16UseCase;
import com.valralio.ipc.iap.usecase.iap.MakeIntentUseCase;
import com.valralio.ipc.iap.usecase.iap.WorkIapCommandUseCase;
import com.valralio.ipc.iap.usecase.stub.HandShakeUseCase;
import com.valralio.ipc.iap.usecase.stub.RequestStubUseCase;
import com.valralio.ipc.inhouse.FreePassRequestStub;
import com.valralio.ipc.inhouse.InhouseRequestStub;
import com.valralio.ipc.inhouse.SecuredService;
import com.valralio.ipc.inhouse.SecuredService_MembersInjector;
import com.valralio.ipc.inhouse.usecase.auth.UserAutoUpdateUseCase;
import com.valralio.ipc.inhouse.usecase.auth.UserLogOutUseCase;
import com.valralio.ipc.inhouse.usecase.auth.UserWithDrawUseCase;
import com.valralio.ipc.inhouse.usecase.pay.GetPayResultUseCase;
import com.valralio.ipc.inhouse.usecase.pay.RequestPaymentUseCase;
import com.valralio.member.ui.AuthCheckParentActivity;
import com.valralio.member.ui.MemberJoinFragment;
import com.valralio.member.ui.MemberJoinTermsFragment;
import com.valralio.member.ui.MemberLoginFragment;
import com.valralio.member.ui.MemberStartFragment;
import com.valralio.member.ui.MemberUsedIdFragment;
import com.valralio.ocbcard.OcbCardActivity;
import com.valralio.service.glide.OssGlideModule;
import com.valralio.service.ui.common.NetworkImageView;
import com.valralio.setupwizard.SetupLoginActivity;
import com.valralio.storeapi.membership.MembershipActivity;
import com.valralio.storeapi.payment.OnePaymentActivity;
import com.valralio.ui.specific.AuthStartActivity;
import com.valralio.ui.specific.AuthStartActivity_MembersInjector;
import com.valralio.ui.specific.AuthWebActivity;
import com.valralio.ui.specific.InstallProgressActivity;
import com.valralio.ui.specific.InstallProgressActivity_MembersInjector;
import com.valralio.ui.specific.IntegratedZenlaTorActivity;
import com.valralio.ui.specific.OneStoreMemberActivity;
import com.valralio.ui.specific.OneStoreMemberActivity_MembersInjector;
import com.valralio.ui.specific.OssStartActivity;
import com.valralio.ui.specific.OssStartActivityForCp;
import com.valralio.ui.specific.OssStartActivityForCp_MembersInjector;
import com.valralio.ui.specific.OssStartActivity_MembersInjector;
import com.valralio.ui.specific.WebSignInActivity;
import com.valralio.ui.specific.WebSignInActivity_MembersInjector;
import com.valralio.utils.worker.RenewingTokenWorker;
import com.valralio.utils.worker.RenewingTokenWorker_AssistedFactory;
import com.calbenor.gaa.slog.worker.SLogSendWorker;

import settingsui.ConfigFragmentInjector;
import settingsui.AccountFragment;

import setupui.SetupLoginActivityInjector;

import java.util.Map;
import java.util.Set;

import paymentui.PaymentActivityInjector;


import calbenor.service.data.extern.licensing.LicensingDataSource;
import calbenor.service.data.extern.purchase.PurchaseExternDataSource;
import calbenor.service.data.extern.purchase.SubscriptionDataSource;

import memberjoin.FindIdViewModel;
import memberjoin.FindIdViewModelKeyModule;
import memberjoin.ReJoinViewModel;
import memberjoin.FindIdViewModelFactoryKey;
import memberjoin.ReJoinViewModelKeyModule;
import memberjoin.FindIdViewModelKey;
import memberjoin.ReJoinViewModelKey;
import memberjoin.LoginViewModel;
import memberjoin.LoginViewModelFactoryKey;
import memberjoin.LoginViewModelKey;

import memberimpl.MemberTermsMapper;

/**
 * Holds no state of its own. builder() is the way in, and every component implementation is a
 * private nested class reached from the object that builder returns.
 */
public abstract class AppComponent {
    /**
     * Returns a new builder on each call. Builders share nothing, so two builders that each call
     * build() produce two unrelated sets of singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules handed to SingletonComponentImpl. This builder has a setter only for
     * the application context module, so the other six fields are still null when build() runs,
     * and build() creates each one with its no-argument constructor.
     */
    public static final class Builder {
        /**
         * Required. build() rejects a builder in which this field is still null.
         */
        private ApplicationContextModule applicationContextModule;
        /**
         * These six module fields default lazily in build(). Once set, they stay on the builder,
         * so a later build() reuses the same module objects.
         */
        private app.provider.ProviderFactory providerModule;
        private NonceManagerModule nonceManagerModule;
        private nonce.NonceModule nonceModule;
        private crossplatformmodule.CrossPlatformModule crossPlatformModule;
        private appservice.ServiceFactory userAgentModule;
        private api.retrofit.RetrofitModule sLogModule;

        /**
         * Returns this builder so the call can be chained straight into build().
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            // The module is passed through Preconditions.checkNotNull before it is stored. build() then checks the
            // stored field again, so leaving this setter uncalled does not get past build().
            applicationContextModule = (ApplicationContextModule) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Each call returns a new SingletonComponentImpl with empty caches. The caller has to keep
         * the first result for the life of the process, because a second graph would build its own
         * copies of every singleton.
         */
        public ArmEntryPointComponent build() {
            // The application context module has no default. Every provider that needs a Context
            // reads it through ApplicationContextModule_ProvideContextFactory.provideContext, so it must be present before the graph exists.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // A default module is created only while its field is null. After the first build()
            // the builder keeps these objects, so a second build() hands the same module instances
            // to the new graph.
            if (providerModule == null) {
                providerModule = new app.provider.ProviderFactory();
            }
            if (nonceManagerModule == null) {
                nonceManagerModule = new NonceManagerModule();
            }
            if (nonceModule == null) {
                nonceModule = new nonce.NonceModule();
            }
            if (crossPlatformModule == null) {
                crossPlatformModule = new crossplatformmodule.CrossPlatformModule();
            }
            if (userAgentModule == null) {
                userAgentModule = new appservice.ServiceFactory();
            }
            if (sLogModule == null) {
                sLogModule = new api.retrofit.RetrofitModule();
            }
            // The constructor runs all four initialize steps before it returns. The graph that
            // comes back is fully wired, but none of its dependencies has been built yet.
            return new SingletonComponentImpl(applicationContextModule, providerModule, nonceManagerModule, nonceModule,
                    crossPlatformModule, userAgentModule, sLogModule);
        }

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {}
    }

    /**
     * Each dependency lives in a dagger.internal.Provider field that wraps a SingletonSwitchingProvider whose int id
     * selects a case in get(). A field whose name starts with "switching" keeps the unwrapped
     * provider so it can be reused. Private factory methods such as renewTokenUseCase() return a
     * new object on every call.
     */
    private static final class SingletonComponentImpl extends ArmEntryPointComponent {
        /**
         * Each provider field below is assigned exactly once, inside one of initialize through
         * initialize4. The switching cases and the factory methods read them at call time through
         * the singletonComponentImpl reference.
         */
        private dagger.internal.Provider resourceProviderProvider;
        private dagger.internal.Provider licensingRepositoryProvider;
        private dagger.internal.Provider appPlayerProviderProvider;
        private dagger.internal.Provider licenseResultMapperProvider;
        private dagger.internal.Provider crossPlatformProviderProvider;
        private dagger.internal.Provider iapRequesterProvider;
        private dagger.internal.Provider nonceHolderProvider;
        private dagger.internal.Provider inhouseRequesterProvider;
        private dagger.internal.Provider sessionHolderProvider;
        private dagger.internal.Provider updateRemoteDataSourceProvider;
        /**
         * A field prefixed with switching holds the same SingletonSwitchingProvider that its
         * DoubleCheck partner wraps. Its get() builds a new object on every call, so reading
         * through it instead of the wrapped field bypasses the cached instance.
         */
        private dagger.internal.Provider switchingCcsHeaderProvider;
        private dagger.internal.Provider switchingAutoUpdateRepository;
        private dagger.internal.Provider ccsHeaderProviderProvider;
        private dagger.internal.Provider autoUpdateRepositoryProvider;
        private dagger.internal.Provider ccsServiceFactoryProvider;
        private dagger.internal.Provider ccsRemoteDataSourceProvider;
        private dagger.internal.Provider switchingMemberRepository;
        private dagger.internal.Provider memberRepositoryProvider;
        private dagger.internal.Provider renewingTokenWorkerFactoryProvider;
        private dagger.internal.Provider logLocalDataSourceProvider;
        private dagger.internal.Provider logApiProvider;
        private dagger.internal.Provider logRemoteDataSourceProvider;
        private dagger.internal.Provider sLogSendWorkerFactoryProvider;
        private dagger.internal.Provider appLifecycleObserverProvider;
        private dagger.internal.Provider switchingSubscriptionDataSource;
        private dagger.internal.Provider subscriptionDataSourceProvider;
        private dagger.internal.Provider switchingSubscriptionRepository;
        private dagger.internal.Provider subscriptionRepositoryProvider;
        private dagger.internal.Provider switchingPlatformRepository;
        private dagger.internal.Provider platformRepositoryProvider;
        private dagger.internal.Provider loginStateRepositoryProvider;
        private dagger.internal.Provider switchingMdnRepository;
        private dagger.internal.Provider mdnRepositoryProvider;
        private dagger.internal.Provider switchingServerConfig;
        private dagger.internal.Provider serverConfigProvider;
        private dagger.internal.Provider userAgentProviderProvider;
        private dagger.internal.Provider purchaseServiceFactoryProvider;
        private dagger.internal.Provider purchaseRemoteDataSourceProvider;
        private dagger.internal.Provider switchingPaymentRepository;
        private dagger.internal.Provider paymentRepositoryProvider;
        private dagger.internal.Provider paymentLogUseCaseProvider;
        private dagger.internal.Provider switchingAppInfoProvider;
        private dagger.internal.Provider commonUtilProvider;
        private dagger.internal.Provider appInfoProviderProvider;
        private dagger.internal.Provider textCheckerProvider;
        private dagger.internal.Provider telephonyProviderProvider;
        private dagger.internal.Provider switchingMemoryCache;
        private dagger.internal.Provider urlManagerProvider;
        private dagger.internal.Provider memoryCacheProvider;
        private dagger.internal.Provider switchingHttpClientProvider;
        private dagger.internal.Provider switchingUserRepository;
        private dagger.internal.Provider httpClientProviderProvider;
        private dagger.internal.Provider userRepositoryProvider;
        private dagger.internal.Provider ccsRetrofitProvider;
        private dagger.internal.Provider switchingProductDataMapper;
        private dagger.internal.Provider nonceManagerProvider;
        private dagger.internal.Provider productDataMapperProvider;
        private dagger.internal.Provider switchingDeviceProvider;
        private dagger.internal.Provider switchingPurchaseDataMapper;
        private dagger.internal.Provider deviceProviderProvider;
        private dagger.internal.Provider purchaseDataMapperProvider;
        private dagger.internal.Provider switchingAppAssistProvider;
        private dagger.internal.Provider switchingPurchaseExternDataSource;
        private dagger.internal.Provider appAssistProviderProvider;
        private dagger.internal.Provider purchaseExternDataSourceProvider;
        private dagger.internal.Provider settingsProviderProvider;
        private dagger.internal.Provider switchingInAppPurchaseRepository;
        private dagger.internal.Provider switchingAccountProvider;
        private dagger.internal.Provider inAppPurchaseRepositoryProvider;
        private dagger.internal.Provider accountProviderProvider;
        private dagger.internal.Provider purchaseProcessorProvider;
        private dagger.internal.Provider switchingMultiSimProvider;
        private dagger.internal.Provider switchingLicensingDataSource;
        private dagger.internal.Provider multiSimProviderProvider;
        private dagger.internal.Provider licensingDataSourceProvider;
        private dagger.internal.Provider switchingResourceProvider;
        private dagger.internal.Provider switchingLicensingRepository;
        /**
         * Self-reference handed to every switching provider and child builder. The nested classes
         * are static, so this is how they reach the fields of this instance.
         */
        private final SingletonComponentImpl singletonComponentImpl = this;
        /**
         * providerModule serves ids 2, 8 and 16, nonceManagerModule id 5, crossPlatformModule id
         * 17, nonceModule id 18, sLogModule ids 22 to 24, and userAgentModule id 32.
         * applicationContextModule supplies every Context.
         */
        private final app.provider.ProviderFactory providerModule;
        private final ApplicationContextModule applicationContextModule;
        private final NonceManagerModule nonceManagerModule;
        private final crossplatformmodule.CrossPlatformModule crossPlatformModule;
        private final nonce.NonceModule nonceModule;
        private final api.retrofit.RetrofitModule sLogModule;
        private final appservice.ServiceFactory userAgentModule;

        /**
         * Builds a new use case on each call. The RenewingTokenWorker assisted factory (id 9) is
         * the only caller, so each worker gets its own instance, while the account and multi-SIM
         * providers inside it are the shared singletons.
         */
        private app.auth.RenewingTokenUseCase renewTokenUseCase() {
            return new app.auth.RenewingTokenUseCase((account.AccountProvider) accountProviderProvider.get(),
                    (provider.MultiSimProvider) multiSimProviderProvider.get(), ciLoginUseCase());
        }

        /**
         * Fresh on each call, and used only by armDataSourceAndRepository(). It takes its
         * nonce.NonceManager from nonceManagerProvider (id 5, made through NonceManagerModule).
         * clientHeader() and the data sources read nonceHolderProvider (id 18), which comes from a
         * different module.
         */
        private RequestHeaderManager requestHeaderManager() {
            return new RequestHeaderManager((provider.DeviceProvider) deviceProviderProvider.get(),
                    (provider.TelephonyProvider) telephonyProviderProvider.get(),
                    (provider.AppAssistProvider) appAssistProviderProvider.get(),
                    (nonce.NonceManager) nonceManagerProvider.get(), (provider.SettingsProvider) settingsProviderProvider.get());
        }

        /**
         * Only switching case 15 calls this. It builds new telephonyHeader() and clientHeader()
         * objects, but in practice it runs when id 15 is first resolved, because
         * ccsHeaderProviderProvider caches the RequestHeaderProvider that wraps its result.
         */
        private app.header.HeaderBuilder headerBuilder() {
            return new app.header.HeaderBuilder(telephonyHeader(), (provider.AppPlayerProvider) appPlayerProviderProvider.get(),
                    (provider.DeviceProvider) deviceProviderProvider.get(),
                    (provider.AppAssistProvider) appAssistProviderProvider.get(),
                    (provider.AppInfoManager) appInfoProviderProvider.get(), clientHeader(),
                    (session.state.SessionHolder) sessionHolderProvider.get(),
                    (provider.SettingsProvider) settingsProviderProvider.get());
        }

        /**
         * Combines three fresh login use cases (tokenLoginUseCase, checkLoginUseCase and
         * checkMemberUseCase) with a new SocialAuthManager, so each call allocates five objects.
         * It is called by purchaseAuthUseCase, platformLoginUseCase and the service-level auth use
         * cases.
         */
        private login.SocialLoginRetry autoLoginUseCase() {
            return new login.SocialLoginRetry((account.AccountProvider) accountProviderProvider.get(),
                    (provider.TelephonyProvider) telephonyProviderProvider.get(), tokenLoginUseCase(), checkLoginUseCase(),
                    systemUtil(), checkMemberUseCase());
        }

        /**
         * Pairs the local log source (id 22) with the remote one (id 23). Both are cached, so
         * building a new use case on each call is cheap. Callers are the log worker factory (id
         * 21), IapExecuteManager (id 45) and SubscriptionViewModel.
         */
        private usecase.SendMessageUseCase sendLogUseCase() {
            return new usecase.SendMessageUseCase((domain.DeviceInfoProvider) logLocalDataSourceProvider.get(), (domain.MessageSender) logRemoteDataSourceProvider.get());
        }

        /**
         * Only SettingRepositoryImpl (id 40) uses this store, so it is constructed when id 40 is
         * first resolved and then lives inside that cached repository.
         */
        private app.ccs.repository.SettingLocalDataStore userLocalDataSource() {
            // ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule) is the common way to obtain the Context in this
            // file. All Context-taking constructors use it.
            return new app.ccs.repository.SettingLocalDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Only case 52 calls this, to build app.datasource.CcsDataSource. It combines the cached
         * UrlManager with a fresh retrofitFactory() result.
         */
        private api3.RetrofitFactory updateServiceFactory() {
            return new api3.RetrofitFactory((urlmanager.UrlManager) urlManagerProvider.get(), retrofitFactory());
        }

        /**
         * Returns a new SocialAuthManager on each call. autoLoginUseCase, accountHelper and the
         * view-model login flow each get their own instance.
         */
        private app.social.auth.SocialAuthManager systemUtil() {
            return new app.social.auth.SocialAuthManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * The TelcoUseCase wraps the cached member repository (id 13). The first call anywhere in
         * the process therefore builds the whole member chain, including the CCS data source (id
         * 14) and its header provider (id 15).
         */
        private telco.TelcoUseCase checkMemberUseCase() {
            return new telco.TelcoUseCase((repository.MemberRepository) memberRepositoryProvider.get());
        }

        /**
         * Fresh on each call, over three cached providers. renewTokenUseCase, purchaseAuthUseCase,
         * licenseAuthUseCase and the service auth handlers each get their own instance.
         */
        private login.TokenLoginUseCase ciLoginUseCase() {
            return new login.TokenLoginUseCase((provider.ResourceProvider) resourceProviderProvider.get(),
                    (account.AccountProvider) accountProviderProvider.get(),
                    (repository.MemberRepository) memberRepositoryProvider.get());
        }

        /**
         * Only case 10 calls this, so it runs once, while the AccountProviderImpl singleton is
         * being constructed. systemUtil() inside it adds a second Context-based object.
         */
        private account2.AccountFollowUp accountHelper() {
            return new account2.AccountFollowUp(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), systemUtil());
        }

        /**
         * Each call builds a new repository. The CCS data source (id 14) and the HashCacheProvider
         * (id 39) behind it are singletons, so whatever state they hold is shared by every
         * repository instance built here, including the one that ViewModelComponentImpl builds.
         */
        private app.ccs.repository.ApkSignedHashRepositoryImpl ccsSignedDataSource() {
            return new app.ccs.repository.ApkSignedHashRepositoryImpl((app.api.CcsDataSource) ccsRemoteDataSourceProvider.get(),
                    (provider.HashCacheProvider) memoryCacheProvider.get());
        }

        /**
         * Used by IapExecuteManager (id 45). ViewModelComponentImpl has its own method of the same
         * name that builds the same type from this class's ccsSignedDataSource().
         */
        private app.iap.billing.AppValidator signedDataUseCase() {
            return new app.iap.billing.AppValidator(ccsSignedDataSource(), (provider.DeviceProvider) deviceProviderProvider.get());
        }

        /**
         * Both DeviceProviderImpl (id 6) and DefaultAppInfoProvider (id 7) receive a
         * DeviceInfoHelper from here. Since each call builds a new one, the two singletons hold
         * separate helpers.
         */
        private app.device.DeviceInfoHelper appPreferences() {
            return new app.device.DeviceInfoHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Backs getArmVerifiedTokenUseCase(). The CcsRetrofit (id 0) and the nonce manager (id 5)
         * are shared, and the header manager is new on each call.
         */
        private ArmDataSourceAndRepository armDataSourceAndRepository() {
            return new ArmDataSourceAndRepository((CcsRetrofit) ccsRetrofitProvider.get(),
                    (nonce.NonceManager) nonceManagerProvider.get(), requestHeaderManager());
        }

        /**
         * The declared return type is http.HttpClient. The object returned is a
         * network.RetrofitProvider around the cached OkHttpClientFactory (id 4). Ids 0, 20 and 36,
         * updateServiceFactory and every service creator call this, so each one gets its own
         * RetrofitProvider over one shared client factory.
         */
        private http.HttpClient retrofitFactory() {
            return new network.RetrofitProvider((http.HttpClientFactory) httpClientProviderProvider.get());
        }

        /**
         * Fresh on each call. It is used by purchaseAuthUseCase, IapExecuteManager (id 45),
         * licenseAuthUseCase, userAuthUseCase and the CpTokenLoginHandler (service id 1).
         * ViewModelComponentImpl defines a method with the same body.
         */
        private login.CpTokenLoginUseCase crossPlatformLoginUseCase() {
            return new login.CpTokenLoginUseCase((repository.MemberRepository) memberRepositoryProvider.get(),
                    (crossplatform.CrossPlatformProvider) crossPlatformProviderProvider.get());
        }

        /**
         * Reads seven cached providers. Its nonce.NonceManager comes from the nonce holder (id
         * 18), not from id 5, which requestHeaderManager() reads.
         */
        private app.httpheaders.CipherHeaderBuilder clientHeader() {
            return new app.httpheaders.CipherHeaderBuilder((provider.DeviceProvider) deviceProviderProvider.get(),
                    (provider.TelephonyProvider) telephonyProviderProvider.get(),
                    (provider.SettingsProvider) settingsProviderProvider.get(),
                    (provider.AppInfoManager) appInfoProviderProvider.get(),
                    (provider.AppAssistProvider) appAssistProviderProvider.get(),
                    (crossplatform.CrossPlatformProvider) crossPlatformProviderProvider.get(),
                    (nonce.NonceManager) nonceHolderProvider.get());
        }

        /**
         * Two callers: memberHeaderFactory() (inside id 13) and SettingRepositoryImpl (id 40).
         * Each gets its own ExceptionsInfoStore.
         */
        private app.identity.ExceptionsInfoStore deviceLocalSource() {
            return new app.identity.ExceptionsInfoStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Only requestFactory() uses this, and that in turn feeds ids 49 and 50.
         */
        private app.usecase.SignedHashUseCase signedDataCacheUseCase() {
            return new app.usecase.SignedHashUseCase(ccsSignedDataSource());
        }

        /**
         * Only adIdDataSource() calls this, so each ad-id accessor chain starts from a new local
         * source.
         */
        private app.identity.GoogleAdIdProvider adIdLocalSource() {
            return new app.identity.GoogleAdIdProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * getAdvertisingIdProvider, getDummyAdIdUseCase and getLimitAdTrackingProvider each wrap a
         * new repository built here. Nothing about the ad id is cached at this level.
         */
        private app.ccs.repository.GoogleAdIdRepositoryImpl adIdDataSource() {
            return new app.ccs.repository.GoogleAdIdRepositoryImpl(adIdLocalSource());
        }

        /**
         * Ids 49 and 50 each call this once when they are first resolved, so ClientSessionManager
         * and InhouseRepository hold separate HashListProvider instances. Each instance carries
         * its own SignedHashUseCase.
         */
        private app.signature.HashListProvider requestFactory() {
            return new app.signature.HashListProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), signedDataCacheUseCase(),
                    (provider.SettingsProvider) settingsProviderProvider.get(),
                    (provider.DeviceProvider) deviceProviderProvider.get());
        }

        /**
         * Only headerBuilder() calls this, and it wraps the cached telephony provider (id 2).
         */
        private app.request.header.TelephonyHeaderBuilder telephonyHeader() {
            return new app.request.header.TelephonyHeaderBuilder((provider.TelephonyProvider) telephonyProviderProvider.get());
        }

        /**
         * Builds a new HiltWorkerFactory around a new workerFactoryMap() on each call.
         * injectOneStoreAppMembers is the only caller, so the app holds the instance it was given.
         */
        private HiltWorkerFactory workerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
        }

        /**
         * Used by EventRepositoryImpl (id 28), which calls it once, and by getRewardApi(), which
         * builds a new one on each call.
         */
        private app.iaa.IaaRepository platformServiceFactory() {
            return new app.iaa.IaaRepository((urlmanager.UrlManager) urlManagerProvider.get(),
                    retrofitFactory());
        }

        /**
         * This creator, productServiceCreator and subscriptionServiceCreator each pair the cached
         * UrlManager with a new RetrofitServiceGenerator. Ids 27 and 44 both call the first two,
         * so those data sources never share creator objects.
         */
        private network.service.CommercialExternRetrofit purchaseServiceCreator() {
            return new network.service.CommercialExternRetrofit((urlmanager.UrlManager) urlManagerProvider.get(),
                    externServiceFactory());
        }

        /**
         * Used by IapExecuteManager (id 45) and by the purchase stubs (service ids 2 and 3). Its
         * repository is MobileIapRepository (id 41), so the first call resolves the two in-memory
         * caches (ids 42 and 43) and the extern data source (id 44).
         */
        private app.iap.billing.EnvUseCase purchaseHistoryUseCase() {
            return new app.iap.billing.EnvUseCase((account.AccountProvider) accountProviderProvider.get(),
                    (repository.IapRepository) inAppPurchaseRepositoryProvider.get());
        }

        /**
         * Shares the UrlManager with the other creators, but each call builds its own retrofit
         * chain through externServiceFactory().
         */
        private network.service.SandboxExternRetrofit productServiceCreator() {
            return new network.service.SandboxExternRetrofit((urlmanager.UrlManager) urlManagerProvider.get(),
                    externServiceFactory());
        }

        /**
         * Called only from autoLoginUseCase().
         */
        private login.IdLoginUseCase checkLoginUseCase() {
            return new login.IdLoginUseCase((provider.ResourceProvider) resourceProviderProvider.get(),
                    (repository.MemberRepository) memberRepositoryProvider.get());
        }

        /**
         * One call allocates eight new objects: this use case, ciLoginUseCase,
         * crossPlatformLoginUseCase, and autoLoginUseCase with the four objects autoLoginUseCase
         * builds. Only IapExecuteManager (id 45) calls it, and that result is cached.
         */
        private app.iap.billing.InAppLoginTokenUseCase purchaseAuthUseCase() {
            return new app.iap.billing.InAppLoginTokenUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    (account.AccountProvider) accountProviderProvider.get(),
                    (crossplatform.CrossPlatformProvider) crossPlatformProviderProvider.get(), ciLoginUseCase(),
                    crossPlatformLoginUseCase(), autoLoginUseCase());
        }

        /**
         * Each call yields a new generator, which holds its own RetrofitProvider from
         * retrofitFactory().
         */
        private network.service.RetrofitServiceGenerator externServiceFactory() {
            return new network.service.RetrofitServiceGenerator(retrofitFactory());
        }

        /**
         * The wiring is split across four methods. All four have to finish before any provider's
         * get() runs, because the switching cases read sibling fields at call time, and a field
         * that is still null would throw NullPointerException. The constructor guarantees this by
         * calling them in sequence.
         */
        private void initialize(ApplicationContextModule applicationContextModuleParam, app.provider.ProviderFactory providerModuleParam,
                NonceManagerModule nonceManagerModuleParam, nonce.NonceModule nonceModuleParam,
                crossplatformmodule.CrossPlatformModule crossPlatformModuleParam,
                appservice.ServiceFactory userAgentModuleParam, api.retrofit.RetrofitModule sLogModuleParam) {
            // Ids only select switch cases. Creating a DoubleCheck wrapper runs no case, so the
            // order of assignments inside these methods makes no difference, except for the
            // payment repository that is split between initialize2 and initialize3.
            appInfoProviderProvider = DoubleCheck.provider(switchingAppInfoProvider = new SingletonSwitchingProvider(singletonComponentImpl, 3));
            // Id 2 is built by providerModule.createDeviceInfoProvider from the Context and app
            // info (id 3), and is read everywhere as provider.TelephonyProvider.
            telephonyProviderProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 2));
            // UrlManager (id 1) depends only on telephony (id 2) and app info (id 3), yet nearly
            // every network object in the graph reads it.
            urlManagerProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 1));
            httpClientProviderProvider = DoubleCheck.provider(switchingHttpClientProvider = new SingletonSwitchingProvider(singletonComponentImpl, 4));
            // Trace of the first get(): DoubleCheck finds nothing cached and runs case 0. Case 0
            // asks urlManagerProvider for case 1. Case 1 needs telephony (case 2) and app info
            // (case 3), and case 2 reads app info again, which is now cached. retrofitFactory()
            // then wraps the client factory from case 4. Later calls return the stored CcsRetrofit
            // without running any case.
            ccsRetrofitProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 0));
            // Id 5 and nonceHolderProvider (id 18) come from different modules, and each call site
            // picks one by field. Keep that choice when editing a constructor argument list.
            nonceManagerProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 5));
            deviceProviderProvider = DoubleCheck.provider(switchingDeviceProvider = new SingletonSwitchingProvider(singletonComponentImpl, 6));
            appAssistProviderProvider = DoubleCheck.provider(switchingAppAssistProvider = new SingletonSwitchingProvider(singletonComponentImpl, 7));
            settingsProviderProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 8));
            // The account provider (id 10) needs settings (id 8) and accountHelper(), so resolving
            // it also resolves telephony and app info through id 8.
            accountProviderProvider = DoubleCheck.provider(switchingAccountProvider = new SingletonSwitchingProvider(singletonComponentImpl, 10));
            multiSimProviderProvider = DoubleCheck.provider(switchingMultiSimProvider = new SingletonSwitchingProvider(singletonComponentImpl, 11));
            resourceProviderProvider = DoubleCheck.provider(switchingResourceProvider = new SingletonSwitchingProvider(singletonComponentImpl, 12));
            appPlayerProviderProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 16));
            // Id 17 comes from the CrossPlatformModule static factory, using the Context and app
            // info.
            crossPlatformProviderProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 17));
            nonceHolderProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 18));
            sessionHolderProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 19));
            // Id 15 is registered here, but the data sources that use it (ids 14, 35 and 52) are
            // registered in later initialize methods. Since nothing resolves yet, that split has
            // no effect.
            ccsHeaderProviderProvider = DoubleCheck.provider(switchingCcsHeaderProvider = new SingletonSwitchingProvider(singletonComponentImpl, 15));
        }

        private void initialize2(ApplicationContextModule applicationContextModuleParam, app.provider.ProviderFactory providerModuleParam,
                NonceManagerModule nonceManagerModuleParam, nonce.NonceModule nonceModuleParam,
                crossplatformmodule.CrossPlatformModule crossPlatformModuleParam,
                appservice.ServiceFactory userAgentModuleParam, api.retrofit.RetrofitModule sLogModuleParam) {
            // The API service factory (id 20) is only read by the CCS data source (id 14), which
            // is registered in the next statement.
            ccsServiceFactoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 20));
            ccsRemoteDataSourceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 14));
            // Many use cases read this singleton. Its first resolution builds MemberRepositoryImpl
            // with five mapper objects created inline in case 13 and a LoginInfoSaver from
            // memberHeaderFactory().
            memberRepositoryProvider = DoubleCheck.provider(switchingMemberRepository = new SingletonSwitchingProvider(singletonComponentImpl, 13));
            // The two worker factory providers go through SingleCheck.provider rather than DoubleCheck.provider like the
            // rest. Keep that distinction if ids 9 or 21 are moved.
            renewingTokenWorkerFactoryProvider = SingleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 9));
            // Log pipeline: local data source (22), API service (24) and remote data source (23),
            // which reads the API provider. sLogModule creates all three.
            logLocalDataSourceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 22));
            logApiProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 24));
            logRemoteDataSourceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 23));
            // SingleCheck does not lock, so two threads making the first call at the same moment
            // could each build an assisted factory. Either factory builds workers the same way.
            sLogSendWorkerFactoryProvider = SingleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 21));
            // Id 25 returns whatever PaymentServiceFactory.INSTANCE.createPaymentService produces.
            // injectOneStoreAppMembers reads it as p9.EmulateListener.
            appLifecycleObserverProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 25));
            // The subscription repository (26) reads the subscription data source (27). Both are
            // cached, so SubscriptionViewModel and the subscription use cases share one
            // repository.
            subscriptionDataSourceProvider = DoubleCheck.provider(switchingSubscriptionDataSource = new SingletonSwitchingProvider(singletonComponentImpl, 27));
            subscriptionRepositoryProvider = DoubleCheck.provider(switchingSubscriptionRepository = new SingletonSwitchingProvider(singletonComponentImpl, 26));
            // Id 28 yields EventRepositoryImpl. platformLoginUseCase() and InAppAdsViewModel read
            // it as ads.AdRepository.
            platformRepositoryProvider = DoubleCheck.provider(switchingPlatformRepository = new SingletonSwitchingProvider(singletonComponentImpl, 28));
            // Id 29 is cached, unlike most use cases in this file. getDialog() and every
            // loginRequestUseCase() share one FdsLoginInfoUseCase.
            loginStateRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 29));
            mdnRepositoryProvider = DoubleCheck.provider(switchingMdnRepository = new SingletonSwitchingProvider(singletonComponentImpl, 30));
            // WebUrlGenerator (id 31) is read by web activities, fragments, view models and the
            // Glide module factory, which all see one instance.
            serverConfigProvider = DoubleCheck.provider(switchingServerConfig = new SingletonSwitchingProvider(singletonComponentImpl, 31));
            userAgentProviderProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 32));
            purchaseServiceFactoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 36));
            purchaseRemoteDataSourceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 35));
            // Stored here without a wrapper, and wrapped only by the first statement of
            // initialize3. initialize2 therefore has to stay ahead of initialize3, or
            // paymentRepositoryProvider would be built from a null field.
            switchingPaymentRepository = new SingletonSwitchingProvider(singletonComponentImpl, 34);
        }

        private void initialize3(ApplicationContextModule applicationContextModuleParam, app.provider.ProviderFactory providerModuleParam,
                NonceManagerModule nonceManagerModuleParam, nonce.NonceModule nonceModuleParam,
                crossplatformmodule.CrossPlatformModule crossPlatformModuleParam,
                appservice.ServiceFactory userAgentModuleParam, api.retrofit.RetrofitModule sLogModuleParam) {
            // Wraps the switching provider stored at the end of initialize2. From here on, the
            // payment repository is cached like the rest.
            paymentRepositoryProvider = DoubleCheck.provider(switchingPaymentRepository);
            // Id 33 reads paymentRepositoryProvider when it is resolved. The preceding assignment
            // matters only because the field must exist by then.
            paymentLogUseCaseProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 33));
            commonUtilProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 37));
            textCheckerProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 38));
            // The in-app purchase repository (41) needs ids 42, 43 and 44. Registering them out of
            // numeric order has no effect.
            memoryCacheProvider = DoubleCheck.provider(switchingMemoryCache = new SingletonSwitchingProvider(singletonComponentImpl, 39));
            userRepositoryProvider = DoubleCheck.provider(switchingUserRepository = new SingletonSwitchingProvider(singletonComponentImpl, 40));
            productDataMapperProvider = DoubleCheck.provider(switchingProductDataMapper = new SingletonSwitchingProvider(singletonComponentImpl, 42));
            purchaseDataMapperProvider = DoubleCheck.provider(switchingPurchaseDataMapper = new SingletonSwitchingProvider(singletonComponentImpl, 43));
            purchaseExternDataSourceProvider = DoubleCheck.provider(switchingPurchaseExternDataSource = new SingletonSwitchingProvider(singletonComponentImpl, 44));
            inAppPurchaseRepositoryProvider = DoubleCheck.provider(switchingInAppPurchaseRepository = new SingletonSwitchingProvider(singletonComponentImpl, 41));
            // IapExecuteManager (id 45) is the heaviest singleton here. Its first get() runs every
            // step listed at case 45.
            purchaseProcessorProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 45));
            // The licensing verifier (46) reads the licensing data source (47), which pairs a new
            // licensingServiceFactory() with the cross-platform provider.
            licensingDataSourceProvider = DoubleCheck.provider(switchingLicensingDataSource = new SingletonSwitchingProvider(singletonComponentImpl, 47));
            licensingRepositoryProvider = DoubleCheck.provider(switchingLicensingRepository = new SingletonSwitchingProvider(singletonComponentImpl, 46));
            licenseResultMapperProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 48));
            // Ids 49 and 50 each create their own ClientRegistry and HashListProvider. The IPC
            // stubs share the one ClientSessionManager and the one InhouseRepository through these
            // cached fields.
            iapRequesterProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 49));
            inhouseRequesterProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 50));
            // Id 52 is the app.datasource.CcsDataSource that the auto-update repository in
            // initialize4 reads.
            updateRemoteDataSourceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(singletonComponentImpl, 52));
        }

        /**
         * Holds only the auto-update repository (id 51), which depends on id 52 registered just
         * before.
         */
        private void initialize4(ApplicationContextModule applicationContextModuleParam, app.provider.ProviderFactory providerModuleParam,
                NonceManagerModule nonceManagerModuleParam, nonce.NonceModule nonceModuleParam,
                crossplatformmodule.CrossPlatformModule crossPlatformModuleParam,
                appservice.ServiceFactory userAgentModuleParam, api.retrofit.RetrofitModule sLogModuleParam) {
            autoUpdateRepositoryProvider = DoubleCheck.provider(switchingAutoUpdateRepository = new SingletonSwitchingProvider(singletonComponentImpl, 51));
        }

        /**
         * Each call builds new worker-factory, multi-SIM and ad-id objects. Injecting the same app
         * twice replaces those three with fresh instances, while the trace manager from id 25
         * stays the same cached object.
         */
        private OneStoreApp injectOneStoreAppMembers(OneStoreApp app) {
            OneStoreAppMembersInjector.setWorkerFactory(app, workerFactory());
            OneStoreAppMembersInjector.setTraceManager(app,
                    (p9.EmulateListener) appLifecycleObserverProvider.get());
            OneStoreAppMembersInjector.setMultiSimUseCase(app, getMultiSimUseCase());
            // getAdvertisingIdProvider() builds a new use case, repository and local source for
            // this one field.
            OneStoreAppMembersInjector.setGoogleAdIdUseCase(app, getAdvertisingIdProvider());
            return app;
        }

        /**
         * Only case 47 calls this, so the licensing service factory lives inside LicenseChecker.
         */
        private app.licensing.ServiceFactory licensingServiceFactory() {
            return new app.licensing.ServiceFactory((urlmanager.UrlManager) urlManagerProvider.get(),
                    retrofitFactory());
        }

        /**
         * Only case 13 calls this, so the LoginInfoSaver and its ExceptionsInfoStore belong to the
         * member repository singleton.
         */
        private app.member.LoginInfoSaver memberHeaderFactory() {
            return new app.member.LoginInfoSaver((account.AccountProvider) accountProviderProvider.get(),
                    (provider.MultiSimProvider) multiSimProviderProvider.get(), deviceLocalSource());
        }

        // Worker class names mapped to their assisted factories
        private Map workerFactoryMap() {
            // The keys have to equal the workers' fully qualified class names, because
            // HiltWorkerFactory looks up the factory by the class name WorkManager passes in, so a
            // renamed or moved worker would find no entry. The values are the SingleCheck
            // providers, which create each assisted factory on the first lookup and keep it.
            return com.google.common.collect.ImmutableMap.of("com.valralio.utils.worker.RenewingTokenWorker",
                    renewingTokenWorkerFactoryProvider, "com.calbenor.gaa.slog.worker.SLogSendWorker",
                    sLogSendWorkerFactoryProvider);
        }

        /**
         * Called only from autoLoginUseCase(). The name differs from the type MdnLoginUseCase, so
         * search by type when tracing.
         */
        private login.MdnLoginUseCase tokenLoginUseCase() {
            return new login.MdnLoginUseCase((provider.ResourceProvider) resourceProviderProvider.get(),
                    (repository.MemberRepository) memberRepositoryProvider.get());
        }

        /**
         * Only case 27 calls this, which makes the subscription data source the only holder of a
         * PpExternRetrofit.
         */
        private network.service.PpExternRetrofit subscriptionServiceCreator() {
            return new network.service.PpExternRetrofit((urlmanager.UrlManager) urlManagerProvider.get(),
                    externServiceFactory());
        }

        /**
         * Accessors like this one return the cached singleton, so repeated calls give the same
         * object.
         */
        @Override
        public provider.DeviceProvider deviceProvider() {
            return (provider.DeviceProvider) deviceProviderProvider.get();
        }

        @Override
        public provider.AppInfoManager appInfoProvider() {
            return (provider.AppInfoManager) appInfoProviderProvider.get();
        }

        /**
         * Unlike the provider accessors, this builds a new use case, repository and local source
         * on each call. It also feeds injectOneStoreAppMembers, InAppAdsViewModel and the payment
         * activities.
         */
        @Override
        public app.usecase.GoogleAdIdUseCase getAdvertisingIdProvider() {
            return new app.usecase.GoogleAdIdUseCase(adIdDataSource());
        }

        @Override
        public provider.AppAssistProvider appAssistProvider() {
            return (provider.AppAssistProvider) appAssistProviderProvider.get();
        }

        /**
         * Reads loginStateRepositoryProvider (id 29), whose FdsLoginInfoUseCase needs the member
         * repository. The first call can therefore resolve the whole member chain from id 13 down.
         */
        @Override
        public login.DialogHolder getDialog() {
            return new login.DialogHolder((provider.DeviceProvider) deviceProviderProvider.get(),
                    (provider.TelephonyProvider) telephonyProviderProvider.get(),
                    (fds.FdsLoginInfoUseCase) loginStateRepositoryProvider.get());
        }

        /**
         * New helper on each call, built over the Context and the cached ResourceProvider (id 12).
         */
        @Override
        public account2.SocialPreferHelper getSocialPreferHelper() {
            return new account2.SocialPreferHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    (provider.ResourceProvider) resourceProviderProvider.get());
        }

        /**
         * Each call returns a new builder. The caller sets the Service before build(), and each
         * ServiceComponentImpl built this way caches its own binders.
         */
        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(singletonComponentImpl);
        }

        /**
         * New use case on each call, built from armDataSourceAndRepository().
         */
        @Override
        public ArmVerifiedTokenUseCase getArmVerifiedTokenUseCase() {
            return new ArmVerifiedTokenUseCase(armDataSourceAndRepository());
        }

        /**
         * New checker on each call, holding only the cached account provider.
         */
        @Override
        public app.auth.LoginExpiryChecker getCheckTokenRenewalUseCase() {
            return new app.auth.LoginExpiryChecker((account.AccountProvider) accountProviderProvider.get());
        }

        /**
         * Same data source chain as getAdvertisingIdProvider but a different wrapper type, also
         * built fresh on each call.
         */
        @Override
        public app.usecase.GoogleAdIdProvider getDummyAdIdUseCase() {
            return new app.usecase.GoogleAdIdProvider(adIdDataSource());
        }

        /**
         * Also called from injectOneStoreAppMembers and from the view-model mdnFlowUseCase(), and
         * each caller gets a new instance.
         */
        @Override
        public sim.MultiSimUseCase getMultiSimUseCase() {
            return new sim.MultiSimUseCase((provider.MultiSimProvider) multiSimProviderProvider.get(),
                    (account.AccountProvider) accountProviderProvider.get());
        }

        /**
         * The first read of subscriptionRepositoryProvider builds id 26, which builds id 27 with
         * three extern service creators.
         */
        @Override
        public app.iap.billing.EmoticonPlusUseCase getServiceSubscriptionStatusUseCase() {
            return new app.iap.billing.EmoticonPlusUseCase(
                    (repository.SubscriptionRepository) subscriptionRepositoryProvider.get());
        }

        @Override
        public provider.SettingsProvider getSettingsProvider() {
            return (provider.SettingsProvider) settingsProviderProvider.get();
        }

        @Override
        public provider.TelephonyProvider getTelephonyProvider() {
            return (provider.TelephonyProvider) telephonyProviderProvider.get();
        }

        @Override
        public account.AccountProvider accountProvider() {
            return (account.AccountProvider) accountProviderProvider.get();
        }

        /**
         * Calls accountProvider() rather than the field. Both return the cached id 10 instance,
         * while platformServiceFactory() is new on each call.
         */
        @Override
        public reward.RewardApi getRewardApi() {
            return new reward.RewardApi(platformServiceFactory(), accountProvider());
        }

        /**
         * ServerConfigImpl (id 31) over the UrlManager. getWebUrlGenerator() returns this same
         * object.
         */
        @Override
        public web.WebUrlGenerator serverConfig() {
            return (web.WebUrlGenerator) serverConfigProvider.get();
        }

        /**
         * The entry point through which the application object receives its fields; see
         * injectOneStoreAppMembers.
         */
        @Override
        public void injectOneStoreApp(OneStoreApp app) {
            injectOneStoreAppMembers(app);
        }

        /**
         * Third wrapper over a new adIdDataSource(). Nothing is shared with the other two ad-id
         * accessors.
         */
        @Override
        public app.usecase.GoogleAdIdEnabledUseCase getLimitAdTrackingProvider() {
            return new app.usecase.GoogleAdIdEnabledUseCase(adIdDataSource());
        }

        @Override
        public provider.AppPlayerProvider appPlayerProvider() {
            return (provider.AppPlayerProvider) appPlayerProviderProvider.get();
        }

        /**
         * Reads the platform repository (id 28) and the account provider, and adds a new
         * autoLoginUseCase() chain of five objects.
         */
        @Override
        public platformusecase.PlatformLoginUseCase platformLoginUseCase() {
            return new platformusecase.PlatformLoginUseCase((ads.AdRepository) platformRepositoryProvider.get(),
                    (account.AccountProvider) accountProviderProvider.get(), autoLoginUseCase());
        }

        /**
         * appAssistProvider, provideAppAssistProvider and getAppAssistProvider all return the same
         * cached id 7 object.
         */
        @Override
        public provider.AppAssistProvider provideAppAssistProvider() {
            return (provider.AppAssistProvider) appAssistProviderProvider.get();
        }

        /**
         * Id 30, AppPlayerPlatformRepositoryImpl over the CCS data source, is the object returned
         * as repository.MdnRepository.
         */
        @Override
        public repository.MdnRepository mdnRepository() {
            return (repository.MdnRepository) mdnRepositoryProvider.get();
        }

        /**
         * Returns an empty immutable set on each call, so no entries are contributed.
         */
        @Override
        public Set getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public provider.ResourceProvider resourceProvider() {
            return (provider.ResourceProvider) resourceProviderProvider.get();
        }

        /**
         * Delegates to resourceProvider(), so both names give the id 12 singleton.
         */
        @Override
        public provider.ResourceProvider getResourceProvider() {
            return resourceProvider();
        }

        @Override
        public provider.AppAssistProvider getAppAssistProvider() {
            return appAssistProvider();
        }

        @Override
        public web.WebUrlGenerator getWebUrlGenerator() {
            return serverConfig();
        }

        /**
         * New PermissionChecker on each call. The child components build the same type through
         * their own deviceUtil() methods.
         */
        @Override
        public app.util.PermissionChecker permissionChecker() {
            return new app.util.PermissionChecker((provider.DeviceProvider) deviceProviderProvider.get());
        }

        @Override
        public provider.TelephonyProvider telephonyProvider() {
            return (provider.TelephonyProvider) telephonyProviderProvider.get();
        }

        /**
         * New builder on each call. build() requires a SavedStateHandleHolder.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(singletonComponentImpl);
        }

        /**
         * Module fields are assigned before the four initialize calls. Nothing inside the
         * constructor calls get(), so every switching case runs only after all fields are set.
         */
        private SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam, app.provider.ProviderFactory providerModuleParam,
                NonceManagerModule nonceManagerModuleParam, nonce.NonceModule nonceModuleParam,
                crossplatformmodule.CrossPlatformModule crossPlatformModuleParam,
                appservice.ServiceFactory userAgentModuleParam, api.retrofit.RetrofitModule sLogModuleParam) {
            providerModule = providerModuleParam;
            applicationContextModule = applicationContextModuleParam;
            nonceManagerModule = nonceManagerModuleParam;
            crossPlatformModule = crossPlatformModuleParam;
            nonceModule = nonceModuleParam;
            sLogModule = sLogModuleParam;
            userAgentModule = userAgentModuleParam;
            initialize(applicationContextModuleParam, providerModuleParam, nonceManagerModuleParam, nonceModuleParam,
                    crossPlatformModuleParam, userAgentModuleParam, sLogModuleParam);
            initialize2(applicationContextModuleParam, providerModuleParam, nonceManagerModuleParam, nonceModuleParam,
                    crossPlatformModuleParam, userAgentModuleParam, sLogModuleParam);
            initialize3(applicationContextModuleParam, providerModuleParam, nonceManagerModuleParam, nonceModuleParam,
                    crossPlatformModuleParam, userAgentModuleParam, sLogModuleParam);
            initialize4(applicationContextModuleParam, providerModuleParam, nonceManagerModuleParam, nonceModuleParam,
                    crossPlatformModuleParam, userAgentModuleParam, sLogModuleParam);
        }

        /**
         * Holds only the owning component and an id. get() constructs a new object on every call,
         * so scoping comes only from the DoubleCheck or SingleCheck wrapper. A new dependency
         * needs an unused id (53 is next), a case in get(), and a wrapped registration in one of
         * the initialize methods.
         */
        private static final class SingletonSwitchingProvider implements dagger.internal.Provider {
            private final SingletonComponentImpl singletonComponentImpl;
            private final int id;

            SingletonSwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.id = id;
            }

            /**
             * Each case casts sibling providers' results to the expected types. A wrong pairing of
             * id and field therefore fails with ClassCastException at the first get(), not at
             * compile time.
             */
            @Override
            public Object get() {
                switch (id) {
                    case 0:
                        return new CcsRetrofit((urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get(),
                                singletonComponentImpl.retrofitFactory());
                    // Static factory call with telephony and app info. The UrlManager it returns
                    // is cached by urlManagerProvider.
                    case 1:
                        return urlmodule.UrlManagerFactory.create(
                                (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get());
                    case 2:
                        return singletonComponentImpl.providerModule.createDeviceInfoProvider(
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get());
                    // App info needs only the Context, so many other singletons bottom out at this
                    // leaf.
                    case 3:
                        return new app.info.StoreBuildInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
                    // No dependencies. Every retrofitFactory() call wraps this one cached client
                    // factory, and ids 32 and the Glide module read it directly.
                    case 4:
                        return new network.OkHttpClientFactory();
                    // Delegates to NonceManagerModule's static factory, passing the stored module.
                    case 5:
                        return NonceManagerModule_ProvideNonceManagerFactory.provideNonceManager(
                                singletonComponentImpl.nonceManagerModule);
                    // Ids 6 and 7 both call appPreferences(), so each gets its own
                    // DeviceInfoHelper.
                    case 6:
                        return new device2.DeviceProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get(),
                                singletonComponentImpl.appPreferences());
                    case 7:
                        return new app.info.DefaultAppInfoProvider(
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get(),
                                singletonComponentImpl.appPreferences());
                    // The settings provider (id 8) is made by providerModule.createSimInfoProvider
                    // from the Context, telephony and app info.
                    case 8:
                        return singletonComponentImpl.providerModule.createSimInfoProvider(
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get());
                    // The anonymous factory captures singletonComponentImpl, so each create call
                    // builds a RenewingTokenWorker with a fresh renewTokenUseCase(). WorkManager
                    // supplies the Context and WorkerParameters for each worker.
                    case 9:
                        return new RenewingTokenWorker_AssistedFactory() {
                            @Override
                            public RenewingTokenWorker create(Context context, WorkerParameters parameters) {
                                return new RenewingTokenWorker(context, parameters, singletonComponentImpl.renewTokenUseCase());
                            }
                        };
                    case 10:
                        return new account.AccountProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.SettingsProvider) singletonComponentImpl.settingsProviderProvider.get(),
                                singletonComponentImpl.accountHelper());
                    // The multi-SIM provider needs only the Context and telephony.
                    case 11:
                        return new app.telephony.SimInfoProvider2(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
                    // Needs only the Context, and is shared by most login use cases and several
                    // view models.
                    case 12:
                        return new resourceimpl.ResourceProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
                    // The five mappers are created inline, so this repository owns them and no
                    // other node in the graph shares them.
                    case 13:
                        return new memberimpl.MemberRepositoryImpl(
                                (app.api.CcsDataSource) singletonComponentImpl.ccsRemoteDataSourceProvider.get(),
                                (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get(),
                                new membermapper.MemberMapper(),
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                new memberimpl.MemberErrorMapper(),
                                (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                                singletonComponentImpl.memberHeaderFactory(), new memberimpl.MemberRequestMapper(),
                                new memberimpl.MemberResponseMapper(), new MemberTermsMapper(),
                                (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get());
                    // Resolving this data source resolves the header provider (id 15) and with it
                    // the device, telephony, settings and nonce singletons that headerBuilder()
                    // reads.
                    case 14:
                        return new app.api.CcsDataSource(
                                (app.ccs.CcsHeaders) singletonComponentImpl.ccsHeaderProviderProvider.get(),
                                (network.ApiServiceFactory) singletonComponentImpl.ccsServiceFactoryProvider.get(),
                                (session.state.SessionHolder) singletonComponentImpl.sessionHolderProvider.get(),
                                (nonce.NonceManager) singletonComponentImpl.nonceHolderProvider.get(),
                                (urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get());
                    // HeaderUtil is created inline, and headerBuilder() runs just this once per
                    // graph.
                    case 15:
                        return new app.request.header.RequestHeaderProvider(singletonComponentImpl.headerBuilder(),
                                new app.request.header.HeaderUtil());
                    // Id 16 is the app player provider, made by providerModule.createNonceProvider
                    // from the Context, device, telephony and app info.
                    case 16:
                        return singletonComponentImpl.providerModule.createNonceProvider(
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get(),
                                (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get());
                    case 17:
                        return crossplatformmodule.ProvideCrossPlatformProviderFactory.provide(
                                singletonComponentImpl.crossPlatformModule,
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get());
                    // Static factory over the stored nonceModule. Its result is read as
                    // nonce.NonceManager by the header builders and data sources.
                    case 18:
                        return nonce.ProvideNonceHolderFactory.provide(singletonComponentImpl.nonceModule);
                    // No dependencies. Ids 14 and 35 and headerBuilder() share the one cached
                    // instance.
                    case 19:
                        return new session.state.SessionHolder();
                    // API service factory read only by the CCS data source (id 14).
                    case 20:
                        return new network.ApiServiceFactory((urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get(),
                                singletonComponentImpl.retrofitFactory());
                    // Same pattern as id 9 but typed as the generic WorkerAssistedFactory. Each
                    // SLogSendWorker gets a new sendLogUseCase().
                    case 21:
                        return new WorkerAssistedFactory() {
                            @Override
                            public SLogSendWorker create(Context context, WorkerParameters parameters) {
                                return new SLogSendWorker(context, parameters, singletonComponentImpl.sendLogUseCase());
                            }
                        };
                    // Ids 22 to 24 all go through sLogModule. Id 23 resolves id 24 before building
                    // the remote source.
                    case 22:
                        return singletonComponentImpl.sLogModule.createLocalDataSource(
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
                    case 23:
                        return singletonComponentImpl.sLogModule.createRemoteDataSource(
                                (api.service.MessageApi) singletonComponentImpl.logApiProvider.get());
                    case 24:
                        return singletonComponentImpl.sLogModule.getService();
                    // Produced by a static factory instance rather than a constructor, and cached
                    // as appLifecycleObserverProvider.
                    case 25:
                        return payment.factory.PaymentServiceFactory.INSTANCE.createPaymentService(
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(),
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get());
                    case 26:
                        return new app.iap.SubscriptionRepositoryImpl(
                                (SubscriptionDataSource) singletonComponentImpl.subscriptionDataSourceProvider.get(),
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
                    // Combines three extern creators, each with its own retrofit chain over the
                    // shared client factory.
                    case 27:
                        return new app.iap.extern.SubscriptionDataSourceImpl(singletonComponentImpl.purchaseServiceCreator(),
                                singletonComponentImpl.productServiceCreator(),
                                singletonComponentImpl.subscriptionServiceCreator());
                    // Holds the CCS data source and a freshly built platformServiceFactory() for
                    // the life of the graph.
                    case 28:
                        return new app.ccs.repository.EventRepositoryImpl(
                                (app.api.CcsDataSource) singletonComponentImpl.ccsRemoteDataSourceProvider.get(),
                                singletonComponentImpl.platformServiceFactory(),
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
                    // Cached, so its member repository and account references are fixed once
                    // built.
                    case 29:
                        return new fds.FdsLoginInfoUseCase(
                                (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get(),
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
                    // Read by mdnRepository() and by
                    // ActivityComponentImpl.mdnLimitCancelUseCase().
                    case 30:
                        return new app.ccs.repository.AppPlayerPlatformRepositoryImpl(
                                (app.api.CcsDataSource) singletonComponentImpl.ccsRemoteDataSourceProvider.get());
                    case 31:
                        return new configimpl.ServerConfigImpl((urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get());
                    // Built by userAgentModule. ActivityComponentImpl.userAgentUseCase() reads it
                    // as appinfo.AppInfoRepository.
                    case 32:
                        return singletonComponentImpl.userAgentModule.createAppDataSource(
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get(),
                                (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get(),
                                (http.HttpClientFactory) singletonComponentImpl.httpClientProviderProvider.get(),
                                (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(),
                                (urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get());
                    // Reads paymentRepositoryProvider, the wrapper built from
                    // switchingPaymentRepository, so id 34 is resolved first.
                    case 33:
                        return new app.usecase.PaymentInfoUseCase(
                                (repository.PurchaseRepository) singletonComponentImpl.paymentRepositoryProvider.get());
                    // ValueSelector.INSTANCE is a static object passed in directly, not through a
                    // provider. The BMS data source (id 35) is resolved first.
                    case 34:
                        return new app.ccs.repository.PurchaseRepositoryImpl(
                                (app.api.CcsDataSource) singletonComponentImpl.ccsRemoteDataSourceProvider.get(),
                                (app.bms.payment.BmsPaymentDataSource) singletonComponentImpl.purchaseRemoteDataSourceProvider.get(),
                                app.pkginfo.ValueSelector.INSTANCE,
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
                    // Shares the CCS header provider, session holder, nonce holder and UrlManager
                    // with id 14, and also holds id 14 itself.
                    case 35:
                        return new app.bms.payment.BmsPaymentDataSource(
                                (app.ccs.CcsHeaders) singletonComponentImpl.ccsHeaderProviderProvider.get(),
                                (app.network.RetrofitFactory) singletonComponentImpl.purchaseServiceFactoryProvider.get(),
                                (session.state.SessionHolder) singletonComponentImpl.sessionHolderProvider.get(),
                                (nonce.NonceManager) singletonComponentImpl.nonceHolderProvider.get(),
                                (app.api.CcsDataSource) singletonComponentImpl.ccsRemoteDataSourceProvider.get(),
                                (urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get());
                    // Payment-side retrofit factory, read only by id 35.
                    case 36:
                        return new app.network.RetrofitFactory(
                                (urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get(),
                                singletonComponentImpl.retrofitFactory());
                    // Ids 37, 38 and 39 have no graph dependencies beyond at most the Context.
                    case 37:
                        return new app.util.VersionChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
                    case 38:
                        return new app.fds.FdsStore();
                    case 39:
                        return new app.identity.SignedHashCacheProvider();
                    // Both local sources are new here, and they are cached together with the
                    // repository.
                    case 40:
                        return new app.ccs.repository.SettingRepositoryImpl(singletonComponentImpl.userLocalDataSource(),
                                singletonComponentImpl.deviceLocalSource());
                    // Resolves the two caches (42, 43) and the extern data source (44) before
                    // constructing.
                    case 41:
                        return new app.iap.MobileIapRepository(
                                (cache.EnvCache) singletonComponentImpl.productDataMapperProvider.get(),
                                (cache.IapCache) singletonComponentImpl.purchaseDataMapperProvider.get(),
                                (PurchaseExternDataSource) singletonComponentImpl.purchaseExternDataSourceProvider.get());
                    case 42:
                        return new cache.InMemoryEnvModeCache();
                    case 43:
                        return new cache.InMemoryStringCache();
                    // Uses the same creator pair as id 27, without the subscription creator.
                    case 44:
                        return new app.iap.extern.IapExternDataSourceImpl(singletonComponentImpl.purchaseServiceCreator(),
                                singletonComponentImpl.productServiceCreator());
                    // The first resolution builds purchaseHistoryUseCase (resolving id 41 and its
                    // caches), signedDataUseCase (ids 14 and 39), the eight objects of
                    // purchaseAuthUseCase, a log use case and another cross-platform login use
                    // case, and keeps them all for the life of the graph.
                    case 45:
                        return new app.iap.billing.IapExecuteManager(singletonComponentImpl.purchaseHistoryUseCase(),
                                singletonComponentImpl.signedDataUseCase(),
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                singletonComponentImpl.purchaseAuthUseCase(),
                                (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get(),
                                singletonComponentImpl.sendLogUseCase(), singletonComponentImpl.crossPlatformLoginUseCase());
                    // The license verifier resolves the licensing data source (id 47) on its first
                    // get().
                    case 46:
                        return new billing.license.LicenseVerifierImpl(
                                (LicensingDataSource) singletonComponentImpl.licensingDataSourceProvider.get());
                    case 47:
                        return new app.licensing.LicenseChecker(singletonComponentImpl.licensingServiceFactory(),
                                (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get());
                    // Result mapper over the resource provider. Both LicenseVerifier and
                    // LicensingServiceStub read this cached instance.
                    case 48:
                        return new app.licensing2.LicensingHelper(
                                (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get());
                    // Each of ids 49 and 50 builds its own ClientRegistry inline, so the IAP and
                    // in-house IPC paths keep separate registries.
                    case 49:
                        return new client.ClientSessionManager(new app.signature.ClientRegistry(), singletonComponentImpl.requestFactory(),
                                (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
                    case 50:
                        return new app.inhouse.InhouseRepository(new app.signature.ClientRegistry(),
                                singletonComponentImpl.requestFactory(),
                                (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
                    // Reads id 52 and creates a MemberCertificateMapper inline.
                    case 51:
                        return new app.member.AutoUpdateAuthenticator(
                                (app.datasource.CcsDataSource) singletonComponentImpl.updateRemoteDataSourceProvider.get(),
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                new app.member.MemberCertificateMapper());
                    // The second CcsDataSource type, from app.datasource. It is built with
                    // updateServiceFactory() and, unlike id 14, gets no SessionHolder.
                    case 52:
                        return new app.datasource.CcsDataSource(
                                (app.ccs.CcsHeaders) singletonComponentImpl.ccsHeaderProviderProvider.get(),
                                singletonComponentImpl.updateServiceFactory(),
                                (nonce.NonceManager) singletonComponentImpl.nonceHolderProvider.get(),
                                (urlmanager.UrlManager) singletonComponentImpl.urlManagerProvider.get());
                    // Any id outside 0 to 52 ends here.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Created per Service through ServiceComponentBuilder. Its seven DoubleCheck fields cache
     * binder stubs and login handlers for this component only, and every other dependency is read
     * from the parent singleton. Two services built from separate builders therefore get separate
     * stubs over shared repositories.
     */
    private static final class ServiceComponentImpl extends ServiceInjectorComponent {
        private dagger.internal.Provider globalAuthUseCaseProvider;
        private dagger.internal.Provider globalTokenUseCaseProvider;
        private dagger.internal.Provider globalPurchaseBinderProvider;
        private dagger.internal.Provider purchaseBinderProvider;
        private dagger.internal.Provider licensingBinderProvider;
        private dagger.internal.Provider freeRequestStubProvider;
        private dagger.internal.Provider iapRequestStubProvider;
        private final ServiceComponentImpl serviceComponentImpl = this;
        private final SingletonComponentImpl singletonComponentImpl;

        /**
         * These billing use cases are new on each call, but all share the singleton IapRepository
         * (id 41) and IapExecuteManager (id 45).
         */
        private app.iap.billing.ProductDetailsUseCase queryPurchasesUseCase() {
            return new app.iap.billing.ProductDetailsUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        private app.iap.billing.IapGetPurchasesUseCase queryProductsUseCase() {
            return new app.iap.billing.IapGetPurchasesUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        /**
         * Needs only IapExecuteManager, so resolving it can trigger the whole id 45 build on the
         * first purchase request.
         */
        private app.iap.billing.IsBillingSupportedUseCase checkBillingSupportUseCase() {
            return new app.iap.billing.IsBillingSupportedUseCase(
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        private app.iap.billing.ManageRecurringUseCase recurringPurchaseUseCase() {
            return new app.iap.billing.ManageRecurringUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        /**
         * Same construction as ActivityComponentImpl.inAppQueryV16UseCase(). Only
         * workIapCommandUseCase() uses this copy.
         */
        private InAppQueryV16UseCase inAppQueryV16UseCase() {
            return new InAppQueryV16UseCase((web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
        }

        /**
         * Each in-house stub calls this twice, once through requestPaymentUseCase and once through
         * getPayResultUseCase, which produces two separate instances.
         */
        private app.usecase.InhousePurchaseUseCase paymentStateUseCase() {
            return new app.usecase.InhousePurchaseUseCase(
                    (repository.PurchaseRepository) singletonComponentImpl.paymentRepositoryProvider.get());
        }

        /**
         * Not cached: each SecuredService injection builds a new stub with eight new use cases
         * plus the cached PaymentInfoUseCase (id 33). freePassRequestStub() takes the same
         * arguments in the same order.
         */
        private InhouseRequestStub inhouseRequestStub() {
            return new InhouseRequestStub(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    inhouseHandShakeUseCase(), userLogOutUseCase(), userWithDrawUseCase(), inhouseUserAuthUseCase(),
                    getPayResultUseCase(), inhouseRequestStubUseCase(), userAutoUpdateUseCase(), requestPaymentUseCase(),
                    (app.usecase.PaymentInfoUseCase) singletonComponentImpl.paymentLogUseCaseProvider.get());
        }

        /**
         * Ids 0 to 6 select cases in ServiceSwitchingProvider. Each wrapper caches per
         * ServiceComponentImpl, not per process.
         */
        private void initialize(Service service) {
            globalAuthUseCaseProvider = DoubleCheck.provider(new ServiceSwitchingProvider(singletonComponentImpl, serviceComponentImpl, 0));
            globalTokenUseCaseProvider = DoubleCheck.provider(new ServiceSwitchingProvider(singletonComponentImpl, serviceComponentImpl, 1));
            globalPurchaseBinderProvider = DoubleCheck.provider(new ServiceSwitchingProvider(singletonComponentImpl, serviceComponentImpl, 2));
            purchaseBinderProvider = DoubleCheck.provider(new ServiceSwitchingProvider(singletonComponentImpl, serviceComponentImpl, 3));
            licensingBinderProvider = DoubleCheck.provider(new ServiceSwitchingProvider(singletonComponentImpl, serviceComponentImpl, 4));
            freeRequestStubProvider = DoubleCheck.provider(new ServiceSwitchingProvider(singletonComponentImpl, serviceComponentImpl, 5));
            iapRequestStubProvider = DoubleCheck.provider(new ServiceSwitchingProvider(singletonComponentImpl, serviceComponentImpl, 6));
        }

        /**
         * Each injection builds a new authenticator through accountAuthenticator().
         */
        private AuthenticationService injectAuthenticationServiceMembers(AuthenticationService service) {
            authenticator.AuthenticationServiceInjector.injectAuthenticator(service, accountAuthenticator());
            return service;
        }

        private account3.OneStoreAuthenticator injectAccountAuthenticatorMembers(
                account3.OneStoreAuthenticator accountAuthenticator) {
            // Providers are injected after the constructor has built the authenticator
            // (see accountAuthenticator()), so they are not available inside its constructor.
            authenticator.AuthenticatorInjector.injectAccountProvider(accountAuthenticator,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            authenticator.AuthenticatorInjector.injectAppAssistProvider(accountAuthenticator,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            return accountAuthenticator;
        }

        /**
         * FreeRequestStub (id 5) and IapRequestStub (id 6) are built from the same four use case
         * methods but cached separately, so the two services in one component hold different stub
         * objects.
         */
        private FreePassService injectIapFreePassServiceMembers(FreePassService service) {
            FreePassService_MembersInjector.injectFreeRequestStub(service, (FreeRequestStub) freeRequestStubProvider.get());
            return service;
        }

        /**
         * The in-house FreePassService gets a new FreePassRequestStub on each injection, whereas
         * the IAP FreePassService above receives a cached stub.
         */
        private com.valralio.ipc.inhouse.FreePassService injectInhouseFreePassServiceMembers(
                com.valralio.ipc.inhouse.FreePassService service) {
            com.valralio.ipc.inhouse.FreePassService_MembersInjector.injectInhouseRequestStub(service, freePassRequestStub());
            return service;
        }

        /**
         * globalAuthBinder() builds a new AuthBinder around the two cached handlers (ids 0 and 1).
         */
        private GlobalAuthService injectGlobalAuthServiceMembers(GlobalAuthService service) {
            globalauth.GlobalAuthServiceInjector.injectBinder(service, globalAuthBinder());
            return service;
        }

        /**
         * The binders for this service and the next three come from cached ids 6, 2, 3 and 4, in
         * that order.
         */
        private IapService injectIapServiceMembers(IapService service) {
            IapService_MembersInjector.injectIapRequestStub(service, (IapRequestStub) iapRequestStubProvider.get());
            return service;
        }

        private InAppGlobalPurchaseService injectInAppGlobalPurchaseServiceMembers(InAppGlobalPurchaseService service) {
            iapbinder.InAppGlobalPurchaseServiceInjector.injectBinder(service,
                    (iap.stub.InAppGlobalPurchaseStub) globalPurchaseBinderProvider.get());
            return service;
        }

        private InAppPurchaseService injectInAppPurchaseServiceMembers(InAppPurchaseService service) {
            iapbinder.InAppPurchaseServiceInjector.injectBinder(service,
                    (com.valralio.extern.iap.InAppPurchaseStub) purchaseBinderProvider.get());
            return service;
        }

        private LicensingService injectLicensingServiceMembers(LicensingService service) {
            licensingbinder.LicensingServiceInjector.injectBinder(service,
                    (com.valralio.extern.licensing.LicensingServiceStub) licensingBinderProvider.get());
            return service;
        }

        private SecuredService injectSecuredServiceMembers(SecuredService service) {
            SecuredService_MembersInjector.injectInhouseRequestStub(service, inhouseRequestStub());
            return service;
        }

        /**
         * Same shape as SingletonComponentImpl.purchaseAuthUseCase, producing eight new objects
         * per call. Only checkLicenseUseCase() uses it.
         */
        private app.licensing2.LicensingLoginTokenUseCase licenseAuthUseCase() {
            return new app.licensing2.LicensingLoginTokenUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get(),
                    singletonComponentImpl.ciLoginUseCase(), singletonComponentImpl.crossPlatformLoginUseCase(),
                    singletonComponentImpl.autoLoginUseCase());
        }

        /**
         * Used only by userLogOutUseCase().
         */
        private member.usecase.LogoutUseCase logoutUseCase() {
            return new member.usecase.LogoutUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * MakeIntentUseCase, RequestStubUseCase, HandShakeUseCase and CommandUseCase all read the
         * cached ClientSessionManager (id 49), so both IAP stubs work through one session manager.
         */
        private MakeIntentUseCase makeIntentUseCase() {
            return new MakeIntentUseCase((client.ClientSessionManager) singletonComponentImpl.iapRequesterProvider.get());
        }

        /**
         * Reads the InhouseRepository (id 50), which every in-house use case in this component
         * shares.
         */
        private RequestPaymentUseCase requestPaymentUseCase() {
            return new RequestPaymentUseCase(paymentStateUseCase(),
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
        }

        private RequestStubUseCase requestStubUseCase() {
            return new RequestStubUseCase((client.ClientSessionManager) singletonComponentImpl.iapRequesterProvider.get());
        }

        /**
         * Fully qualified to tell it apart from the imported IAP RequestStubUseCase above.
         */
        private com.valralio.ipc.inhouse.usecase.stub.RequestStubUseCase inhouseRequestStubUseCase() {
            return new com.valralio.ipc.inhouse.usecase.stub.RequestStubUseCase(
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (provider.SettingsProvider) singletonComponentImpl.settingsProviderProvider.get());
        }

        /**
         * Each call allocates eight objects: this one, a cross-platform login use case, a token
         * login use case, and the five objects of autoLoginUseCase().
         */
        private UserAuthUseCase userAuthUseCase() {
            return new UserAuthUseCase(singletonComponentImpl.crossPlatformLoginUseCase(),
                    singletonComponentImpl.ciLoginUseCase(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    singletonComponentImpl.autoLoginUseCase(),
                    (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get());
        }

        /**
         * Fully qualified, like the in-house variants around it. It shares ciLoginUseCase and
         * autoLoginUseCase construction with the IAP version but adds the InhouseRepository.
         */
        private com.valralio.ipc.inhouse.usecase.auth.UserAuthUseCase inhouseUserAuthUseCase() {
            return new com.valralio.ipc.inhouse.usecase.auth.UserAuthUseCase(
                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.ciLoginUseCase(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    singletonComponentImpl.autoLoginUseCase(),
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get());
        }

        /**
         * autoUpdateUseCase() reads ids 51 and 40, so the first call resolves the auto-update
         * chain, including id 52.
         */
        private UserAutoUpdateUseCase userAutoUpdateUseCase() {
            return new UserAutoUpdateUseCase(autoUpdateUseCase(),
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get());
        }

        /**
         * Logout and withdrawal each wrap a member use case over the one cached member repository.
         */
        private UserLogOutUseCase userLogOutUseCase() {
            return new UserLogOutUseCase(logoutUseCase(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get());
        }

        private UserWithDrawUseCase userWithDrawUseCase() {
            return new UserWithDrawUseCase(withdrawUseCase(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get());
        }

        /**
         * Combines the cached licensing repository (46) and result mapper (48) with a fresh
         * licenseAuthUseCase().
         */
        private app.licensing2.LicenseVerifier checkLicenseUseCase() {
            return new app.licensing2.LicenseVerifier(
                    (repository.LicensingRepository) singletonComponentImpl.licensingRepositoryProvider.get(),
                    licenseAuthUseCase(),
                    (app.licensing2.LicensingHelper) singletonComponentImpl.licenseResultMapperProvider.get());
        }

        private member.usecase.MemberWithdrawal withdrawUseCase() {
            return new member.usecase.MemberWithdrawal((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Built fresh from commandUseCase(), with its own userAuthUseCase() chain of eight
         * objects.
         */
        private WorkIapCommandUseCase workIapCommandUseCase() {
            return new WorkIapCommandUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(), userAuthUseCase(),
                    inAppQueryV16UseCase(), (provider.SettingsProvider) singletonComponentImpl.settingsProviderProvider.get());
        }

        /**
         * Called once per AuthenticationService injection. The authenticator is constructed from
         * the Context alone before the injector sets its providers.
         */
        private account3.OneStoreAuthenticator accountAuthenticator() {
            return injectAccountAuthenticatorMembers(
                    new account3.OneStoreAuthenticator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule)));
        }

        /**
         * Reads the auto-update repository (51), the account provider and the settings repository
         * (40), all cached.
         */
        private login.AutoUpdateUseCase autoUpdateUseCase() {
            return new login.AutoUpdateUseCase(
                    (repository.AutoUpdateRepository) singletonComponentImpl.autoUpdateRepositoryProvider.get(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (settings.SettingsRepository) singletonComponentImpl.userRepositoryProvider.get());
        }

        /**
         * Both IAP stubs call this, and each call builds a new WorkIapCommandUseCase with its own
         * auth chain.
         */
        private CommandUseCase commandUseCase() {
            return new CommandUseCase((client.ClientSessionManager) singletonComponentImpl.iapRequesterProvider.get(),
                    workIapCommandUseCase());
        }

        /**
         * Same arguments as inhouseRequestStub(), and also built fresh on each injection.
         */
        private FreePassRequestStub freePassRequestStub() {
            return new FreePassRequestStub(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    inhouseHandShakeUseCase(), userLogOutUseCase(), userWithDrawUseCase(), inhouseUserAuthUseCase(),
                    getPayResultUseCase(), inhouseRequestStubUseCase(), userAutoUpdateUseCase(), requestPaymentUseCase(),
                    (app.usecase.PaymentInfoUseCase) singletonComponentImpl.paymentLogUseCaseProvider.get());
        }

        /**
         * Adds the cached PaymentInfoUseCase and InhouseRepository to a new paymentStateUseCase().
         */
        private GetPayResultUseCase getPayResultUseCase() {
            return new GetPayResultUseCase(paymentStateUseCase(),
                    (app.usecase.PaymentInfoUseCase) singletonComponentImpl.paymentLogUseCaseProvider.get(),
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
        }

        private auth.AuthBinder globalAuthBinder() {
            return new auth.AuthBinder((app.auth.TokenLoginHandler) globalAuthUseCaseProvider.get(),
                    (app.auth.CpTokenLoginHandler) globalTokenUseCaseProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
        }

        /**
         * Both IAP stubs get a new handshake use case, each over the shared session manager and
         * device provider.
         */
        private HandShakeUseCase handShakeUseCase() {
            return new HandShakeUseCase((client.ClientSessionManager) singletonComponentImpl.iapRequesterProvider.get(),
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
        }

        /**
         * The in-house handshake reads the InhouseRepository instead of the ClientSessionManager.
         */
        private com.valralio.ipc.inhouse.usecase.stub.HandShakeUseCase inhouseHandShakeUseCase() {
            return new com.valralio.ipc.inhouse.usecase.stub.HandShakeUseCase(
                    (app.inhouse.InhouseRepository) singletonComponentImpl.inhouseRequesterProvider.get(),
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
        }

        /**
         * consumePurchaseUseCase is used only by service id 2, and acknowledgePurchaseUseCase by
         * ids 2 and 3, so InAppPurchaseStub receives one use case fewer than the global stub.
         */
        private app.iap.billing.AcknowledgeUseCase consumePurchaseUseCase() {
            return new app.iap.billing.AcknowledgeUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        private app.iap.billing.ConsumeUseCase acknowledgePurchaseUseCase() {
            return new app.iap.billing.ConsumeUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        /**
         * The public inject methods are the entry points a service calls on its component. Each
         * forwards to the matching private method and discards the instance it returns.
         */
        @Override
        public void injectInAppPurchaseService(InAppPurchaseService service) {
            injectInAppPurchaseServiceMembers(service);
        }

        @Override
        public void injectInAppGlobalPurchaseService(InAppGlobalPurchaseService service) {
            injectInAppGlobalPurchaseServiceMembers(service);
        }

        @Override
        public void injectLicensingService(LicensingService service) {
            injectLicensingServiceMembers(service);
        }

        @Override
        public void injectGlobalAuthService(GlobalAuthService service) {
            injectGlobalAuthServiceMembers(service);
        }

        @Override
        public void injectAuthenticationService(AuthenticationService service) {
            injectAuthenticationServiceMembers(service);
        }

        @Override
        public void injectFreePassService(FreePassService service) {
            injectIapFreePassServiceMembers(service);
        }

        @Override
        public void injectIapService(IapService service) {
            injectIapServiceMembers(service);
        }

        @Override
        public void injectSecuredService(SecuredService service) {
            injectSecuredServiceMembers(service);
        }

        /**
         * Stores the parent before initialize, because the switching providers created there
         * capture it.
         */
        private ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl, Service service) {
            this.singletonComponentImpl = singletonComponentImpl;
            initialize(service);
        }

        /**
         * Overload for the in-house FreePassService. Java picks an overload by the argument's
         * static type, so a caller holding the IAP FreePassService reaches the other method.
         */
        @Override
        public void injectFreePassService(com.valralio.ipc.inhouse.FreePassService service) {
            injectInhouseFreePassServiceMembers(service);
        }

        /**
         * Holds both the singleton and this service component. Cases 2 to 6 call service-level
         * builder methods, while cases 0 and 1 need only singleton ones.
         */
        private static final class ServiceSwitchingProvider implements dagger.internal.Provider {
            private final SingletonComponentImpl singletonComponentImpl;
            private final ServiceComponentImpl serviceComponentImpl;
            private final int id;

            ServiceSwitchingProvider(SingletonComponentImpl singletonComponentImpl, ServiceComponentImpl serviceComponentImpl,
                    int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.serviceComponentImpl = serviceComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    // The two login handlers need only singleton-level objects. Both are cached
                    // per service component and fed to globalAuthBinder().
                    case 0:
                        return new app.auth.TokenLoginHandler(
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                singletonComponentImpl.ciLoginUseCase());
                    case 1:
                        return new app.auth.CpTokenLoginHandler(singletonComponentImpl.crossPlatformLoginUseCase(),
                                (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get());
                    // The global purchase stub receives the IapCache (id 43) and seven use cases.
                    // The stub at id 3 receives six, without consumePurchaseUseCase.
                    case 2:
                        return new iap.stub.InAppGlobalPurchaseStub(
                                (cache.IapCache) singletonComponentImpl.purchaseDataMapperProvider.get(),
                                singletonComponentImpl.purchaseHistoryUseCase(), serviceComponentImpl.checkBillingSupportUseCase(),
                                serviceComponentImpl.queryPurchasesUseCase(), serviceComponentImpl.queryProductsUseCase(),
                                serviceComponentImpl.consumePurchaseUseCase(), serviceComponentImpl.acknowledgePurchaseUseCase(),
                                serviceComponentImpl.recurringPurchaseUseCase());
                    case 3:
                        return new com.valralio.extern.iap.InAppPurchaseStub(
                                (cache.IapCache) singletonComponentImpl.purchaseDataMapperProvider.get(),
                                singletonComponentImpl.purchaseHistoryUseCase(), serviceComponentImpl.checkBillingSupportUseCase(),
                                serviceComponentImpl.queryPurchasesUseCase(), serviceComponentImpl.queryProductsUseCase(),
                                serviceComponentImpl.acknowledgePurchaseUseCase(), serviceComponentImpl.recurringPurchaseUseCase());
                    // Pairs a fresh checkLicenseUseCase() with the cached LicensingHelper (id 48).
                    case 4:
                        return new com.valralio.extern.licensing.LicensingServiceStub(serviceComponentImpl.checkLicenseUseCase(),
                                (app.licensing2.LicensingHelper) singletonComponentImpl.licenseResultMapperProvider.get());
                    // Ids 5 and 6 have identical argument lists. Each id caches its own stub, and
                    // each construction builds new handshake, request, intent and command use
                    // cases.
                    case 5:
                        return new FreeRequestStub(serviceComponentImpl.handShakeUseCase(),
                                serviceComponentImpl.requestStubUseCase(), serviceComponentImpl.makeIntentUseCase(),
                                serviceComponentImpl.commandUseCase());
                    case 6:
                        return new IapRequestStub(serviceComponentImpl.handShakeUseCase(),
                                serviceComponentImpl.requestStubUseCase(), serviceComponentImpl.makeIntentUseCase(),
                                serviceComponentImpl.commandUseCase());
                    // Any id outside 0 to 6 ends here.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * One per retained activity scope. It owns only the ActivityRetainedLifecycle and passes
     * itself to activity and view-model builders, so those children share that lifecycle.
     */
    private static final class ActivityRetainedComponentImpl extends FragmentInjectorComponent {
        private dagger.internal.Provider retainedLifecycleProvider;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        private final SingletonComponentImpl singletonComponentImpl;

        /**
         * Wraps id 0 in DoubleCheck, so getActivityRetainedLifecycle returns one lifecycle per
         * retained component.
         */
        private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
            retainedLifecycleProvider = DoubleCheck.provider(
                    new RetainedSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
        }

        /**
         * New ActivityComponentBuilder on each call, carrying both parent references.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(singletonComponentImpl, activityRetainedComponentImpl);
        }

        private ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl,
                SavedStateHandleHolder savedStateHandleHolder) {
            this.singletonComponentImpl = singletonComponentImpl;
            initialize(savedStateHandleHolder);
        }

        /**
         * Single-case provider. Only id 0 is registered, in initialize above.
         */
        private static final class RetainedSwitchingProvider implements dagger.internal.Provider {
            private final SingletonComponentImpl singletonComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final int id;

            RetainedSwitchingProvider(SingletonComponentImpl singletonComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Any id other than 0 throws AssertionError before the lifecycle factory is
                // reached.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Built through ViewModelComponentBuilder. Its providers have no DoubleCheck wrapper, so each
     * get() constructs a new view model and new per-call use cases, while repositories and
     * providers come from the singleton graph.
     */
    private static final class ViewModelComponentImpl extends ReceiverEntryPoint {
        private dagger.internal.Provider authCheckViewModelProvider;
        private dagger.internal.Provider paymentViewModelProvider;
        private dagger.internal.Provider platformViewModelProvider;
        private dagger.internal.Provider setupViewModelProvider;
        private dagger.internal.Provider joinViewModelProvider;
        private dagger.internal.Provider termsViewModelProvider;
        private dagger.internal.Provider reJoinViewModelProvider;
        private dagger.internal.Provider loginViewModelProvider;
        private dagger.internal.Provider findIdViewModelProvider;
        private dagger.internal.Provider memberStatusViewModelProvider;
        private dagger.internal.Provider iapViewModelProvider;
        private dagger.internal.Provider setupLoginViewModelProvider;
        private dagger.internal.Provider subscriptionViewModelProvider;
        private dagger.internal.Provider memberInfoViewModelProvider;
        private dagger.internal.Provider inAppWebViewModelProvider;
        private final ViewModelComponentImpl viewModelComponentImpl = this;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * MemberQueryUseCase goes into the login, join, re-join and id flows and into view models
         * 9 and 11, and each caller gets its own instance.
         */
        private member.usecase.MemberQueryUseCase memberStatusUseCase() {
            return new member.usecase.MemberQueryUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Same construction as the singleton method of this name, reaching the singleton's
         * ccsSignedDataSource() directly. View models 1 and 10 use it.
         */
        private app.iap.billing.AppValidator signedDataUseCase() {
            return new app.iap.billing.AppValidator(singletonComponentImpl.ccsSignedDataSource(),
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
        }

        /**
         * Each call builds a use case over the one cached member repository. The next two builders
         * follow the same pattern.
         */
        private usecase.AuthCheckParentsUseCase memberAuthUseCase() {
            return new usecase.AuthCheckParentsUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        private member.usecase.AuthEmailUseCase memberInfoUseCase() {
            return new member.usecase.AuthEmailUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        private member.usecase.AuthSmsUseCase memberTermsUseCase() {
            return new member.usecase.AuthSmsUseCase(
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Reads the settings repository (id 40) as settings.SettingsRepository.
         */
        private agreement2.CheckPiAgreementUseCase userInfoUseCase() {
            return new agreement2.CheckPiAgreementUseCase((settings.SettingsRepository) singletonComponentImpl.userRepositoryProvider.get());
        }

        private deviceinfo.DeviceInfoUseCase deviceInfoUseCase() {
            return new deviceinfo.DeviceInfoUseCase((provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get(),
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
        }

        /**
         * Same body as the singleton's crossPlatformLoginUseCase. Only CpMemberViewModel (id 9)
         * uses this copy.
         */
        private login.CpTokenLoginUseCase crossPlatformLoginUseCase() {
            return new login.CpTokenLoginUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get(),
                    (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get());
        }

        /**
         * The login and join flows share the one cached FdsStore (id 38) through new FdsKeyUseCase
         * wrappers.
         */
        private app.fds.FdsKeyUseCase textCheckUseCase() {
            return new app.fds.FdsKeyUseCase((app.fds.FdsStore) singletonComponentImpl.textCheckerProvider.get());
        }

        private member.usecase.FindIdUseCase memberTelephonyUseCase() {
            return new member.usecase.FindIdUseCase(
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Only purchaseCombinedUseCase() calls this method and the next one.
         */
        private app.iap.billing.AcknowledgeUseCase consumePurchaseUseCase() {
            return new app.iap.billing.AcknowledgeUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        private app.iap.billing.ConsumeUseCase acknowledgePurchaseUseCase() {
            return new app.iap.billing.ConsumeUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        private app.iap.billing.IapGetPurchasesUseCase queryProductsUseCase() {
            return new app.iap.billing.IapGetPurchasesUseCase(
                    (repository.IapRepository) singletonComponentImpl.inAppPurchaseRepositoryProvider.get(),
                    (app.iap.billing.IapExecuteManager) singletonComponentImpl.purchaseProcessorProvider.get());
        }

        /**
         * Each call builds a new JoinValidator through memberDeviceInfoFactory().
         */
        private member.join.SocialJoinUseCase signUpUseCase() {
            return new member.join.SocialJoinUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get(),
                    memberDeviceInfoFactory());
        }

        /**
         * Reads four cached singletons. The login, join, re-join and id flows and view model 11
         * each get their own instance.
         */
        private login.IdLoginUseCase2 loginUseCase() {
            return new login.IdLoginUseCase2((account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(),
                    (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                    (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Reads the payment repository (id 34) through its DoubleCheck wrapper.
         */
        private app.iap.billing.PurchaseRequestUseCase paymentInfoUseCase() {
            return new app.iap.billing.PurchaseRequestUseCase(
                    (repository.PurchaseRepository) singletonComponentImpl.paymentRepositoryProvider.get());
        }

        /**
         * Pairs telephony with the cached subscription repository (id 26) for
         * IapPurchaseViewModel.
         */
        private app.iap.billing.PaymentParamsMapper subscriptionPaymentUseCase() {
            return new app.iap.billing.PaymentParamsMapper(
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    (repository.SubscriptionRepository) singletonComponentImpl.subscriptionRepositoryProvider.get());
        }

        /**
         * The wrappers are plain ViewModelSwitchingProvider instances with no caching, so one
         * ViewModelComponentImpl can produce several objects of a view model if asked more than
         * once.
         */
        private void initialize(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            authCheckViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
            paymentViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
            platformViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
            setupViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
            joinViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
            termsViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
            reJoinViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
            loginViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
            findIdViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
            memberStatusViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
            iapViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
            setupLoginViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
            subscriptionViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
            memberInfoViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);
            inAppWebViewModelProvider = new ViewModelSwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);
        }

        private member.usecase.InquirySignatureUseCase memberEmailUseCase() {
            return new member.usecase.InquirySignatureUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * New validator on each call over the telephony and device singletons. signUpUseCase and
         * signInUseCase each get one.
         */
        private app.member.JoinValidator memberDeviceInfoFactory() {
            return new app.member.JoinValidator(
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
        }

        private member.join.MdnJoinUseCase signInUseCase() {
            return new member.join.MdnJoinUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get(),
                    memberDeviceInfoFactory());
        }

        /**
         * Used by the login flow, join flow, re-join flow and view model 11, each with a separate
         * instance.
         */
        private login.MdnLoginUseCase2 loginResultUseCase() {
            return new login.MdnLoginUseCase2((provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                    (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * The heaviest view-model dependency. It takes ten arguments, eight of them new objects,
         * including loginRequestUseCase(), which reads the cached FdsLoginInfoUseCase (id 29), and
         * the singleton's checkMemberUseCase() and systemUtil().
         */
        private app.member.login2.AutoLoginUseCase loginFlowUseCase() {
            return new app.member.login2.AutoLoginUseCase(
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(), userInfoUseCase(),
                    memberStatusUseCase(), loginRequestUseCase(), singletonComponentImpl.checkMemberUseCase(),
                    loginResultUseCase(), loginUseCase(), singletonComponentImpl.systemUtil(), textCheckUseCase());
        }

        /**
         * signUpUseCase() and signInUseCase() each build their own JoinValidator, so one join flow
         * holds two.
         */
        private app.member.login2.MemberJoinFlow joinFlowUseCase() {
            return new app.member.login2.MemberJoinFlow(loginUseCase(), loginResultUseCase(), signUpUseCase(), signInUseCase(),
                    textCheckUseCase(), memberStatusUseCase(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
        }

        /**
         * Reuses loginUseCase, loginResultUseCase and signUpUseCase construction without
         * signInUseCase.
         */
        private app.member.login2.MemberLoginProcessor reJoinFlowUseCase() {
            return new app.member.login2.MemberLoginProcessor(
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(), loginUseCase(),
                    loginResultUseCase(), signUpUseCase(), memberStatusUseCase(), textCheckUseCase());
        }

        /**
         * Uses the nonce holder (id 18) and the singleton's getMultiSimUseCase().
         * memberDeviceUseCase() wraps a new PermissionChecker.
         */
        private app.member.login2.MemberPreWorkUseCase mdnFlowUseCase() {
            return new app.member.login2.MemberPreWorkUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    memberDeviceUseCase(), singletonComponentImpl.getMultiSimUseCase(),
                    (nonce.NonceManager) singletonComponentImpl.nonceHolderProvider.get());
        }

        /**
         * Smallest of the login flows, with two singletons and three per-call use cases.
         */
        private app.member.login2.MemberUseIdUseCase idFlowUseCase() {
            return new app.member.login2.MemberUseIdUseCase(
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(), loginUseCase(),
                    memberStatusUseCase(), textCheckUseCase());
        }

        /**
         * Wraps the settings repository (id 40). ReJoinViewModel gets one instance;
         * FindIdViewModel gets none, since it takes memberJoinUseCase instead.
         */
        private memberaction.MemberCacheUseCase memberCacheUseCase() {
            return new memberaction.MemberCacheUseCase(
                    (settings.SettingsRepository) singletonComponentImpl.userRepositoryProvider.get());
        }

        /**
         * Four per-call use cases, three of which share the IapRepository and IapExecuteManager
         * singletons.
         */
        private app.iap.billing.IapBillingCoordinator purchaseCombinedUseCase() {
            return new app.iap.billing.IapBillingCoordinator(paymentInfoUseCase(), queryProductsUseCase(),
                    acknowledgePurchaseUseCase(), consumePurchaseUseCase());
        }

        /**
         * Each call makes a new PermissionChecker. View models 5, 6, 9 and 10 each receive one,
         * and memberDeviceUseCase another.
         */
        private app.util.PermissionChecker deviceUtil() {
            return new app.util.PermissionChecker((provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
        }

        private permission.PermissionsUseCase memberDeviceUseCase() {
            return new permission.PermissionsUseCase(deviceUtil());
        }

        private memberaction.MemberJoinUseCase memberJoinUseCase() {
            return new memberaction.MemberJoinUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Takes retrofitFactory() directly instead of a service creator. Only inAppWebLogUseCase()
         * uses it.
         */
        private usecase.SendFdsMessageUseCase remoteLogUseCase() {
            return new usecase.SendFdsMessageUseCase(singletonComponentImpl.retrofitFactory());
        }

        /**
         * This method and the next one both read the cached subscription repository, the same
         * object SubscriptionViewModel (id 12) receives directly.
         */
        private app.iap.billing.SubscriptionPurchaser subscriptionListUseCase() {
            return new app.iap.billing.SubscriptionPurchaser(
                    (repository.SubscriptionRepository) singletonComponentImpl.subscriptionRepositoryProvider.get());
        }

        private app.iap.billing.SubscriptionListUseCase subscriptionDetailUseCase() {
            return new app.iap.billing.SubscriptionListUseCase(
                    (repository.SubscriptionRepository) singletonComponentImpl.subscriptionRepositoryProvider.get());
        }

        /**
         * Same construction as ActivityComponentImpl.termsHelper(). Only MemberJoinViewModel (id
         * 5) uses this copy.
         */
        private account2.TermsHelper termsHelper() {
            return new account2.TermsHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
        }

        /**
         * Reads four cached singletons, including the FdsLoginInfoUseCase (id 29) that getDialog()
         * also uses.
         */
        private login.TokenLoginService loginRequestUseCase() {
            return new login.TokenLoginService((provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                    (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get(),
                    (fds.FdsLoginInfoUseCase) singletonComponentImpl.loginStateRepositoryProvider.get());
        }

        /**
         * These three member use cases each wrap the one cached member repository, and only
         * TstoreIdViewModel (id 13) uses them.
         */
        private member.usecase.TstoreIdFindUserIdUseCase memberPhoneUseCase() {
            return new member.usecase.TstoreIdFindUserIdUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        private member.usecase.TstoreIdModifyPwdUseCase memberPasswordUseCase() {
            return new member.usecase.TstoreIdModifyPwdUseCase(
                    (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        private member.usecase.TstoreIdUserAuthTokenUseCase memberNameUseCase() {
            return new member.usecase.TstoreIdUserAuthTokenUseCase((repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Combines a new remoteLogUseCase() with the settings repository, for
         * V3MsdkDetectViewModel (id 14) only.
         */
        private app.v3check.MsdkDetector inAppWebLogUseCase() {
            return new app.v3check.MsdkDetector(remoteLogUseCase(),
                    (settings.SettingsRepository) singletonComponentImpl.userRepositoryProvider.get());
        }

        @Override
        public Map getHiltViewModelMap() {
            // Keys are view-model class names and values are the uncached providers, so Hilt gets
            // a new instance on each request. Twelve keys are literals and three come from
            // memberjoin key classes. For example, app.errors.SubscriptionViewModel reaches id 12,
            // which builds the view model from the cached subscription repository, two new
            // subscription use cases and a new log use case.
            return LazyClassKeyMap.of(com.google.common.collect.ImmutableMap.<String, Object>builderWithExpectedSize(15)
                    .put("app.member.login.ParentAuthViewModel", authCheckViewModelProvider)
                    .put("app.errors.IapPurchaseViewModel", paymentViewModelProvider)
                    .put("app.offerwall.InAppAdsViewModel", platformViewModelProvider)
                    .put("member.jointerms.MemberActivityViewModel", setupViewModelProvider)
                    .put("member.jointerms.MemberJoinTermsViewModel", joinViewModelProvider)
                    .put("member.jointerms.MemberJoinViewModel", termsViewModelProvider)
                    .put(memberjoin.ReJoinViewModelFactoryKey.key, reJoinViewModelProvider)
                    .put(LoginViewModelFactoryKey.key, loginViewModelProvider)
                    .put(FindIdViewModelFactoryKey.key, findIdViewModelProvider)
                    .put("app.member.login.CpMemberViewModel", memberStatusViewModelProvider)
                    .put("com.valralio.component.inapppurchase.OscIapPaymentViewModel", iapViewModelProvider)
                    .put("com.valralio.setupwizard.SetupWizardLoginViewModel", setupLoginViewModelProvider)
                    .put("app.errors.SubscriptionViewModel", subscriptionViewModelProvider)
                    .put("app.member.login.TstoreIdViewModel", memberInfoViewModelProvider)
                    .put("app.v3check.V3MsdkDetectViewModel", inAppWebViewModelProvider).build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // No assisted view-model factories are registered, so the map is empty.
            return com.google.common.collect.ImmutableMap.of();
        }

        /**
         * Stores the parents before initialize, because the switching providers created there
         * capture them.
         */
        private ViewModelComponentImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle,
                ViewModelLifecycle viewModelLifecycle) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            initialize(savedStateHandle, viewModelLifecycle);
        }

        /**
         * Holds the three enclosing components. The cases read singletons from the first and
         * per-call builders from the third.
         */
        private static final class ViewModelSwitchingProvider implements dagger.internal.Provider {
            private final SingletonComponentImpl singletonComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final ViewModelComponentImpl viewModelComponentImpl;
            private final int id;

            ViewModelSwitchingProvider(SingletonComponentImpl singletonComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelComponentImpl viewModelComponentImpl,
                    int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    // ParentAuthViewModel pairs the resource provider with a new
                    // AuthCheckParentsUseCase.
                    case 0:
                        return new app.member.login.ParentAuthViewModel(
                                (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                                viewModelComponentImpl.memberAuthUseCase());
                    case 1:
                        // Receives three per-call use cases plus the cached account provider and
                        // WebUrlGenerator.
                        return new app.errors.IapPurchaseViewModel(
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get(),
                                viewModelComponentImpl.paymentInfoUseCase(), viewModelComponentImpl.subscriptionPaymentUseCase(),
                                viewModelComponentImpl.signedDataUseCase());
                    case 2:
                        return new app.offerwall.InAppAdsViewModel(
                                (ads.AdRepository) singletonComponentImpl.platformRepositoryProvider.get(),
                                singletonComponentImpl.getAdvertisingIdProvider());
                    // Builds its only dependency inline, so this view model does not reach the
                    // graph at all.
                    case 3:
                        return new member.jointerms.MemberActivityViewModel(new app.social.auth.SocialAuthWithActivityManager());
                    // TermsToUserInfoMapper is created inline for each view model, next to a full
                    // joinFlowUseCase() tree.
                    case 4:
                        return new member.jointerms.MemberJoinTermsViewModel(viewModelComponentImpl.joinFlowUseCase(), new member.join.TermsToUserInfoMapper(),
                                (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get());
                    case 5:
                        return new member.jointerms.MemberJoinViewModel(
                                (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                                viewModelComponentImpl.termsHelper(), viewModelComponentImpl.deviceUtil(),
                                singletonComponentImpl.checkMemberUseCase());
                    case 6:
                        return new ReJoinViewModel((provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                                viewModelComponentImpl.deviceUtil(), viewModelComponentImpl.reJoinFlowUseCase(),
                                viewModelComponentImpl.memberCacheUseCase());
                    // One LoginViewModel creation allocates fifteen new objects: four in
                    // mdnFlowUseCase, nine in loginFlowUseCase, one memberJoinUseCase and the view
                    // model itself.
                    case 7:
                        return new LoginViewModel((provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                                viewModelComponentImpl.mdnFlowUseCase(), viewModelComponentImpl.loginFlowUseCase(),
                                viewModelComponentImpl.memberJoinUseCase());
                    // FindIdViewModel uses idFlowUseCase() and shares the memberJoinUseCase shape
                    // with LoginViewModel.
                    case 8:
                        return new FindIdViewModel((provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                                viewModelComponentImpl.idFlowUseCase(), viewModelComponentImpl.memberJoinUseCase());
                    // Uses the view-model copy of crossPlatformLoginUseCase and a new
                    // PermissionChecker.
                    case 9:
                        return new app.member.login.CpMemberViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                viewModelComponentImpl.deviceUtil(), viewModelComponentImpl.memberStatusUseCase(),
                                viewModelComponentImpl.crossPlatformLoginUseCase());
                    // purchaseCombinedUseCase() brings four use cases, and signedDataUseCase() a
                    // new AppValidator.
                    case 10:
                        return new com.valralio.component.inapppurchase.OscIapPaymentViewModel(viewModelComponentImpl.deviceUtil(),
                                (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(),
                                viewModelComponentImpl.purchaseCombinedUseCase(), viewModelComponentImpl.signedDataUseCase());
                    // Seven per-call collaborators. signUpUseCase() brings its own JoinValidator.
                    case 11:
                        return new com.valralio.setupwizard.SetupWizardLoginViewModel(
                                (provider.AppInfoManager) singletonComponentImpl.appInfoProviderProvider.get(),
                                viewModelComponentImpl.deviceInfoUseCase(), singletonComponentImpl.checkMemberUseCase(),
                                viewModelComponentImpl.memberTelephonyUseCase(), viewModelComponentImpl.loginResultUseCase(),
                                viewModelComponentImpl.signUpUseCase(), viewModelComponentImpl.loginUseCase(),
                                viewModelComponentImpl.memberStatusUseCase());
                    case 12:
                        return new app.errors.SubscriptionViewModel(
                                (repository.SubscriptionRepository) singletonComponentImpl.subscriptionRepositoryProvider.get(),
                                viewModelComponentImpl.subscriptionDetailUseCase(), viewModelComponentImpl.subscriptionListUseCase(),
                                singletonComponentImpl.sendLogUseCase());
                    // Six per-call member use cases, each over the one member repository.
                    case 13:
                        return new app.member.login.TstoreIdViewModel(
                                (provider.ResourceProvider) singletonComponentImpl.resourceProviderProvider.get(),
                                viewModelComponentImpl.memberNameUseCase(), viewModelComponentImpl.memberTermsUseCase(),
                                viewModelComponentImpl.memberInfoUseCase(), viewModelComponentImpl.memberPhoneUseCase(),
                                viewModelComponentImpl.memberEmailUseCase(), viewModelComponentImpl.memberPasswordUseCase());
                    // Combines the Context, account, app player and a new inAppWebLogUseCase().
                    case 14:
                        return new app.v3check.V3MsdkDetectViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                                (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get(),
                                (provider.AppPlayerProvider) singletonComponentImpl.appPlayerProviderProvider.get(),
                                viewModelComponentImpl.inAppWebLogUseCase());
                    // Any id outside 0 to 14 ends here.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * One per Activity through ActivityComponentBuilder. It caches nothing, so each injection
     * creates new helpers (PermissionChecker, URL finder and parser, terms helper) while shared
     * providers come from the singleton. It also supplies the view-model factory and the builders
     * for the view and fragment components below it.
     */
    private static final class ActivityComponentImpl extends ActivityInjectorComponent {
        private final ActivityComponentImpl activityComponentImpl = this;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * mdnLimitCancelUseCase() is new on each injection and reads the cached MDN repository (id
         * 30).
         */
        private AuthStartActivity injectAuthStartActivityMembers(AuthStartActivity activity) {
            AuthStartActivity_MembersInjector.injectMdnLimitCancelUseCase(activity, mdnLimitCancelUseCase());
            AuthStartActivity_MembersInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            return activity;
        }

        /**
         * The seven web-activity injections here repeat for IntegratedZenlaTor, Membership,
         * OcbCard, OnePayment and WebSignIn and for the common web activities. A new web
         * dependency has to be added to each of those methods.
         */
        private AuthWebActivity injectAuthWebActivityMembers(AuthWebActivity activity) {
            com.valralio.service.ui.common.activity.WebActivityInjector.injectPermissionUtil(activity, deviceUtil());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectOneStoreWebUrlGenerator(activity,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlFinder(activity,
                    webViewConfigurator());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlParser(activity,
                    webViewCookieHelper());
            return activity;
        }

        /**
         * AuthenticatorActivity receives only the app assist provider.
         */
        private AuthenticatorActivity injectAuthenticatorActivityMembers(AuthenticatorActivity activity) {
            authenticator.AuthenticatorActivityInjector.injectAppAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            return activity;
        }

        /**
         * The account provider goes through AccountActivityInjector, shared with PayActivity, and
         * the other three fields through CommandActivityInjector.
         */
        private CommandActivity injectCommandActivityMembers(CommandActivity activity) {
            uiinjector.AccountActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            uiinjector.CommandActivityInjector.injectTelephonyProvider(activity,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            uiinjector.CommandActivityInjector.injectSettingsProvider(activity,
                    (provider.SettingsProvider) singletonComponentImpl.settingsProviderProvider.get());
            uiinjector.CommandActivityInjector.injectInAppQueryUseCase(activity, inAppQueryV16UseCase());
            return activity;
        }

        /**
         * The nine PaymentActivityInjector calls are shared with InhousePaymentActivity and
         * SubscriptionPaymentActivity. IapPaymentActivity adds the cross-platform provider through
         * IapPaymentFieldInjector, and InhousePaymentActivity adds the payment log use case.
         */
        private IapPaymentActivity injectIapPaymentActivityMembers(IapPaymentActivity activity) {
            PaymentActivityInjector.injectWebViewConfigurator(activity, webViewConfigurator());
            PaymentActivityInjector.injectWebViewCookieHelper(activity, webViewCookieHelper());
            // getAdvertisingIdProvider() builds a new use case for this activity alone.
            PaymentActivityInjector.injectAdIdUseCase(activity, singletonComponentImpl.getAdvertisingIdProvider());
            PaymentActivityInjector.injectSettingsProvider(activity,
                    (provider.SettingsProvider) singletonComponentImpl.settingsProviderProvider.get());
            PaymentActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            PaymentActivityInjector.injectAppAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            PaymentActivityInjector.injectAppPlayerProvider(activity,
                    (provider.AppPlayerProvider) singletonComponentImpl.appPlayerProviderProvider.get());
            PaymentActivityInjector.injectTelephonyProvider(activity,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            PaymentActivityInjector.injectDeviceUtil(activity, deviceUtil());
            iap.IapPaymentFieldInjector.setPaymentSession(activity,
                    (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get());
            return activity;
        }

        /**
         * Two cached providers and no per-call helpers.
         */
        private InAppAdsActivity injectInAppAdsActivityMembers(InAppAdsActivity activity) {
            adsui.InAppAdsActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            adsui.InAppAdsActivityInjector.injectAppPlayerProvider(activity,
                    (provider.AppPlayerProvider) singletonComponentImpl.appPlayerProviderProvider.get());
            return activity;
        }

        /**
         * After the nine shared payment fields, this activity also gets the cached
         * PaymentInfoUseCase (id 33).
         */
        private InhousePaymentActivity injectInhousePaymentActivityMembers(InhousePaymentActivity activity) {
            PaymentActivityInjector.injectWebViewConfigurator(activity, webViewConfigurator());
            PaymentActivityInjector.injectWebViewCookieHelper(activity, webViewCookieHelper());
            PaymentActivityInjector.injectAdIdUseCase(activity, singletonComponentImpl.getAdvertisingIdProvider());
            PaymentActivityInjector.injectSettingsProvider(activity,
                    (provider.SettingsProvider) singletonComponentImpl.settingsProviderProvider.get());
            PaymentActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            PaymentActivityInjector.injectAppAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            PaymentActivityInjector.injectAppPlayerProvider(activity,
                    (provider.AppPlayerProvider) singletonComponentImpl.appPlayerProviderProvider.get());
            PaymentActivityInjector.injectTelephonyProvider(activity,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            PaymentActivityInjector.injectDeviceUtil(activity, deviceUtil());
            uiinjector.InhousePaymentActivityInjector.injectPaymentLogUseCase(activity,
                    (app.usecase.PaymentInfoUseCase) singletonComponentImpl.paymentLogUseCaseProvider.get());
            return activity;
        }

        /**
         * The only field is the cached VersionChecker (id 37).
         */
        private InstallProgressActivity injectInstallProgressActivityMembers(InstallProgressActivity activity) {
            InstallProgressActivity_MembersInjector.injectCommonUtil(activity,
                    (app.util.VersionChecker) singletonComponentImpl.commonUtilProvider.get());
            return activity;
        }

        private IntegratedZenlaTorActivity injectIntegratedZenlaTorActivityMembers(IntegratedZenlaTorActivity activity) {
            com.valralio.service.ui.common.activity.WebActivityInjector.injectPermissionUtil(activity, deviceUtil());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectOneStoreWebUrlGenerator(activity,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlFinder(activity,
                    webViewConfigurator());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlParser(activity,
                    webViewCookieHelper());
            return activity;
        }

        private MembershipActivity injectMembershipActivityMembers(MembershipActivity activity) {
            com.valralio.service.ui.common.activity.WebActivityInjector.injectPermissionUtil(activity, deviceUtil());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectOneStoreWebUrlGenerator(activity,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlFinder(activity,
                    webViewConfigurator());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlParser(activity,
                    webViewCookieHelper());
            return activity;
        }

        private OcbCardActivity injectOcbCardActivityMembers(OcbCardActivity activity) {
            com.valralio.service.ui.common.activity.WebActivityInjector.injectPermissionUtil(activity, deviceUtil());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectOneStoreWebUrlGenerator(activity,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlFinder(activity,
                    webViewConfigurator());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlParser(activity,
                    webViewCookieHelper());
            return activity;
        }

        private OnePaymentActivity injectOnePaymentActivityMembers(OnePaymentActivity activity) {
            com.valralio.service.ui.common.activity.WebActivityInjector.injectPermissionUtil(activity, deviceUtil());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectOneStoreWebUrlGenerator(activity,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlFinder(activity,
                    webViewConfigurator());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlParser(activity,
                    webViewCookieHelper());
            return activity;
        }

        private OneStoreMemberActivity injectOneStoreMemberActivityMembers(OneStoreMemberActivity activity) {
            OneStoreMemberActivity_MembersInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            return activity;
        }

        /**
         * Shared by CommonWebActivity and SetupWizardWebActivity, both passed in through the
         * BaseOssWebActivity parameter type.
         */
        private com.valralio.service.ui.common.activity.BaseOssWebActivity injectCommonActivityMembers(
                com.valralio.service.ui.common.activity.BaseOssWebActivity commonActivity) {
            com.valralio.service.ui.common.activity.WebActivityInjector.injectPermissionUtil(commonActivity, deviceUtil());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectOneStoreWebUrlGenerator(commonActivity,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAssistProvider(commonActivity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectDeviceProvider(commonActivity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAccountProvider(commonActivity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlFinder(commonActivity,
                    webViewConfigurator());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlParser(commonActivity,
                    webViewCookieHelper());
            return commonActivity;
        }

        /**
         * loginHelper() gives each activity a new LoginResultIntent over the multi-SIM singleton.
         */
        private OssStartActivity injectOssStartActivityMembers(OssStartActivity activity) {
            OssStartActivity_MembersInjector.injectLoginHelper(activity, loginHelper());
            OssStartActivity_MembersInjector.injectAppAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            OssStartActivity_MembersInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            OssStartActivity_MembersInjector.injectAppPlayerProvider(activity,
                    (provider.AppPlayerProvider) singletonComponentImpl.appPlayerProviderProvider.get());
            return activity;
        }

        /**
         * Gets a new terms helper and a new login helper along with the cached cross-platform
         * provider.
         */
        private OssStartActivityForCp injectOssStartActivityForCpMembers(OssStartActivityForCp cp) {
            OssStartActivityForCp_MembersInjector.injectCrossPlatformProvider(cp,
                    (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get());
            OssStartActivityForCp_MembersInjector.injectTermsHelper(cp, termsHelper());
            OssStartActivityForCp_MembersInjector.injectLoginHelper(cp, loginHelper());
            return cp;
        }

        /**
         * selfTestUseCase() and payResultUseCase() are new on each injection.
         */
        private PayActivity injectPayActivityMembers(PayActivity activity) {
            uiinjector.AccountActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            uiinjector.PayActivityInjector.injectCrossPlatformProvider(activity,
                    (crossplatform.CrossPlatformProvider) singletonComponentImpl.crossPlatformProviderProvider.get());
            uiinjector.PayActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            uiinjector.PayActivityInjector.injectPayResultUseCase(activity, payResultUseCase());
            uiinjector.PayActivityInjector.injectSelfTestUseCase(activity, selfTestUseCase());
            return activity;
        }

        /**
         * The only field is a new PermissionChecker.
         */
        private PermissionSettingActivity injectPermissionSettingActivityMembers(PermissionSettingActivity activity) {
            PermissionSettingActivityMembersInjector.setPermissionChecker(activity, deviceUtil());
            return activity;
        }

        /**
         * SocialAuthWithActivityManager is created inline here, as in view model id 3.
         */
        private SetupLoginActivity injectSetupLoginActivityMembers(SetupLoginActivity activity) {
            SetupLoginActivityInjector.injectTermsHelper(activity, termsHelper());
            SetupLoginActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            SetupLoginActivityInjector.injectAppPlayerProvider(activity,
                    (provider.AppPlayerProvider) singletonComponentImpl.appPlayerProviderProvider.get());
            SetupLoginActivityInjector.injectViewUtil(activity, new app.social.auth.SocialAuthWithActivityManager());
            return activity;
        }

        /**
         * The account provider, app assist provider and a new PermissionChecker go in through
         * SubscriptionManagementFieldInjector.
         */
        private SubscriptionManagementActivity injectSubscriptionManagementActivityMembers(
                SubscriptionManagementActivity activity) {
            iap.SubscriptionManagementFieldInjector.setPurchaseHelper(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            iap.SubscriptionManagementFieldInjector.setProductHelper(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            iap.SubscriptionManagementFieldInjector.setResultHandler(activity, deviceUtil());
            return activity;
        }

        /**
         * Only the nine shared payment fields, with nothing specific to this activity.
         */
        private SubscriptionPaymentActivity injectSubscriptionPaymentActivityMembers(SubscriptionPaymentActivity activity) {
            PaymentActivityInjector.injectWebViewConfigurator(activity, webViewConfigurator());
            PaymentActivityInjector.injectWebViewCookieHelper(activity, webViewCookieHelper());
            PaymentActivityInjector.injectAdIdUseCase(activity, singletonComponentImpl.getAdvertisingIdProvider());
            PaymentActivityInjector.injectSettingsProvider(activity,
                    (provider.SettingsProvider) singletonComponentImpl.settingsProviderProvider.get());
            PaymentActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            PaymentActivityInjector.injectAppAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            PaymentActivityInjector.injectAppPlayerProvider(activity,
                    (provider.AppPlayerProvider) singletonComponentImpl.appPlayerProviderProvider.get());
            PaymentActivityInjector.injectTelephonyProvider(activity,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            PaymentActivityInjector.injectDeviceUtil(activity, deviceUtil());
            return activity;
        }

        private WebSignInActivity injectWebSignInActivityMembers(WebSignInActivity activity) {
            com.valralio.service.ui.common.activity.WebActivityInjector.injectPermissionUtil(activity, deviceUtil());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectOneStoreWebUrlGenerator(activity,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAssistProvider(activity,
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectDeviceProvider(activity,
                    (provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectAccountProvider(activity,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlFinder(activity,
                    webViewConfigurator());
            com.valralio.service.ui.common.activity.WebActivityInjector.injectUrlParser(activity,
                    webViewCookieHelper());
            // This field is named as a nonce manager but receives the nonce holder (id 18), not
            // the nonce.NonceManager (id 5).
            WebSignInActivity_MembersInjector.injectNonceManager(activity,
                    (nonce.NonceManager) singletonComponentImpl.nonceHolderProvider.get());
            return activity;
        }

        /**
         * New on each call, and used by both start activities.
         */
        private app.login2.LoginResultIntent loginHelper() {
            return new app.login2.LoginResultIntent((provider.MultiSimProvider) singletonComponentImpl.multiSimProviderProvider.get());
        }

        /**
         * Reads the MDN repository (id 30), which needs only the CCS data source (id 14).
         */
        private app.usecase.CommonUseCase mdnLimitCancelUseCase() {
            return new app.usecase.CommonUseCase(
                    (repository.MdnRepository) singletonComponentImpl.mdnRepositoryProvider.get());
        }

        /**
         * Each web and payment injection calls this once or twice, and every call yields a
         * separate PermissionChecker.
         */
        private app.util.PermissionChecker deviceUtil() {
            return new app.util.PermissionChecker((provider.DeviceProvider) singletonComponentImpl.deviceProviderProvider.get());
        }

        /**
         * FragmentComponentImpl calls this through its activityComponentImpl reference, so
         * fragments get TermsHelper objects built here.
         */
        private account2.TermsHelper termsHelper() {
            return new account2.TermsHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
        }

        /**
         * userAgentUseCase() wraps the app data source from id 32, so the first web activity
         * injection resolves id 32 and the HTTP client factory it reads.
         */
        private app.urlparse.OneStoreUrlFinder webViewConfigurator() {
            return new app.urlparse.OneStoreUrlFinder(
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get(), userAgentUseCase());
        }

        /**
         * New parser on each call, over the app assist provider.
         */
        private app.urlparse.UrlParser webViewCookieHelper() {
            return new app.urlparse.UrlParser(
                    (provider.AppAssistProvider) singletonComponentImpl.appAssistProviderProvider.get());
        }

        private openapi.OpenApiUseCase userAgentUseCase() {
            return new openapi.OpenApiUseCase(
                    (appinfo.AppInfoRepository) singletonComponentImpl.userAgentProviderProvider.get());
        }

        /**
         * Built fresh for each PayActivity from the Context, telephony and WebUrlGenerator.
         */
        private InAppPurchaseV16SelfTestUseCase selfTestUseCase() {
            return new InAppPurchaseV16SelfTestUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
        }

        private payusecase.PayResultUseCase payResultUseCase() {
            return new payusecase.PayResultUseCase(
                    (repository.PurchaseRepository) singletonComponentImpl.paymentRepositoryProvider.get());
        }

        /**
         * Same construction as the service component's copy, used here for CommandActivity.
         */
        private InAppQueryV16UseCase inAppQueryV16UseCase() {
            return new InAppQueryV16UseCase((web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the key map from getViewModelKeys() with a new ViewModelComponentBuilder bound
            // to this activity's retained component. Hilt uses that builder to create a
            // ViewModelComponentImpl for a listed view model. Each call builds a new key map and
            // builder.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilder(singletonComponentImpl, activityRetainedComponentImpl));
        }

        /**
         * The public inject methods forward to the private injectors, which hold the per-activity
         * field sets.
         */
        @Override
        public void injectInAppAdsActivity(InAppAdsActivity activity) {
            injectInAppAdsActivityMembers(activity);
        }

        @Override
        public void inject(OcbCardActivity activity) {
            injectOcbCardActivityMembers(activity);
        }

        @Override
        public void injectOnePaymentActivity(OnePaymentActivity activity) {
            injectOnePaymentActivityMembers(activity);
        }

        @Override
        public void injectSetupLoginActivity(SetupLoginActivity activity) {
            injectSetupLoginActivityMembers(activity);
        }

        @Override
        public void injectPermissionSettingActivity(PermissionSettingActivity activity) {
            injectPermissionSettingActivityMembers(activity);
        }

        /**
         * Empty body: SimpleActivity receives no fields from this component.
         */
        @Override
        public void injectSimpleActivity(com.valralio.service.ui.common.activity.SimpleActivity simpleActivity) {}

        @Override
        public void injectPayActivity(PayActivity activity) {
            injectPayActivityMembers(activity);
        }

        @Override
        public void injectIapPaymentActivity(IapPaymentActivity activity) {
            injectIapPaymentActivityMembers(activity);
        }

        @Override
        public void injectAuthStartActivity(AuthStartActivity activity) {
            injectAuthStartActivityMembers(activity);
        }

        @Override
        public void injectAuthWebActivity(AuthWebActivity activity) {
            injectAuthWebActivityMembers(activity);
        }

        @Override
        public void injectInstallProgressActivity(InstallProgressActivity activity) {
            injectInstallProgressActivityMembers(activity);
        }

        @Override
        public void injectIntegratedZenlaTorActivity(IntegratedZenlaTorActivity activity) {
            injectIntegratedZenlaTorActivityMembers(activity);
        }

        @Override
        public void injectOneStoreMemberActivity(OneStoreMemberActivity activity) {
            injectOneStoreMemberActivityMembers(activity);
        }

        @Override
        public void injectOssStartActivity(OssStartActivity activity) {
            injectOssStartActivityMembers(activity);
        }

        @Override
        public void injectOssStartActivityForCp(OssStartActivityForCp cp) {
            injectOssStartActivityForCpMembers(cp);
        }

        @Override
        public void injectWebSignInActivity(WebSignInActivity activity) {
            injectWebSignInActivityMembers(activity);
        }

        @Override
        public void injectInhousePaymentActivity(InhousePaymentActivity activity) {
            injectInhousePaymentActivityMembers(activity);
        }

        @Override
        public void injectSubscriptionManagementActivity(SubscriptionManagementActivity activity) {
            injectSubscriptionManagementActivityMembers(activity);
        }

        @Override
        public void injectSubscriptionPaymentActivity(SubscriptionPaymentActivity activity) {
            injectSubscriptionPaymentActivityMembers(activity);
        }

        @Override
        public void injectMembershipActivity(MembershipActivity activity) {
            injectMembershipActivityMembers(activity);
        }

        /**
         * Views built from here carry this activity component as their parent.
         */
        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        /**
         * Empty body: no fields are set for this activity.
         */
        @Override
        public void injectAuthCheckParentActivity(AuthCheckParentActivity activity) {}

        @Override
        public void injectCommandActivity(CommandActivity activity) {
            injectCommandActivityMembers(activity);
        }

        @Override
        public void injectAuthenticatorActivity(AuthenticatorActivity activity) {
            injectAuthenticatorActivityMembers(activity);
        }

        /**
         * Empty body: no fields are set for this activity.
         */
        @Override
        public void injectOSCIapPaymentActivity(OSCIapPaymentActivity activity) {}

        /**
         * New fragment builder on each call, carrying all three ancestors.
         */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        @Override
        public void injectCommonWebActivity(com.valralio.service.ui.common.activity.CommonWebActivity commonActivity) {
            injectCommonActivityMembers(commonActivity);
        }

        /**
         * Reuses the common web injector, passing the activity as BaseOssWebActivity.
         */
        @Override
        public void injectSetupWizardWebActivity(com.valralio.service.ui.common.activity.SetupWizardWebActivity activity) {
            injectCommonActivityMembers(activity);
        }

        // ViewModel keys mapped to whether each is available
        public Map getViewModelKeys() {
            // Three values come from the memberjoin key modules' provide() calls instead of
            // Boolean.TRUE. Keep the key set in step with getHiltViewModelMap() in
            // ViewModelComponentImpl, which the builder above eventually serves.
            return LazyClassKeyMap.of(com.google.common.collect.ImmutableMap.<String, Object>builderWithExpectedSize(15)
                    .put("app.member.login.ParentAuthViewModel", Boolean.TRUE)
                    .put("app.errors.IapPurchaseViewModel", Boolean.TRUE)
                    .put("app.offerwall.InAppAdsViewModel", Boolean.TRUE)
                    .put("member.jointerms.MemberActivityViewModel", Boolean.TRUE)
                    .put("member.jointerms.MemberJoinTermsViewModel", Boolean.TRUE)
                    .put("member.jointerms.MemberJoinViewModel", Boolean.TRUE)
                    .put(ReJoinViewModelKey.key, ReJoinViewModelKeyModule.provide())
                    .put(LoginViewModelKey.key, memberjoin.LoginViewModelKeyModule.provide())
                    .put(FindIdViewModelKey.key, FindIdViewModelKeyModule.provide())
                    .put("app.member.login.CpMemberViewModel", Boolean.TRUE)
                    .put("com.valralio.component.inapppurchase.OscIapPaymentViewModel", Boolean.TRUE)
                    .put("com.valralio.setupwizard.SetupWizardLoginViewModel", Boolean.TRUE)
                    .put("app.errors.SubscriptionViewModel", Boolean.TRUE)
                    .put("app.member.login.TstoreIdViewModel", Boolean.TRUE)
                    .put("app.v3check.V3MsdkDetectViewModel", Boolean.TRUE).build());
        }

        /**
         * Stores only the parent references and keeps no reference to the Activity.
         */
        private ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Per-View component whose only injection target is NetworkImageView. Each injection gets a
     * new Glide module.
     */
    private static final class ViewComponentImpl extends SubcomponentEntryPoint {
        private final ViewComponentImpl viewComponentImpl = this;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        private NetworkImageView injectNetworkImageViewMembers(NetworkImageView view) {
            click.NetworkImageViewFieldInjector.setGlideModule(view, glideModule());
            return view;
        }

        /**
         * Built through GlideModuleFactory.INSTANCE with the Context, the WebUrlGenerator (id 31)
         * and the HTTP client factory (id 4).
         */
        private OssGlideModule glideModule() {
            return app.glide.GlideModuleFactory.INSTANCE.create(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get(),
                    (http.HttpClientFactory) singletonComponentImpl.httpClientProviderProvider.get());
        }

        @Override
        public void inject(NetworkImageView view) {
            injectNetworkImageViewMembers(view);
        }

        /**
         * Keeps the three ancestors and no reference to the View.
         */
        private ViewComponentImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
                View view) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Per-Fragment component. It builds small per-call use cases itself and borrows termsHelper()
     * and the view-model factory from its ActivityComponentImpl parent.
     */
    private static final class FragmentComponentImpl extends ViewInjectorComponent {
        private final FragmentComponentImpl fragmentComponentImpl = this;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        /**
         * Same construction as the view-model method of this name, and new for each fragment
         * injection.
         */
        private member.usecase.AuthSmsUseCase memberTermsUseCase() {
            return new member.usecase.AuthSmsUseCase(
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get(),
                    (repository.MemberRepository) singletonComponentImpl.memberRepositoryProvider.get());
        }

        /**
         * Each fragment gets its own wrapper over the one cached FdsStore.
         */
        private app.fds.FdsKeyUseCase textCheckUseCase() {
            return new app.fds.FdsKeyUseCase((app.fds.FdsStore) singletonComponentImpl.textCheckerProvider.get());
        }

        private MemberJoinFragment injectMemberJoinFragmentMembers(MemberJoinFragment fragment) {
            member.ui.inject.JoinFragmentInjectors.injectFdsStore(fragment, textCheckUseCase());
            return fragment;
        }

        private MemberJoinTermsFragment injectMemberJoinTermsFragmentMembers(MemberJoinTermsFragment fragment) {
            member.ui.inject.JoinTermsFragmentInjectors.injectTermsHelper(fragment, activityComponentImpl.termsHelper());
            member.ui.inject.JoinTermsFragmentInjectors.injectAuthSmsUseCase(fragment, memberTermsUseCase());
            member.ui.inject.JoinTermsFragmentInjectors.injectTelephonyProvider(fragment,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            return fragment;
        }

        /**
         * The login and used-id fragments take all four fields, the start fragment takes three
         * without the FDS use case, and the join fragment takes only the FDS use case.
         */
        private MemberLoginFragment injectMemberLoginFragmentMembers(MemberLoginFragment fragment) {
            member.ui.inject.LoginFragmentInjectors.injectTermsHelper(fragment, activityComponentImpl.termsHelper());
            member.ui.inject.LoginFragmentInjectors.injectAuthSmsUseCase(fragment, memberTermsUseCase());
            member.ui.inject.LoginFragmentInjectors.injectTelephonyProvider(fragment,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            member.ui.inject.LoginFragmentInjectors.injectFdsStore(fragment, textCheckUseCase());
            return fragment;
        }

        private MemberStartFragment injectMemberStartFragmentMembers(MemberStartFragment fragment) {
            member.ui.inject.StartFragmentInjectors.injectAuthSmsUseCase(fragment, memberTermsUseCase());
            member.ui.inject.StartFragmentInjectors.injectTelephonyProvider(fragment,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            member.ui.inject.StartFragmentInjectors.injectTermsHelper(fragment, activityComponentImpl.termsHelper());
            return fragment;
        }

        private MemberUsedIdFragment injectMemberUsedIdFragmentMembers(MemberUsedIdFragment fragment) {
            member.ui.inject.UsedIdFragmentInjectors.injectTermsHelper(fragment, activityComponentImpl.termsHelper());
            member.ui.inject.UsedIdFragmentInjectors.injectAuthSmsUseCase(fragment, memberTermsUseCase());
            member.ui.inject.UsedIdFragmentInjectors.injectTelephonyProvider(fragment,
                    (provider.TelephonyProvider) singletonComponentImpl.telephonyProviderProvider.get());
            member.ui.inject.UsedIdFragmentInjectors.injectFdsStore(fragment, textCheckUseCase());
            return fragment;
        }

        /**
         * Only the cached account provider.
         */
        private AccountFragment injectAccountFragmentMembers(AccountFragment fragment) {
            settingsui.AccountFragmentInjector.injectAccountProvider(fragment,
                    (account.AccountProvider) singletonComponentImpl.accountProviderProvider.get());
            return fragment;
        }

        /**
         * Only the cached WebUrlGenerator.
         */
        private settingsui.ConfigFragment injectConfigFragmentMembers(settingsui.ConfigFragment fragment) {
            ConfigFragmentInjector.injectServerConfig(fragment,
                    (web.WebUrlGenerator) singletonComponentImpl.serverConfigProvider.get());
            return fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity, so fragment view models are built against the same
            // activity-retained component as the activity's.
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectMemberJoinFragment(MemberJoinFragment fragment) {
            injectMemberJoinFragmentMembers(fragment);
        }

        @Override
        public void injectAccountFragment(AccountFragment fragment) {
            injectAccountFragmentMembers(fragment);
        }

        @Override
        public void injectMemberUsedIdFragment(MemberUsedIdFragment fragment) {
            injectMemberUsedIdFragmentMembers(fragment);
        }

        @Override
        public void injectMemberStartFragment(MemberStartFragment fragment) {
            injectMemberStartFragmentMembers(fragment);
        }

        @Override
        public void injectConfigFragment(settingsui.ConfigFragment fragment) {
            injectConfigFragmentMembers(fragment);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Each call returns a new builder carrying all four ancestor components.
            return new ViewWithFragmentComponentBuilder(singletonComponentImpl, activityRetainedComponentImpl,
                    activityComponentImpl, fragmentComponentImpl);
        }

        @Override
        public void injectMemberLoginFragment(MemberLoginFragment fragment) {
            injectMemberLoginFragmentMembers(fragment);
        }

        @Override
        public void injectMemberJoinTermsFragment(MemberJoinTermsFragment fragment) {
            injectMemberJoinTermsFragmentMembers(fragment);
        }

        /**
         * Keeps the three ancestors and no reference to the Fragment.
         */
        private FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
                Fragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Holds the four ancestor references for views created inside a fragment. It defines no
     * injection methods.
     */
    private static final class ViewWithFragmentComponentImpl extends ViewEntryPoint {
        private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final FragmentComponentImpl fragmentComponentImpl;

        private ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
                FragmentComponentImpl fragmentComponentImpl, View view) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * The builders follow one pattern: the setter stores its value after passing it through
     * Preconditions.checkNotNull, and build() checks the field with checkBuilderRequirement. A builder whose setter was never
     * called cannot build.
     */
    private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        private Service service;
        private final SingletonComponentImpl singletonComponentImpl;

        /**
         * Fails when service() was not called, before any component is created.
         */
        @Override
        public ServiceInjectorComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(singletonComponentImpl, service);
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = (Service) Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
        }
    }

    /**
     * Needs both a SavedStateHandle and a ViewModelLifecycle. build() checks the handle first, so
     * with both missing the reported class is SavedStateHandle.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        @Override
        public ReceiverEntryPoint build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Each build yields a new ViewModelComponentImpl with its own uncached view-model
            // providers.
            return new ViewModelComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, savedStateHandle,
                    viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
            return this;
        }

        private ViewModelComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Used for views attached directly to an activity; ViewWithFragmentComponentBuilder covers
     * views inside fragments.
     */
    private static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        private View view;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        @Override
        public SubcomponentEntryPoint build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
        }

        @Override
        public ViewComponentBuilder view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

        private ViewComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Like ViewComponentBuilder, but it also carries the fragment component into the new view
     * component.
     */
    private static final class ViewWithFragmentComponentBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        private View view;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final FragmentComponentImpl fragmentComponentImpl;

        @Override
        public ViewEntryPoint build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl,
                    activityComponentImpl, fragmentComponentImpl, view);
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

        private ViewWithFragmentComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
                FragmentComponentImpl fragmentComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * Each built FragmentComponentImpl shares the activity component passed in here.
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private Fragment fragment;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        @Override
        public ViewInjectorComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl,
                    fragment);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Each built ActivityComponentImpl shares the retained component passed in here, and through
     * it the retained lifecycle.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private Activity activity;
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityInjectorComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activity);
        }

        private ActivityComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Returns the component as FragmentInjectorComponent, the supertype
     * ActivityRetainedComponentImpl extends. Each build creates a new retained lifecycle provider.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHandleHolder;
        private final SingletonComponentImpl singletonComponentImpl;

        @Override
        public FragmentInjectorComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponentImpl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(holder);
            return this;
        }

        private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
        }
    }
}
