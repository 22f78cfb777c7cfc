package com.valralio.storeapi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The legacy payment screen (storeapi.payment.IapPaymentActivity on PaymentActivity) pays by the ISP app when the page
 * asks for ispmobile://: with the app not installed, it looks the app up in the store (the app version lookup, on the
 * server stand-in), opens its install page in the store client and sets its DownloadBroadcastReceiver's callback for
 * that product; the downloader's and installer's broadcasts of that product then reach the screen, whose notice, once
 * confirmed, posts the payment page again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPostingWebView.class})
public class DownloadBroadcastReceiverTest {
    private static final String ISP = "kvp.jjy.MispAndroid320";
    private static final String CHANNEL = "0000123456";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        StandInHosts.server().state().storeApps.put(ISP, new String[] {CHANNEL, "ISP", "320"});
    }

    @After
    public void tearDown() {
        StandInHosts.server().state().storeApps.remove(ISP);
    }

    /** The screen with the page posted; the page asks for the ISP app, whose install page the screen opens. */
    private IapPaymentActivity payByIsp() {
        String page = StandInHosts.server().url() + "/payment/page";
        IapPaymentActivity screen = Robolectric.buildActivity(IapPaymentActivity.class,
                IapPaymentActivity.getIntent(app, "com.example.game", "OneStore-InApp", page, "prchsId=1&prodId=gem100")).setup().get();
        assertTrue(shadowOf(screen.mWebView).getWebViewClient().shouldOverrideUrlLoading(screen.mWebView, "ispmobile://TID=42"));
        Intent install = StoreAccount.awaitAnswer(() -> shadowOf(screen).getNextStartedActivity());
        assertTrue(install.getDataString(), install.getDataString().startsWith("onestore://common/product/" + CHANNEL + "?"));
        return screen;
    }

    private void send(String action, String pid) {
        app.sendBroadcast(new Intent(action).putExtra("pid", pid));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String confirmNotice() {
        Dialog notice = ShadowDialog.getLatestDialog();
        String text = ((TextView) notice.findViewById(R.id.popupContent)).getText().toString();
        notice.findViewById(R.id.buttonConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void theInstallOfTheIspAppReachesTheScreenWhichPostsThePageAgain() {
        IapPaymentActivity screen = payByIsp();
        ShadowPostingWebView page = Shadow.extract(screen.mWebView);
        page.setPostedUrl(null);

        send("com.valralio.downloader.action.COMPLETE", "0000999999");
        assertNull(ShadowToast.getTextOfLatestToast());
        send("com.valralio.downloader.action.COMPLETE", CHANNEL);
        assertEquals(app.getString(R.string.msg_isp_installing), ShadowToast.getTextOfLatestToast());
        send("com.valralio.installer.action.INSTALL_SUCCESS", CHANNEL);

        assertEquals(app.getString(R.string.msg_isp_install_success), confirmNotice());
        assertEquals(app.getString(R.string.msg_isp_payment_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(page.getPostedUrl().endsWith("/payment/page"));

        // the install result ended the download: a later result of the product is not the screen's
        Dialog shown = ShadowDialog.getLatestDialog();
        send("com.valralio.installer.action.INSTALL_FAILED", CHANNEL);
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedDownloadIsNoticedButTheNewInstalledActionEndsNothing() {
        payByIsp();

        send("com.valralio.downloader.action.INSTALLED", CHANNEL);
        assertNull(ShadowDialog.getLatestDialog());
        send("com.skt.skaf.Z0000OMPDL.ERROR", CHANNEL);
        assertEquals(app.getString(R.string.msg_isp_install_fail), confirmNotice());
    }

    @Test
    public void aProgressAgainstATotalOfZeroLeavesTheDownloadToItsResult() throws Exception {
        payByIsp();
        File part = new File(app.getCacheDir(), CHANNEL + ".apk");
        Files.write(part.toPath(), new byte[512]);

        app.sendBroadcast(new Intent("com.valralio.downloader.action.PROGRESS")
                .putExtra("pid", CHANNEL).putExtra("total", 0L).putExtra("path", part.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        send("com.skt.skaf.Z0000OMPDL.ERROR", CHANNEL);

        assertEquals(app.getString(R.string.msg_isp_install_fail), confirmNotice());
    }
}
