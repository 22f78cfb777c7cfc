package com.valralio.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.skplanet.cheshirecat.ROProvider;
import com.skt.arm.aidl.IArmService;
import com.skt.arm.shopclient.ILicenseInit;
import com.skt.helper.ShopClientHelper;
import com.skt.skaf.OA00018282.ArmService;
import com.skt.skaf.OA00018282.ForegroundActivity;
import com.igaworks.adpopcorn.renewal.ApRewardOfferWallActivity;
import com.valralio.component.licensing.LicensingLoginActivity;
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

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The start command (README "Starting the app"): `mvn -B test -Dtest=com.valralio.component.StartApp`.
 * Starts the server stand-in on this machine and points the app's host setting at it, then Robolectric creates the
 * manifest's Application, OneStoreApp (its AppComponent injected, the anti-tamper check first in onCreate), and the
 * command does what a calling app does with each entry point the manifest declares: queries the providers, binds the
 * services and calls them, opens the screens; it prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static StubServer server;
    private final List<String> failed = new ArrayList<>();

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
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startTheAppAndCallItsEntryPoints() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] server stand-in at " + server.url() + " (the app's CCS host setting points there)");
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
            Intent bind = new Intent("com.skt.arm.aidl.IArmService");
            IBinder binder = Robolectric.buildService(ArmService.class, bind).create().get().onBind(bind);
            int result = IArmService.Stub.asInterface(binder).executeArm("OA00012345");
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            return "0x" + Integer.toHexString(result) + ", notifications=" + shadowOf(nm).getAllNotifications().size();
        });
        step("bind com.skt.arm.shopclient.ILicenseInit, license_reset", () -> {
            Intent bind = new Intent(ILicenseInit.class.getName());
            IBinder binder = Robolectric.buildService(ArmService.class, bind).create().get().onBind(bind);
            return "0x" + Integer.toHexString(ILicenseInit.LicenseInitStub.asInterface(binder).license_reset("01012345678"));
        });
        step("bind com.skt.helper.IShopClientHelper", () -> {
            Intent bind = new Intent("com.skt.helper.IShopClientHelper");
            return "binder=" + Robolectric.buildService(ShopClientHelper.class, bind).create().get().onBind(bind);
        });
        step("bind StatisticsClientService, send a statistics code", () -> {
            Intent bind = new Intent().setComponent(new ComponentName(app, StatisticsClientService.class));
            IBinder binder = Robolectric.buildService(StatisticsClientService.class, bind).create().get().onBind(bind);
            Bundle bundle = new Bundle();
            bundle.putString(com.valralio.data.ClientRepository.KEY_ENCODED_PARAMS, "one_ref=start");
            bundle.putString(StatisticsClientService.KEY_SENDER_POC, "OSC");
            new Messenger(binder).send(Message.obtain(null, StatisticsClientService.MSG_UPDATE_STATISTIC, bundle));
            shadowOf(Looper.getMainLooper()).idle();
            return "kept=" + Statistics.getStatEncoded();
        });
        step("bind SavingCallbackService, saveCallback", () -> {
            Intent bind = new Intent().setComponent(new ComponentName(app, SavingCallbackService.class));
            IBinder binder = Robolectric.buildService(SavingCallbackService.class, bind).create().get().onBind(bind);
            com.valralio.ipc.iap.SavingCallbackRequestBinder.Stub.asInterface(binder).saveCallback(new com.valralio.ipc.iap.ResultIap.Stub() {
                @Override public void onResponse(String response) { }
                @Override public void onError(String identifier, int code, String message) { }
            });
            return "parked=" + com.valralio.ipc.iap.TicketForPermissionDepository.INSTANCE.check();
        });

        step("bind LicensingService, checkLicense(5, com.example.game) with nobody signed in", () -> {
            Intent bind = new Intent().setComponent(new ComponentName(app, com.valralio.extern.licensing.LicensingService.class));
            IBinder binder = Robolectric.buildService(com.valralio.extern.licensing.LicensingService.class, bind).create().get().onBind(bind);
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
            com.igaworks.adpopcorn.style.APOfferwallTabInfo tabs = new com.igaworks.adpopcorn.style.APOfferwallTabInfo();
            tabs.setTabCount(3);
            tabs.setStartTabIndex(0);
            tabs.setTabTitle("All", "Install", "Action", "", "");
            tabs.setTabType(0, 8, 9, -1, -1);
            Activity screen = Robolectric.buildActivity(ApRewardOfferWallActivity.class, new Intent(app, ApRewardOfferWallActivity.class)
                    .putExtra("offerwallType", 2).putExtra("offerwallTabInfo", tabs).putExtra("offerwallCustomMediaNo", 0)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            return "content=" + (content == null ? null : content.getClass().getSimpleName())
                    + ", dialogs shown=" + org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        });

        System.out.println("[start] done; failed steps: " + failed);
        assertTrue("steps that failed: " + failed, failed.isEmpty());
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view);
    }
}
