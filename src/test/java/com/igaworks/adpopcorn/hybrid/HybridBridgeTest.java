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

import com.igaworks.adpopcorn.AdpopcornExtension;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.StoreOfferwallTest;
import com.igaworks.adpopcorn.renewal.ApRewardWebOfferWallActivity;

import com.valralio.component.StandInHosts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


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

    @Test
    public void thePageGetsTheServersNativeCampaignsAndTheirRewardTotal() throws Exception {
        StandInHosts.server().state().offerwallCampaigns.put("media-key-1", new ArrayList<>(Arrays.asList(
                StoreOfferwallTest.campaign("ck-1", "Install the game", 5, "https://store.example/ck-1"),
                StoreOfferwallTest.campaign("ck-2", "Install the map", 5, "https://store.example/ck-2"))));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(host);
        host.setContentView(page);
        AdPopcornRewardJsBridge bridge = new AdPopcornRewardJsBridge(host, page);
        bridge.setUserId("user-42");

        bridge.loadNativeCampaign();
        StoreOfferwallTest.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("Install the map"));
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("Install the game") && script.contains("ck-1") && script.contains("ck-2"));

        bridge.getOfferwallTotalRewardInfo();
        StoreOfferwallTest.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("totalCount"));
        script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\\\"totalCount\\\":2") && script.contains("\\\"totalReward\\\":\\\"200\\\""));
    }

    @Test
    public void eachBridgePlacementGetsTheCountOfItsOwnCampaignsAndAnUnknownOneFails() throws Exception {
        StandInHosts.server().state().offerwallCampaigns.put("media-key-1", new ArrayList<>(Arrays.asList(
                new JSONObject(StoreOfferwallTest.campaign("ck-1", "Install the game", 5, "https://store.example/ck-1"))
                        .put("BridgePids", new JSONArray().put("pid-a").put("pid-b")).toString(),
                new JSONObject(StoreOfferwallTest.campaign("ck-2", "Install the map", 5, "https://store.example/ck-2"))
                        .put("BridgePids", new JSONArray().put("pid-a")).toString(),
                StoreOfferwallTest.campaign("ck-3", "Install the radio", 5, "https://store.example/ck-3"))));
        List<String> answers = new ArrayList<>();
        for (String placement : Arrays.asList("pid-a", "pid-b", "pid-x")) {
            int asked = answers.size() + 1;
            AdpopcornExtension.getBridgeTotalRewardInfo(app, placement,
                    (success, count, reward, pid) -> answers.add(pid + " " + success + " " + count + " " + reward));
            StoreOfferwallTest.await(() -> answers.size() == asked);
        }
        assertEquals("[pid-a true 2 200, pid-b true 1 100, pid-x false 0 ]", answers.toString());
    }
}
