package com.valralio.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.os.PersistableBundle;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skplanet.cheshirecat.ArmActivity;
import com.skplanet.cheshirecat.ArmIntentService;
import com.skplanet.cheshirecat.ArmJobService;
import com.skplanet.cheshirecat.ArmPermissionActivity;
import com.skplanet.cheshirecat.ToastService;
import com.skplanet.cheshirecat.ROProvider;
import com.skt.arm.aidl.IArmService;
import com.skt.arm.shopclient.ILicenseInit;
import com.skt.helper.ShopClientHelper;
import com.skt.skaf.OA00018282.ArmService;
import com.skt.skaf.OA00018282.ForegroundActivity;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.renewal.ApRewardOfferWallActivity;
import com.igaworks.adpopcorn.renewal.ApRewardWebOfferWallActivity;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import account2.OssLoginIntentHelper;
import com.valralio.account.AuthenticationService;
import com.valralio.account.AuthenticatorActivity;
import com.valralio.api.model.CallerInfo;
import com.valralio.component.inappads.InAppAdsActivity;
import com.valralio.component.inapppurchase.IapPaymentActivity;
import com.valralio.component.inapppurchase.OSCIapPaymentActivity;
import com.valralio.component.inapppurchase.SubscriptionManagementActivity;
import com.valralio.component.inapppurchase.SubscriptionPaymentActivity;
import com.valralio.component.ui.CommandActivity;
import com.valralio.component.ui.InhousePaymentActivity;
import com.valralio.component.ui.PayActivity;
import com.valralio.extern.auth.GlobalAuthService;
import com.gaa.extern.auth.IGlobalAuthService;
import com.valralio.extern.auth.SdkAuthActivity;
import com.gaa.extern.iap.IGlobalInAppService;
import com.valralio.extern.iap.IInAppPurchaseService;
import com.valralio.extern.iap.InAppGlobalPurchaseService;
import com.valralio.extern.iap.InAppPurchaseService;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.common.crypto.RSACrypto;
import com.valralio.ipc.iap.IapService;
import com.valralio.ipc.iap.ResultIap;
import com.valralio.ipc.inhouse.SecuredService;
import com.valralio.member.ui.AuthCheckParentActivity;
import com.valralio.member.ui.TstoreIdActivity;
import com.valralio.service.data.request.purchase.IapPaymentParams;
import com.valralio.service.ui.common.activity.CommonWebActivity;
import com.valralio.service.ui.common.activity.SetupWizardWebActivity;
import com.valralio.setupwizard.SetupLoginActivity;
import com.valralio.storeapi.common.ModeType;
import com.valralio.storeapi.membership.MembershipActivity;
import com.valralio.storeapi.payment.OnePaymentActivity;
import com.valralio.telsarix.InhouseV3MsdkTransparentActivity;
import com.valralio.ui.specific.AuthStartActivity;
import com.valralio.ui.specific.AuthWebActivity;
import com.valralio.ui.specific.InstallProgressActivity;
import com.valralio.ui.specific.IntegratedZenlaTorActivity;
import com.valralio.ui.specific.OneStoreMemberActivity;
import com.valralio.ui.specific.OssStartActivity;
import com.valralio.ui.specific.OssStartActivityForCp;
import com.valralio.ui.specific.WebSignInActivity;
import com.valralio.component.licensing.LicensingLoginActivity;
import a8.OpenApiRetrofitManager;
import com.valralio.ccs.host.HostManager;
import com.valralio.data.Statistics;
import com.valralio.data.service.StatisticsClientService;
import com.valralio.ipc.iap.SavingCallbackService;
import com.valralio.ui.specific.Iapv3BizLogicActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Constructor;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import stubs.server.SignedHashHandlers;
import stubs.server.StoreApiHandlers;
import stubs.server.StubServer;

/**
 * The start command (README "Starting the app"): `mvn -B test -Dtest=com.valralio.component.StartApp`.
 * Starts the server stand-in on this machine and points the app's host setting at it (and every other host, through the
 * JVM's proxy setting, at its proxy route), then Robolectric creates the
 * manifest's Application, OneStoreApp (its AppComponent injected, the anti-tamper check first in onCreate), and the
 * command does what a calling app does with each entry point the manifest declares: queries the providers, binds the
 * services and calls them, opens the screens; it prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String CALLER = "com.example.game";
    private static final int CALLER_UID = 10123;
    private static StubServer server;
    private static StoreApiHandlers.TlsFront tls;
    private final List<String> failed = new ArrayList<>();
    private Application app;

    private interface Step {
        String run() throws Exception;
    }

    private void step(String name, Step step) {
        try {
            System.out.println("[start] " + name + " -> " + step.run());
        } catch (Throwable t) {
            failed.add(name);
            System.out.println("[start] " + name + " FAILED: " + t);
        }
    }

    /** Before the application is created, as the app's host setting is set before it starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        HostManager.INSTANCE.updateUrl(server.url() + "/", server.url() + "/", server.url() + "/");
        HostManager.INSTANCE.setIapLog(server.url());
        HostManager.INSTANCE.setDmpCert(server.url() + "/");
        OpenApiRetrofitManager.setBaseUrl(server.url() + "/");
        tls = StoreApiHandlers.startTls(server);
        StandInHosts.setStoreApiHost(tls.host());
        ProxySelector.setDefault(server.proxy().selector());
    }

    @AfterClass
    public static void stopServer() {
        tls.stop();
        server.stop();
    }

    @Test
    public void startTheAppAndCallItsEntryPoints() {
        app = RuntimeEnvironment.getApplication();
        StoreAccount.pointBillingAtStandIn(server.url()); // the IAP hosts, through the app's own UrlManager
        System.out.println("[start] server stand-in at " + server.url() + " (the app's CCS host setting points there; the legacy"
                + " store API's server data HOSTCCS / HOSTBMS at its TLS front " + tls.host() + "; every other host through its proxy,"
                + " the JVM's ProxySelector)");
        step("application", () -> app.getClass().getName() + " injected: traceManager=" + ((OneStoreApp) app).getTraceManager()
                + ", multiSimUseCase=" + ((OneStoreApp) app).getMultiSimUseCase() + ", statistics=" + Statistics.getInstance());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        org.robolectric.shadows.ShadowSystemProperties.override("sys.boot_completed", "1"); // a booted device

        // providers
        step("query content://com.skplanet.cheshirecat.roprovider (secure token)", () -> {
            Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.skplanet.cheshirecat.roprovider/nativeProvider"),
                    new String[]{"com.example.caller", "0"}, null, null, ROProvider.PROVIDER_GET_SECURETOKEN);
            Intent told = shadowOf(app).getNextStartedService();
            return "cursor=" + cursor + ", caller told through " + (told == null ? null : told.getComponent().getShortClassName());
        });
        step("call content://com.skplanet.cheshirecat.armlibprovider getlib", () ->
                String.valueOf(app.getContentResolver().call(Uri.parse("content://com.skplanet.cheshirecat.armlibprovider"), "getlib", null, null)));

        // services
        step("bind com.skt.arm.aidl.IArmService, executeArm(OA00012345)", () -> {
            int result = IArmService.Stub.asInterface(bind(ArmService.class, new Intent("com.skt.arm.aidl.IArmService"))).executeArm("OA00012345");
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            return "0x" + Integer.toHexString(result) + ", notifications=" + shadowOf(nm).getAllNotifications().size();
        });
        step("bind com.skt.arm.shopclient.ILicenseInit, license_reset", () -> "0x" + Integer.toHexString(
                ILicenseInit.LicenseInitStub.asInterface(bind(ArmService.class, new Intent(ILicenseInit.class.getName()))).license_reset("01012345678")));
        step("bind com.skt.helper.IShopClientHelper", () -> "binder=" + bind(ShopClientHelper.class, new Intent("com.skt.helper.IShopClientHelper")));
        step("bind StatisticsClientService, send a statistics code", () -> {
            IBinder binder = bind(StatisticsClientService.class, null);
            Bundle bundle = new Bundle();
            bundle.putString(com.valralio.data.ClientRepository.KEY_ENCODED_PARAMS, "one_ref=start");
            bundle.putString(StatisticsClientService.KEY_SENDER_POC, "OSC");
            new Messenger(binder).send(Message.obtain(null, StatisticsClientService.MSG_UPDATE_STATISTIC, bundle));
            shadowOf(Looper.getMainLooper()).idle();
            return "kept=" + Statistics.getStatEncoded();
        });
        step("bind SavingCallbackService, saveCallback", () -> {
            com.valralio.ipc.iap.SavingCallbackRequestBinder.Stub.asInterface(bind(SavingCallbackService.class, null)).saveCallback(noCallback());
            return "parked=" + com.valralio.ipc.iap.TicketForPermissionDepository.INSTANCE.check();
        });

        step("bind LicensingService, checkLicense(5, com.example.game) with nobody signed in", () -> {
            IBinder binder = bind(com.valralio.extern.licensing.LicensingService.class, null);
            android.os.Parcel data = android.os.Parcel.obtain();
            android.os.Parcel reply = android.os.Parcel.obtain();
            data.writeInterfaceToken(com.valralio.extern.licensing.ILicensingService.DESCRIPTOR);
            data.writeInt(5);
            data.writeString("com.example.game");
            data.writeLong(42L);
            binder.transact(2, data, reply, 0);
            reply.readException();
            reply.readInt();
            Bundle result = Bundle.CREATOR.createFromParcel(reply);
            return "responseCode=" + result.getInt("responseCode") + ", responseMessage=" + result.getString("responseMessage");
        });

        // screens
        step("open ArmActivity (the ARM notification's screen)", () -> {
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent opened = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
            Activity screen = Robolectric.buildActivity(ArmActivity.class, opened).setup().get();
            return text(screen.findViewById(resource.ArmViewIds.topMessage));
        });
        step("open ForegroundActivity (error 0xF0000019)", () -> {
            Activity screen = Robolectric.buildActivity(ForegroundActivity.class, new Intent(app, ForegroundActivity.class)
                    .putExtra("ERROR_CODE", 25).putExtra("PACKAGE_NAME", "com.example.caller")).setup().get();
            return text(screen.findViewById(com.skt.skaf.OA00018282.R.id.error_message));
        });
        step("open Iapv3BizLogicActivity (root_detection without a key)", () -> {
            Intent query = new Intent("com.example.caller.CHECK")
                    .setComponent(new ComponentName(app, Iapv3BizLogicActivity.class)).putExtra("subaction", "root_detection");
            Activity screen = Robolectric.buildActivity(Iapv3BizLogicActivity.class, query).setup().get();
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) Thread.sleep(50);
            Intent result = shadowOf(screen).getResultIntent();
            return "result_code=" + result.getIntExtra("result_code", 0) + ", result_msg=" + result.getStringExtra("result_msg");
        });
        step("open LicensingLoginActivity (newIntent)", () -> {
            Intent login = LicensingLoginActivity.newIntent(10123, "com.example.game");
            ResolveInfo declared = app.getPackageManager().resolveActivity(login, 0);
            Activity screen = Robolectric.buildActivity(LicensingLoginActivity.class, login).setup().get();
            return "declared=" + (declared != null) + ", finishing=" + screen.isFinishing();
        });
        step("open ApRewardOfferWallActivity (the offerwall SDK's screen)", () -> {
            shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
            com.igaworks.adpopcorn.OfferwallManager.getInstance(app).putConfig("adpopcorn_app_key", "media-key-1");
            Activity screen = Robolectric.buildActivity(ApRewardOfferWallActivity.class, new Intent(app, ApRewardOfferWallActivity.class)
                    .putExtra("offerwallType", 2).putExtra("offerwallTabInfo", tabs()).putExtra("offerwallCustomMediaNo", 0)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            return "content=" + (content == null ? null : content.getClass().getSimpleName())
                    + ", dialogs shown=" + org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        });

        step("open the services' login intent (ACTION_EXTERNAL_LOGIN; the uid does not own the package)", () -> {
            Intent login = new Intent("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN").setPackage(app.getPackageName())
                    .putExtra("callingUid", 10123).putExtra("package_name", "com.example.game");
            ResolveInfo declared = app.getPackageManager().resolveActivity(login, 0);
            login.setClassName(declared.activityInfo.packageName, declared.activityInfo.name);
            Activity screen = Robolectric.buildActivity(com.valralio.component.iap.IapLoginActivity.class, login).setup().get();
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            return "declared=" + declared.activityInfo.name + ", responseCode="
                    + shadowOf(screen).getResultIntent().getIntExtra("responseCode", -1);
        });

        // the rest of the ARM part: its worker services, screens and receivers
        step("start ToastService (the intent ROProvider sent)", () -> {
            Robolectric.buildService(ToastService.class, new Intent(app, ToastService.class).putExtra("PACKAGE_NAME", "com.example.caller"))
                    .create().startCommand(0, 1);
            return "toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        });
        step("start ArmIntentService (BOOT_COMPLETED, as ArmReceiver forwards it before API 26)", () -> {
            Intent boot = new Intent(app, ArmIntentService.class).setAction(Intent.ACTION_BOOT_COMPLETED);
            Robolectric.buildIntentService(ArmIntentService.class, boot).create().startCommand(0, 1);
            return "started";
        });
        step("run ArmJobService's job (the retry ArmReceiver schedules, expiring in 5 minutes)", () -> {
            ArmJobService job = Robolectric.setupService(ArmJobService.class);
            job.onStartJob(jobParameters(System.currentTimeMillis() + 5 * 60 * 1000));
            shadowOf(Looper.getMainLooper()).idle();
            return "finished=" + shadowOf(job).getIsJobFinished() + ", reschedule=" + shadowOf(job).getIsRescheduleNeeded();
        });
        step("open ArmPermissionActivity", () -> state(open(ArmPermissionActivity.class, new Intent(app, ArmPermissionActivity.class))));
        step("open InhouseV3MsdkTransparentActivity (scan before in-house payment)", () -> state(open(InhouseV3MsdkTransparentActivity.class,
                new Intent(app, InhouseV3MsdkTransparentActivity.class).putExtra(InhouseV3MsdkTransparentActivity.EXTRA_PID_FOR_SLOG, "product-1")
                        .putExtra("paymentData", "pay-request"))));
        step("broadcast BOOT_COMPLETED (ArmReceiver, PMSBroadcastReceiver, UserInfoReceiver)", () -> broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));
        step("broadcast com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID", () -> broadcast(new Intent("com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID")));
        step("broadcast ARM_DELETE_LICENSE (AidDeleteReceiver)", () -> broadcast(new Intent("android.intent.action.ARM_DELETE_LICENSE")));
        step("broadcast com.skt.aom.intent.receive.REGISTRATION (PMSBroadcastReceiver)", () ->
                broadcast(new Intent("com.skt.aom.intent.receive.REGISTRATION").putExtra("registration_id", "reg-1")));
        step("broadcast AIRPLANE_MODE (UserInfoReceiver)", () -> broadcast(new Intent("android.intent.action.AIRPLANE_MODE").putExtra("state", true)));

        // the IAP part's services, bound by a calling app installed under its own uid and signed with its own key
        String callerHash = StoreAccount.installCaller(CALLER, CALLER_UID);
        SignedHashHandlers.list(server, CALLER, callerHash);
        step("bind ipc.iap.IapService, hand shake, requestCommand(product info), makeIntent(pay) and open PayActivity, makeIntent(command) and open CommandActivity", () -> {
            com.valralio.ipc.iap.RequestBinder iap = com.valralio.ipc.iap.RequestBinder.Stub.asInterface(bind(IapService.class, null));
            List<String> answers = handShake(callback -> iap.requestHandShake("sdk", callback, publicKey(), new ApiConfigData(CALLER, "GameService")));
            iap.requestCommand("sdk", new ResultIap.Stub() {
                @Override public void onResponse(String response) { answers.add("command answer " + response); }
                @Override public void onError(String identifier, int code, String message) { answers.add("command error " + code + " " + message); }
            }, "req-1", new org.json.JSONObject().put("api_version", "5").put("plugin_version", "16.00.00").put("debug_mode", false)
                    .put("request_data", new org.json.JSONObject().put("method", "request_product_info")
                            .put("param", new org.json.JSONObject().put("appid", "OA00012345")).toString()).toString());
            Intent pay = iap.makeIntent("sdk", noCallback(), "pay");
            Intent command = iap.makeIntent("sdk", noCallback(), "command");
            return "handShake=" + answers + ", pay: " + (pay == null ? null : state(open(PayActivity.class, pay)))
                    + ", command: " + (command == null ? null : state(open(CommandActivity.class, command)));
        });
        step("bind ipc.iap.FreePassService, hand shake", () -> {
            com.valralio.ipc.iap.RequestBinder free = com.valralio.ipc.iap.RequestBinder.Stub.asInterface(bind(com.valralio.ipc.iap.FreePassService.class, null));
            return "handShake=" + handShake(callback -> free.requestHandShake("sdk", callback, publicKey(), new ApiConfigData(CALLER, "GameService")))
                    + ", uniqueId=" + free.getUniqueId("sdk");
        });
        step("bind ipc.inhouse.SecuredService, hand shake, getLoginToken, getSecuredId", () -> {
            com.valralio.ipc.inhouse.RequestBinder inhouse = com.valralio.ipc.inhouse.RequestBinder.Stub.asInterface(bind(SecuredService.class, null));
            return "handShake=" + handShake(callback -> inhouse.requestHandShake("sdk", "service-key", callback, publicKey(),
                    new ApiConfigData(CALLER, "InhouseService"))) + ", loginToken='" + inhouse.getLoginToken("sdk") + "', securedId=" + inhouse.getSecuredId("sdk", null);
        });
        step("bind ipc.inhouse.FreePassService, hand shake, getLoginToken", () -> {
            com.valralio.ipc.inhouse.RequestBinder free = com.valralio.ipc.inhouse.RequestBinder.Stub.asInterface(bind(com.valralio.ipc.inhouse.FreePassService.class, null));
            return "handShake=" + handShake(callback -> free.requestHandShake("sdk", "service-key", callback, publicKey(),
                    new ApiConfigData(CALLER, "InhouseService"))) + ", loginToken='" + free.getLoginToken("sdk") + "'";
        });
        step("bind extern.iap.InAppPurchaseService, isBillingSupported(5)", () ->
                "responseCode=" + IInAppPurchaseService.Stub.asInterface(bind(InAppPurchaseService.class, null)).isBillingSupported(5, CALLER));
        step("bind extern.iap.InAppGlobalPurchaseService, getStoreInfoExtraParams", () -> bundle(IGlobalInAppService.Stub.asInterface(
                bind(InAppGlobalPurchaseService.class, null)).getStoreInfoExtraParams(7, CALLER, new Bundle())));
        step("bind extern.auth.GlobalAuthService, beginSignIn", () -> bundle(IGlobalAuthService.Stub.asInterface(
                bind(GlobalAuthService.class, null)).beginSignIn(CALLER, new Bundle())));
        step("open SdkAuthActivity", () -> state(open(SdkAuthActivity.class, new Intent(app, SdkAuthActivity.class))));
        step("broadcast SAMSUNGACCOUNT_SIGNOUT_COMPLETED (SamsungLogoutReceiver)", () ->
                broadcast(new Intent("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED")));
        ShadowBinder.reset();

        // the PAY part's screens
        step("open InhousePaymentActivity (newIntent)", () -> state(open(InhousePaymentActivity.class,
                InhousePaymentActivity.newIntent("pay-1", CALLER, "OneStore-InApp"))));
        step("open SubscriptionPaymentActivity (createIntent)", () -> state(open(SubscriptionPaymentActivity.class,
                SubscriptionPaymentActivity.Companion.createIntent(server.url() + "/payment/page", false))));
        step("open OSCIapPaymentActivity (billing info)", () -> state(open(OSCIapPaymentActivity.class, new Intent(app, OSCIapPaymentActivity.class)
                .putExtra(OSCIapPaymentActivity.KEY_BILLING_INFO, "{\"packageName\":\"" + CALLER + "\"}"))));
        step("open MembershipActivity (web_token)", () -> state(open(MembershipActivity.class,
                new Intent(app, MembershipActivity.class).putExtra("web_token", "token-1"))));
        step("open OnePaymentActivity (api_config, web_token)", () -> state(open(OnePaymentActivity.class, new Intent(app, OnePaymentActivity.class)
                .putExtra("api_config", new ApiConfigData(CALLER, "caller")).putExtra("web_token", "token-1"))));
        step("open IapPaymentActivity (ACTION_PURCHASE_RESERVATION)", () -> state(open(IapPaymentActivity.class,
                new Intent("com.valralio.component.iap.ACTION_PURCHASE_RESERVATION").putExtra("iap_payment_params",
                        new IapPaymentParams(CALLER, "OneStore-InApp", CALLER_UID, 7, "gem_100", "inapp", "Gem 100", "payload", new Bundle(), true)))));
        step("open component.iap.IapPurchaseActivity (getIntent, as the calling app starts it)", () -> state(open(
                com.valralio.component.iap.IapPurchaseActivity.class, com.valralio.component.iap.IapPurchaseActivity.getIntent(
                        "OneStore-InApp", true, CALLER_UID, 5, CALLER, "gem_100", "Gem 100", "inapp", "payload"))));
        step("open storeapi.payment.IapPaymentActivity (getIntent, the stand-in's page)", () -> state(open(
                com.valralio.storeapi.payment.IapPaymentActivity.class, com.valralio.storeapi.payment.IapPaymentActivity.getIntent(
                        app, CALLER, "OneStore-InApp", server.url() + "/payment/page", "prchsId=1&prodId=gem_100"))));
        step("open IapPopupPaymentActivity (getIntent, the stand-in's page)", () -> state(open(
                com.valralio.storeapi.payment.IapPopupPaymentActivity.class, com.valralio.storeapi.payment.IapPopupPaymentActivity.getIntent(
                        app, CALLER, "OneStore-InApp", server.url() + "/payment/page", "prchsId=1&prodId=gem_100"))));
        step("open SubscriptionManagementActivity (purchase token)", () -> state(open(SubscriptionManagementActivity.class,
                new Intent(app, SubscriptionManagementActivity.class).putExtra(SubscriptionManagementActivity.KEY_PURCHASE_TOKEN, "token-1"))));

        // the CORE part's screens and provider
        step("open PermissionSettingActivity (createIntent, phone state)", () -> state(open(PermissionSettingActivity.class,
                PermissionSettingActivity.createIntent(new String[]{Manifest.permission.READ_PHONE_STATE}))));
        step("open CommonWebActivity (createIntent)", () -> state(open(CommonWebActivity.class,
                CommonWebActivity.Companion.createIntent(app, new ApiConfigData(CALLER, "caller"), server.url() + "/page"))));
        step("open SetupWizardWebActivity (newIntent)", () -> state(open(SetupWizardWebActivity.class,
                SetupWizardWebActivity.Companion.newIntent(app, new ApiConfigData(CALLER, "caller"), server.url() + "/page"))));
        step("call content://com.valralio.ApiContentProvider getUUID", () ->
                bundle(app.getContentResolver().call(Uri.parse("content://com.valralio.ApiContentProvider"), "getUUID", "k3y", null)));
        step("call content://com.calbenor.OneAdMaxContentProvider rewardPoint", () ->
                bundle(app.getContentResolver().call(Uri.parse("content://com.calbenor.OneAdMaxContentProvider"), "rewardPoint",
                        "{\"appKey\":\"app-1\",\"bannerType\":\"REWARD_VIDEO\",\"placementId\":\"place-1\",\"bidId\":\"bid-start\",\"enablePostback\":true,\"completed\":true}", null)));

        // the MEMBER part's screens and the Android account
        step("open TstoreIdActivity (caller_info)", () -> state(open(TstoreIdActivity.class, new Intent(app, TstoreIdActivity.class)
                .putExtra("caller_info", new CallerInfo("OneStore-InApp", CALLER, 0)))));
        step("open AuthCheckParentActivity (newIntent, join)", () -> state(open(AuthCheckParentActivity.class,
                AuthCheckParentActivity.newIntent(app, new CallerInfo("OneStore-OSS", CALLER, 0), ModeType.join, "SKT", "ci-1"))));
        step("open OssStartActivity (OSS_START)", () -> state(open(OssStartActivity.class, new OssLoginIntentHelper()
                .getOssStartIntent(null, new ApiConfigData(CALLER, "caller"), null, 0, false))));
        step("open OssStartActivityForCp (OSS_START.GL)", () -> state(open(OssStartActivityForCp.class,
                new Intent("com.valralio.service.action.login.OSS_START.GL").putExtra("api_config", new ApiConfigData(CALLER, "caller")))));
        step("open SetupLoginActivity (the setup wizard's start)", () -> state(open(SetupLoginActivity.class, new Intent(app, SetupLoginActivity.class))));
        step("open OneStoreMemberActivity (getIntent)", () -> state(open(OneStoreMemberActivity.class,
                OneStoreMemberActivity.getIntent(app, null, new ApiConfigData(CALLER, "caller")))));
        step("open AuthStartActivity (getIntent, SKT)", () -> state(open(AuthStartActivity.class, AuthStartActivity.getIntent(app, null, "SKT", 0, false))));
        step("open AuthWebActivity (getIntent)", () -> state(open(AuthWebActivity.class, AuthWebActivity.getIntent(app, null, false, server.url() + "/auth", false))));
        step("open IntegratedZenlaTorActivity (load_url)", () -> state(open(IntegratedZenlaTorActivity.class,
                new Intent(app, IntegratedZenlaTorActivity.class).putExtra("load_url", server.url() + "/ci"))));
        step("open InstallProgressActivity", () -> state(open(InstallProgressActivity.class, new Intent(app, InstallProgressActivity.class))));
        step("open WebSignInActivity (WEB_SIGN_IN, nate)", () -> state(open(WebSignInActivity.class,
                new Intent("com.valralio.service.action.login.WEB_SIGN_IN").putExtra("type", "nate").putExtra("logout", false))));
        // the G1 member screens the store client starts, with the request info of the legacy store API ServiceManager made at start
        com.valralio.api.common.RequestInfo info = com.valralio.component.apimanager.ServiceManager.getInstance()
                .createRequestInfo("StartApp", app.getPackageName(), null, null);
        com.valralio.storeapi.common.dto.TelcoResult telco = new com.valralio.storeapi.common.dto.TelcoResult();
        telco.telco_code = "US001201";
        telco.telco_type = "mobile";
        com.valralio.storeapi.common.dto.NonceResult nonce = new com.valralio.storeapi.common.dto.NonceResult();
        step("open ui.specific.MemberLoginActivity (getIntent)", () -> state(open(com.valralio.ui.specific.MemberLoginActivity.class,
                com.valralio.ui.specific.MemberLoginActivity.getIntent(app, info, nonce, telco,
                        new com.valralio.storeapi.common.dto.MainInfoDto(), "normal", null, false))));
        step("open MemberLoginForBooksActivity (getIntent)", () -> state(open(com.valralio.ui.specific.MemberLoginForBooksActivity.class,
                com.valralio.ui.specific.MemberLoginForBooksActivity.getIntent(app, info, nonce, telco, null, null, null))));
        step("open MemberJoinActivity (getIntent, mobile)", () -> state(open(com.valralio.ui.specific.MemberJoinActivity.class,
                com.valralio.ui.specific.MemberJoinActivity.getIntent(app, info, "mobile", nonce, telco))));
        step("open AuthChangeAgreementActivity (getIntent)", () -> state(open(com.valralio.ui.specific.AuthChangeAgreementActivity.class,
                com.valralio.ui.specific.AuthChangeAgreementActivity.getIntent(app, new com.valralio.storeapi.common.dto.ReAgreementDto(), info))));
        step("open ui.specific.AuthCheckParentActivity (getIntent, join)", () -> state(open(com.valralio.ui.specific.AuthCheckParentActivity.class,
                com.valralio.ui.specific.AuthCheckParentActivity.getIntent(app, info, ModeType.join, "SKT", null))));
        step("open AuthSmsActivity (getIntent)", () -> state(open(com.valralio.ui.specific.AuthSmsActivity.class,
                com.valralio.ui.specific.AuthSmsActivity.getIntent(app, info))));
        step("open TstoreIdLoginActivity (getIntent)", () -> state(open(com.valralio.ui.specific.TstoreIdLoginActivity.class,
                com.valralio.ui.specific.TstoreIdLoginActivity.getIntent(app, info, null, null, null, null))));
        step("open ManageRegDeviceActivity (getIntent)", () -> state(open(com.valralio.ui.specific.ManageRegDeviceActivity.class,
                com.valralio.ui.specific.ManageRegDeviceActivity.getIntent(app, info, "mobile", "01012345678", false))));
        step("open NaverPurchaseActivity (getIntent)", () -> state(open(com.valralio.ui.specific.NaverPurchaseActivity.class,
                com.valralio.ui.specific.NaverPurchaseActivity.getIntent(app, info, "naver-id", "naver-token"))));
        step("open ui.specific.CommonWebActivity (getIntent)", () -> state(open(com.valralio.ui.specific.CommonWebActivity.class,
                com.valralio.ui.specific.CommonWebActivity.getIntent(app, info, "Notice", server.url() + "/notice"))));
        step("open AppleLoginActivity (getIntent, first try)", () -> state(open(com.valralio.ui.specific.AppleLoginActivity.class,
                com.valralio.ui.specific.AppleLoginActivity.getIntent(app, false))));
        step("bind AuthenticationService (AccountAuthenticator), addAccount and open the AuthenticatorActivity it gives", () -> {
            shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
            List<Bundle> results = new ArrayList<>();
            android.accounts.IAccountAuthenticator.Stub.asInterface(bind(AuthenticationService.class, new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
                    .addAccount(new android.accounts.IAccountAuthenticatorResponse.Stub() {
                        @Override public void onResult(Bundle value) { results.add(value); }
                        @Override public void onRequestContinued() { }
                        @Override public void onError(int code, String message) { results.add(null); }
                    }, "com.one.onestore.android", null, null, new Bundle());
            Intent opened = results.get(0).getParcelable(AccountManager.KEY_INTENT);
            return bundle(results.get(0)) + ", screen: " + state(open(AuthenticatorActivity.class, opened));
        });

        // the ADS part's screens
        step("open InAppAdsActivity (app_key, app_hash_key, package_name)", () -> state(open(InAppAdsActivity.class,
                new Intent(app, InAppAdsActivity.class).putExtra("app_key", "app-key-1").putExtra("app_hash_key", "hash-1").putExtra("package_name", CALLER))));
        step("open ApRewardWebOfferWallActivity (Adpopcorn.openOfferwall)", () -> {
            com.igaworks.adpopcorn.Adpopcorn.openOfferwall(app);
            return state(open(ApRewardWebOfferWallActivity.class, shadowOf(app).getNextStartedActivity()));
        });
        step("open ApOfferWallActivity_NT (the store offerwall)", () -> state(open(ApOfferWallActivity_NT.class, new Intent(app, ApOfferWallActivity_NT.class)
                .putExtra("offerwallType", 2).putExtra("offerwallTabInfo", tabs()).putExtra("offerwallAppKey", "store-app-key")
                .putExtra("offerwallHashKey", "store-hash-key"))));
        step("open ApVideoAdActivity (a video campaign)", () -> state(open(ApVideoAdActivity.class, new Intent(app, ApVideoAdActivity.class)
                .putExtra("cKey", "campaign-1").putExtra("campaignName", "Video").putExtra("videoURL", server.url() + "/video.mp4"))));

        System.out.println("[start] done; failed steps: " + failed);
        assertTrue("steps that failed: " + failed, failed.isEmpty());
    }

    /** Binds a service as a calling app does: by its action, or with none by its component, resolved against the manifest. */
    private IBinder bind(Class<? extends Service> service, Intent intent) {
        Intent bind = intent == null ? new Intent(app, service) : intent.setPackage(app.getPackageName());
        ServiceInfo declared = app.getPackageManager().resolveService(bind, 0).serviceInfo;
        return Robolectric.buildService(service, bind.setClassName(declared.packageName, declared.name)).create().get().onBind(bind);
    }

    /** Opens a screen with the intent its caller sends (an action resolved against the manifest) and lets it run a while. */
    private Activity open(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        if (intent.getComponent() == null) {
            ActivityInfo declared = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0).activityInfo;
            intent.setClassName(declared.packageName, declared.name);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    /** What a screen gives back: its result if it finished, and the screen it went on to. */
    private static String state(Activity screen) {
        Intent result = shadowOf(screen).getResultIntent();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return screen.getClass().getSimpleName() + (screen.isFinishing() ? " finished, resultCode=" + shadowOf(screen).getResultCode()
                + ", result=" + (result == null ? null : bundle(result.getExtras())) : " shown")
                + (next == null ? "" : ", started " + (next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName()));
    }

    /** Sends a broadcast as the system or a calling app does; answers which declared receivers took it and what they started. */
    private String broadcast(Intent intent) {
        List<String> receivers = new ArrayList<>();
        for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receivers.add(receiver.getClass().getSimpleName());
        }
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        return "receivers=" + receivers + (started == null ? "" : ", started " + started.getComponent().getShortClassName());
    }

    private static String bundle(Bundle bundle) {
        if (bundle == null) return "null";
        StringBuilder text = new StringBuilder("{");
        for (String key : new TreeSet<>(bundle.keySet())) text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
        return text.append('}').toString();
    }


    private interface HandShakeCall {
        void call(ResultHandShake callback) throws Exception;
    }

    /** The store's answers to a caller's hand shake. */
    private static List<String> handShake(HandShakeCall call) throws Exception {
        List<String> answers = new ArrayList<>();
        call.call(new ResultHandShake.Stub() {
            @Override public void onCompleted(String encodedPublicKey) { answers.add("store key " + encodedPublicKey.length() + " chars"); }
            @Override public void onNotAllowed() { answers.add("not allowed"); }
            @Override public void onNotPermissionGranted() { answers.add("no permission"); }
        });
        return answers;
    }

    private static String publicKey() throws Exception {
        RSACrypto rsa = RSACrypto.make();
        return rsa.getEncodedKey(rsa.generateKeyPair().getPublic());
    }

    private static ResultIap.Stub noCallback() {
        return new ResultIap.Stub() {
            @Override public void onResponse(String response) { }
            @Override public void onError(String identifier, int code, String message) { }
        };
    }

    private static APOfferwallTabInfo tabs() {
        APOfferwallTabInfo tabs = new APOfferwallTabInfo();
        tabs.setTabCount(3);
        tabs.setStartTabIndex(0);
        tabs.setTabTitle("All", "Install", "Action", "", "");
        tabs.setTabType(0, 8, 9, -1, -1);
        return tabs;
    }

    /** The parameters the system gives a job with this expiry in its extras (JobParameters has no public constructor). */
    private static JobParameters jobParameters(long expiredTime) throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putLong("ARMJOBSERVICE_EXPIRED_TIME", expiredTime);
        Constructor<?> constructor = Arrays.stream(JobParameters.class.getDeclaredConstructors()).filter(c -> c.getParameterCount() > 2).findFirst().get();
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type -> type == PersistableBundle.class ? extras
                : type == int.class ? (Object) 1 : type == boolean.class ? (Object) false : null).toArray();
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view);
    }
}
