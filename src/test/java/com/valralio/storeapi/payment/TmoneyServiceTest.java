package com.valralio.storeapi.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.tmoney.inapp.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TmoneyServiceTest {

    private static final ComponentName TMONEY = new ComponentName("com.tmoney.inapp", "com.tmoney.inapp.BillingService");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The T-money app as the device has it installed: its billing service with its action. */
    private static void installTmoneyApp(Activity screen) {
        PackageInfo app = new PackageInfo();
        app.packageName = TMONEY.getPackageName();
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = TMONEY.getPackageName();
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        packages.installPackage(app);
        packages.addServiceIfNotPresent(TMONEY);
        packages.addIntentFilterForService(TMONEY, new IntentFilter("com.tmoney.action.TMONEY_INBILLING_SERVICE"));
    }

    @Test
    public void paymentPageGetsTheTmoneyBalanceAndAnUnpaidBillingFromTheTmoneyApp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(screen);
        screen.setContentView(page);
        BillingService tmoneyApp = new BillingService();
        tmoneyApp.setBalance(3000);
        installTmoneyApp(screen);
        shadowOf(screen.getApplication()).setComponentNameAndServiceForBindService(TMONEY, tmoneyApp);

        TmoneyService tmoney = new TmoneyService(screen, page);
        tmoney.bind();
        idle();

        tmoney.sendTmoneyBalanceRequest("{}");
        idle();
        assertEquals("javascript:onTmoneyBalance(0, '{\"balance\":3000}');", shadowOf(page).getLastLoadedUrl());

        tmoney.sendTmoneyBillingRequest("{\"orderNo\":{\"S\":\"A100\"},\"amount\":{\"I\":1200}}");
        idle();
        assertEquals("javascript:onTmoneyBillingState(-1, 2, 1200, -1, 'unpaid', '{\"amount\":1200,\"orderNo\":\"A100\"}');",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutTheTmoneyAppThePageIsToldItIsNotInstalled() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(screen);
        screen.setContentView(page);

        TmoneyService tmoney = new TmoneyService(screen, page);
        tmoney.bind();
        tmoney.sendTmoneyBillingRequest("{}");
        idle();

        assertEquals("javascript:onTmoneyBillingState(0, 0, 0, 1001, '', '{}');", shadowOf(page).getLastLoadedUrl());
    }
}
