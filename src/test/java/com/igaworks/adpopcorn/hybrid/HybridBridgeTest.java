package com.igaworks.adpopcorn.hybrid;

import com.igaworks.adpopcorn.OfferwallReset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.renewal.ApRewardWebOfferWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The hybrid JS bridge (job 6): what a host page's script calls reaches the SDK, and SDK events come back to the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        OfferwallReset.freshManager(app).putConfig("adpopcorn_app_key", "media-key-1");
    }

    @Test
    public void pageScriptSetsTheUserOpensTheOfferwallAndHearsTheDetailPageClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(host);
        host.setContentView(page);
        AdPopcornRewardJsBridge bridge = new AdPopcornRewardJsBridge(host, page);

        bridge.setUserId("user-42");
        assertEquals("user-42", OfferwallManager.getInstance(host).getSettings().getUsn());

        bridge.openOfferwall();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ApRewardWebOfferWallActivity.class.getName(), started.getComponent().getClassName());

        bridge.OnClosed("ck-1");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("NativeEvent") && script.contains("onCloseCampaignDetailPage"));
    }
}
