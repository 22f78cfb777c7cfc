package com.igaworks.adpopcorn.renewal;

import com.igaworks.adpopcorn.OfferwallReset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igaworks.adpopcorn.Adpopcorn;
import com.igaworks.adpopcorn.AdpopcornExtension;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.CampaignDialog2;
import com.igaworks.adpopcorn.CampaignListView3;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.interfaces.IOnestoreEventListener;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPM;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPMError;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPMEventListener;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPMModel;
import com.igaworks.adpopcorn.renewal.layout.ApRewardOfferWallLayout;
import com.igaworks.adpopcorn.renewal.layout.custom.ApRewardCustomOfferWallLayout;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.ApStyleManager;

import android.widget.ListAdapter;

import com.valralio.component.StandInHosts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;


/**
 * The native offerwall (job 3): ApRewardOfferWallActivity opened with the intent the SDK's open calls build
 * (AdpopcornLegacy: offerwall type 2, three tabs; AdpopcornExtension.openCustomMediaOfferwall: media 4 or 5).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeOfferwallTest {

    private Application app;

    private ApRewardOfferWallActivity opened;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        OfferwallReset.freshManager(app).putConfig("adpopcorn_app_key", "media-key-1");
    }

    private static Intent offerwallIntent(int customMediaNo) {
        APOfferwallTabInfo tabs = new APOfferwallTabInfo();
        tabs.setTabCount(3);
        tabs.setStartTabIndex(0);
        tabs.setTabTitle("All", "Install", "Action", "", "");
        tabs.setTabType(0, 8, 9, -1, -1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApRewardOfferWallActivity.class);
        intent.putExtra("offerwallType", 2);
        intent.putExtra("offerwallTabInfo", tabs);
        intent.putExtra("offerwallCustomMediaNo", customMediaNo);
        return intent;
    }

    @Test
    public void withoutStoredAgreementTheOfferwallAsksForItFirst() {
        ApRewardOfferWallActivity activity =
                Robolectric.buildActivity(ApRewardOfferWallActivity.class, offerwallIntent(0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Object content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("media 0 hosts the default layout", content instanceof ApRewardOfferWallLayout);
        Dialog shown = agreementPrompt();
        assertTrue("the agreement prompt comes before any campaign", shown != null && shown.isShowing());
        assertFalse(PreferenceStore.getInstance().getBoolean(app, "adpopcorn_parameter", "check_user_agreement", false));
    }

    @Test
    public void agreementGivenThroughTheExtensionSkipsThePromptAndListsTheServersCampaigns() throws Exception {
        List<String> listed = listedAfterAgreement(0);
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("Sign up", "Watch the trailer", "Play to level 5")));
    }

    @Test
    public void theCustomLayoutListsTheServersCampaigns() throws Exception {
        List<String> listed = listedAfterAgreement(4);
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("Sign up", "Watch the trailer", "Play to level 5", "Tap the sled banner")));
        assertFalse("a campaign with no description or label shows no null", listed.toString().contains("null"));
    }

    @Test
    public void aCustomWallRowTappedOpensItsDialogAndItsJoinReachesTheServer() throws Exception {
        listedAfterAgreement(4);
        tapRow(opened.findViewById(android.R.id.content), "Sign up");
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> ShadowDialog.getLatestDialog() instanceof CampaignDialog2);
        Dialog detail = ShadowDialog.getLatestDialog();
        findText(detail.getWindow().getDecorView(), String.format(TextResources.getInstance().rewardButtonFormat, "50P")).performClick();
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> String.valueOf(
                StandInHosts.server().state().offerwallParticipations.get("media-key-1\nuser-1\nck-0")).startsWith("joined"));
        assertFalse("the detail dialog closes on its join", detail.isShowing());

        // A CPM campaign (type 43, integration type 40) joins through the CPM call and its click completes it.
        tapRow(opened.findViewById(android.R.id.content), "Tap the sled banner");
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> String.valueOf(
                StandInHosts.server().state().offerwallParticipations.get("media-key-1\nuser-1\ncpm-3")).startsWith("completed"));
    }

    @Test
    public void aCustomWallNewsOrWebtoonRowTappedJoinsItThroughTheServerAndOpensIt() throws Exception {
        listedAfterAgreement(4);
        tapRow(opened.findViewById(android.R.id.content), "Read the ski report");
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> ShadowDialog.getLatestDialog() instanceof CampaignDetailDialog2);
        assertTrue(String.valueOf(StandInHosts.server().state().offerwallParticipations.get("media-key-1\nuser-1\nnews-4")).startsWith("joined"));
        ShadowDialog.getLatestDialog().dismiss();

        // The webtoon opens its content in the browser, with the conversion auth the join issued.
        tapRow(opened.findViewById(android.R.id.content), "Read episode 1");
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://toon.example/ep1?auth="));
        assertTrue(String.valueOf(StandInHosts.server().state().offerwallParticipations.get("media-key-1\nuser-1\ntoon-5")).startsWith("joined"));
    }

    @Test
    public void anInstallRowJoinedOnTheCustomWallShowsAsJoinedWhenTheWallOpensAgain() throws Exception {
        listedAfterAgreement(4);
        tapRow(opened.findViewById(android.R.id.content), "Join the club");
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> ShadowDialog.getLatestDialog() instanceof CampaignDialog2);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                String.format(TextResources.getInstance().rewardButtonFormat, "40P")).performClick();
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> String.valueOf(
                StandInHosts.server().state().offerwallParticipations.get("media-key-1\nuser-1\nck-6")).startsWith("joined"));

        listedAfterAgreement(4);
        // The custom wall keeps a row's joined state on the campaign it lists.
        Field rows = ApRewardCustomOfferWallLayout.class.getDeclaredField("offerItems");
        rows.setAccessible(true);
        Object layout = ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        Campaign joined = null;
        for (Object row : (List<?>) rows.get(layout)) {
            if ("Join the club".equals(((Campaign) row).getTitle())) joined = (Campaign) row;
        }
        assertTrue("the joined row is listed as joined", joined != null && joined.isParticipated());
    }

    @Test
    public void aWallLongerThanTheScreenListsEveryCampaignAndItsLastRowScrolledToCanBeTapped() throws Exception {
        List<String> campaigns = new ArrayList<>();
        while (campaigns.size() < 10) {
            campaigns.add(new JSONObject().put("Key", "game-" + campaigns.size()).put("Title", "Play game " + campaigns.size())
                    .put("PartiTypeCode", 5).put("FeedMainImgURL", "https://img.example/" + campaigns.size())
                    .put("RewardDetail", new JSONObject().put("Quantity", 50).put("Unit", "P")).toString());
        }
        List<String> listed = listedAfterAgreement(0, campaigns);
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("Play game 0", "Play game 5", "Play game 9")));

        // Scrolled to its end, the list lays out the last row on screen, and a tap on it opens that campaign.
        CampaignListView3 list = com.igaworks.adpopcorn.StoreOfferwallTest.find(opened.findViewById(android.R.id.content), CampaignListView3.class);
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), "Play game 9") != null) last = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
        }
        assertTrue("the last row is on screen", last != null && last.isShown());
        last.performClick();
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Play game 9") != null);
    }

    /** Taps the campaign cell that shows the title, as a user taps it in the offerwall's list. */
    private static void tapRow(View root, String title) {
        if (root instanceof CampaignListView3) {
            ListAdapter rows = ((CampaignListView3) root).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                View row = rows.isEnabled(i) ? rows.getView(i, null, (ViewGroup) root) : null;
                if (row != null && findText(row, title) != null) ((ViewGroup) row).getChildAt(0).performClick();
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapRow(((ViewGroup) root).getChildAt(i), title);
        }
    }

    /** Registers the campaigns (three, a CPM, a news, a webtoon and an install one), then opens the wall as below. */
    private List<String> listedAfterAgreement(int customMediaNo) throws Exception {
        List<String> campaigns = new ArrayList<>();
        for (String title : Arrays.asList("Sign up", "Watch the trailer", "Play to level 5")) {
            campaigns.add(new JSONObject().put("Key", "ck-" + campaigns.size()).put("Title", title).put("PartiTypeCode", 5)
                    .put("FeedMainImgURL", "https://img.example/" + campaigns.size())
                    .put("RewardDetail", new JSONObject().put("Quantity", 50).put("Unit", "P")).toString());
        }
        campaigns.add(new JSONObject().put("Key", "cpm-3").put("Title", "Tap the sled banner").put("PartiTypeCode", 43)
                .put("IntegrationTypeCode", 40).put("Reward", 8).toString());
        campaigns.add(new JSONObject().put("Key", "news-4").put("Id", "n-77").put("Title", "Read the ski report").put("PartiTypeCode", 46)
                .put("Reward", 3).put("ClickUrl", "https://news.example/ski").toString());
        campaigns.add(new JSONObject().put("Key", "toon-5").put("Id", "w-78").put("Title", "Read episode 1").put("PartiTypeCode", 53)
                .put("Reward", 4).put("ClickUrl", "https://toon.example/ep1").put("LandingWebBrowser", true).toString());
        campaigns.add(new JSONObject().put("Key", "ck-6").put("Title", "Join the club").put("PartiTypeCode", 7)
                .put("RewardDetail", new JSONObject().put("Quantity", 40).put("Unit", "P")).toString());
        return listedAfterAgreement(customMediaNo, campaigns);
    }

    /** Registers the campaigns, opens the wall for the media with the agreement given and waits for its rows. */
    private List<String> listedAfterAgreement(int customMediaNo, List<String> campaigns) throws Exception {
        StandInHosts.server().state().offerwallCampaigns.put("media-key-1", campaigns);
        Adpopcorn.setUserId(app, "user-1");
        AdpopcornExtension.setUserAgreement(app, true);
        ApRewardOfferWallActivity activity = opened =
                Robolectric.buildActivity(ApRewardOfferWallActivity.class, offerwallIntent(customMediaNo)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no agreement prompt", dialog instanceof DialogHelper.CheckboxConfirmDialog);
        }
        long end = System.currentTimeMillis() + 20000;
        while (listed(activity.findViewById(android.R.id.content)).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        return listed(activity.findViewById(android.R.id.content));
    }

    /** The texts of the campaign rows the offerwall's lists show. */
    private static List<String> listed(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof CampaignListView3 && ((CampaignListView3) root).getAdapter() != null) {
            ListAdapter rows = ((CampaignListView3) root).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.isEnabled(i)) texts(rows.getView(i, null, (ViewGroup) root), texts);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(listed(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void customMediaFourHostsTheCustomLayout() throws Exception {
        PreferenceStore.getInstance().putBoolean(app, "adpopcorn_parameter", "check_user_agreement", true);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AdpopcornExtension.openCustomMediaOfferwall(caller, 4);
        ApRewardOfferWallActivity activity =
                Robolectric.buildActivity(ApRewardOfferWallActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Object content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("media 4 hosts the custom layout", content instanceof ApRewardCustomOfferWallLayout);
        assertEquals("the root frame holds the tab rows, the content and the footer", 1, ((ApRewardCustomOfferWallLayout) content).getChildCount());
        assertTrue(((android.view.ViewGroup) ((ApRewardCustomOfferWallLayout) content).getChildAt(0)).getChildCount() >= 3);
        // The tab row, its tab and the tab's title have the style's tab bar height.
        View title = findText((View) content, TextResources.getInstance().tabTitleType0);
        assertTrue(title.getHeight() > 0 && ((View) title.getParent()).getHeight() > 0 && ((View) title.getParent().getParent()).getHeight() > 0);
        // The wall's list request answers on the main looper: it lands before the test ends.
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.isAlive() && thread.getClass().getName().contains("NetworkController$Http")));
    }

    @Test
    public void decliningTheAgreementClosesTheCustomOfferwall() {
        ApRewardOfferWallActivity activity =
                Robolectric.buildActivity(ApRewardOfferWallActivity.class, offerwallIntent(4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog prompt = agreementPrompt();
        View decline = findText(prompt.getWindow().getDecorView(), TextResources.getInstance().disagreeButtonText);
        decline.performClick();

        assertTrue("declining closes the offerwall", activity.isFinishing());
        assertFalse(prompt.isShowing());
    }

    /** The agreement prompt among the dialogs shown (a network answer of an earlier request may add another dialog). */
    private static Dialog agreementPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogHelper.CheckboxConfirmDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNativeCpmAdLoadsTheServersCpmAndNewsCampaignsAndACpmClickIsJoined() throws Exception {
        StandInHosts.server().state().offerwallCampaigns.put("media-key-1", new ArrayList<>(Arrays.asList(
                new JSONObject().put("Key", "cpm-1").put("Id", "c-11").put("Title", "Tap the sled banner").put("PartiTypeCode", 43)
                        .put("IntegrationTypeCode", 40).put("Reward", 8).put("ClickUrl", "https://ads.example/cpm-1").toString(),
                new JSONObject().put("Key", "news-2").put("Id", "n-12").put("Title", "Read the ski report").put("PartiTypeCode", 46)
                        .put("Reward", 3).toString(),
                com.igaworks.adpopcorn.StoreOfferwallTest.campaign("ck-3", "Install the game", 7, "https://store.example/ck-3"))));
        Adpopcorn.setUserId(app, "user-1");
        List<String> events = new ArrayList<>();
        ApCustomRewardCPM ad = new ApCustomRewardCPM(app);
        ad.setCustomRewardCPMEventListener(new ApCustomRewardCPMEventListener() {
            @Override
            public void onCustomRewardCPMLoadSuccess(List<ApCustomRewardCPMModel> list) {
                for (ApCustomRewardCPMModel model : list) events.add(model.getId() + " " + model.getTitle() + " " + model.getReward());
            }

            @Override
            public void onCustomRewardCPMLoadFailed(ApCustomRewardCPMError error) { events.add("load failed " + error.getErrorCode()); }

            @Override
            public void onCustomRewardCPMClickSuccess() { events.add("clicked"); }

            @Override
            public void onCustomRewardCPMClickFailed(ApCustomRewardCPMError error) { events.add("click failed " + error.getErrorCode()); }

            @Override
            public void onCustomRewardCPMCompleted() { events.add("completed"); }
        });

        ad.loadAd();
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> !events.isEmpty());
        assertEquals("[c-11 Tap the sled banner 8, n-12 Read the ski report 3]", events.toString());

        // Its integration type (40) joins the CPM campaign and completes the click at the server.
        ad.clickCampaign("c-11");
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> events.contains("completed"));
        assertTrue(String.valueOf(StandInHosts.server().state().offerwallParticipations.get("media-key-1\nuser-1\ncpm-1")).startsWith("completed"));
    }

    @Test
    public void aCustomWallJoinIsHandedToTheHostWhenTheStyleSaysSo() throws Exception {
        List<String> participated = new ArrayList<>();
        OfferwallManager.getInstance(app).addOnestoreListener("media-key-1", new IOnestoreEventListener() {
            @Override
            public void OnClosedOfferWallPage() { }

            @Override
            public void OnParticipatedSuccess(String landing, String campaignKey, String tid) { participated.add(campaignKey); }
        });
        HashMap<String, Object> style = new HashMap<>();
        style.put("PASS_PARTICIPATE_EVENT", true);
        ApStyleManager.setCustomOfferwallStyle(style);
        listedAfterAgreement(4);

        tapRow(opened.findViewById(android.R.id.content), "Sign up");
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> ShadowDialog.getLatestDialog() instanceof CampaignDialog2);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                String.format(TextResources.getInstance().rewardButtonFormat, "50P")).performClick();
        com.igaworks.adpopcorn.StoreOfferwallTest.await(() -> !participated.isEmpty());
        assertEquals(1, participated.size());
        assertTrue(String.valueOf(StandInHosts.server().state().offerwallParticipations.get("media-key-1\nuser-1\nck-0")).startsWith("joined"));
    }
}
