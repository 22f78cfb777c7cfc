package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.igaworks.adpopcorn.interfaces.IAPCampaignDetailPageEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.renewal.layout.web.ApRewardWebOfferWallLayout;
import com.igaworks.adpopcorn.renewal.ApRewardWebOfferWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The web offerwall pages (job 2) and the SDK settings they read (job 5), opened through the SDK's entry points. */
@RunWith(RobolectricTestRunner.class)
public class WebOfferwallTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The manager is a process-wide singleton; each test starts with a fresh one on its own application.
        app = RuntimeEnvironment.getApplication();
        OfferwallReset.freshManager(app).putConfig("adpopcorn_app_key", "media-key-1");
    }

    private String openAndReadLoadedUrl(Intent intent) {
        ActivityController<ApRewardWebOfferWallActivity> controller =
                Robolectric.buildActivity(ApRewardWebOfferWallActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(controller.get().getWindow().getDecorView());
        assertNotNull("the offerwall page runs in a WebView", webView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void openOfferwallShowsTheOfferwallListForTheMediaKey() {
        Adpopcorn.openOfferwall(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ApRewardWebOfferWallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("offerwallWebPageType", -1));

        String url = openAndReadLoadedUrl(started);
        assertTrue(url, url.startsWith("https://offerwall.adpopcorn.com/SDK/list?mediakey=media-key-1&agreement=false"));
    }

    @Test
    public void theStoredUserAgreementReachesTheOfferwallPage() {
        OfferwallManager.getInstance(app).setUserAgreement(app, true);

        Adpopcorn.openOfferwall(app);
        String url = openAndReadLoadedUrl(shadowOf(app).getNextStartedActivity());

        assertTrue(url, url.contains("mediakey=media-key-1&agreement=true"));
    }

    @Test
    public void openCsPageShowsTheCsPage() {
        Adpopcorn.openCSPage(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(4, started.getIntExtra("offerwallWebPageType", -1));
        String url = openAndReadLoadedUrl(started);
        assertTrue(url, url.startsWith("https://offerwall.adpopcorn.com/cs?mediakey=media-key-1"));
    }

    @Test
    public void campaignDetailPageReportsOpenAndCloseToItsListener() {
        final List<String> events = new ArrayList<>();
        Adpopcorn.openCampaignDetailPage(app, "ckey-7", new IAPCampaignDetailPageEventListener() {
            @Override
            public void OnOpenSuccess(String campaignKey) { events.add("open:" + campaignKey); }

            @Override
            public void OnOpenFailed(String campaignKey) { events.add("failed:" + campaignKey); }

            @Override
            public void OnClosed(String campaignKey) { events.add("closed:" + campaignKey); }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(5, started.getIntExtra("offerwallWebPageType", -1));
        assertEquals("ckey-7", started.getStringExtra("cKey"));

        Robolectric.buildActivity(ApRewardWebOfferWallActivity.class, started).setup().pause().stop().destroy();

        assertEquals("[open:ckey-7, closed:ckey-7]", events.toString());
    }

    @Test
    public void setUserIdIsKeptInTheSdkSettings() {
        Adpopcorn.setUserId(app, "user-42");

        assertEquals("user-42", PreferenceStore.getInstance().getString(app, "adpopcorn_parameter", "adpopcorn_sdk_usn", ""));
        assertEquals("user-42", OfferwallManager.getInstance(app).getSettings().getUsn());
    }

    @Test
    public void aCampaignJoinedFromThePageOpensItsLanding() throws Exception {
        stubs.server.StubState server = com.valralio.component.StandInHosts.server().state();
        server.offerwallCampaigns.put("media-key-1", new ArrayList<>(List.of(
                StoreOfferwallTest.campaign("ck-9", "Install the game", 7, "https://store.example/ck-9"))));
        server.offerwallAuths.put("page-auth-9", "media-key-1\nuser-1\nck-9");
        Adpopcorn.openOfferwall(app);
        ApRewardWebOfferWallActivity activity =
                Robolectric.buildActivity(ApRewardWebOfferWallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ApRewardWebOfferWallLayout bridge = (ApRewardWebOfferWallLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        bridge.joinCampaign("{participation_type_no: 7, auth: 'page-auth-9', campaign_key: 'ck-9'}");
        StoreOfferwallTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("https://store.example/ck-9", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePagesBridgeStoresTheAgreementAndClosesTheOfferwall() {
        final List<String> events = new ArrayList<>();
        Adpopcorn.setEventListener(app, new IAdPOPcornEventListener() {
            @Override
            public void OnClosedOfferWallPage() { events.add("closed"); }

            @Override
            public void OnAgreePrivacy() { events.add("agreed"); }

            @Override
            public void OnDisagreePrivacy() { events.add("disagreed"); }

            @Override
            public void OnCompletedCampaign() { events.add("completed"); }
        });
        Adpopcorn.openOfferwall(app);
        ApRewardWebOfferWallActivity activity =
                Robolectric.buildActivity(ApRewardWebOfferWallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ApRewardWebOfferWallLayout bridge = (ApRewardWebOfferWallLayout) content.getChildAt(0);

        bridge.onAgreePrivacy();
        bridge.closeOfferwall();

        assertEquals(true, PreferenceStore.getInstance().getBoolean(app, "adpopcorn_parameter", "check_user_agreement", false));
        assertEquals("[agreed, closed]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theActionsTheSdkSendsAreKeptByTheServerAndItsBacklogIsCleared() throws Exception {
        stubs.server.StubState server = com.valralio.component.StandInHosts.server().state();
        Adpopcorn.setUserId(app, "user-5");
        Adpopcorn.openBridge(app, "pid-1");
        assertTrue(backlog().contains("open_bridge"));

        // Opening the offerwall sends the backlog and its own action.
        Adpopcorn.openOfferwall(app);
        StoreOfferwallTest.await(() -> backlog().isEmpty()
                && String.valueOf(server.offerwallActions.get("media-key-1\nuser-5")).contains("general_offerwall"));
        String kept = server.offerwallActions.get("media-key-1\nuser-5").toString();
        assertTrue(kept, kept.contains("\"open_bridge\"") && kept.contains("pid-1"));
    }

    private String backlog() {
        return PreferenceStore.getInstance().getString(app, "adpopcorn_action", "collected_action_list", "");
    }
}
