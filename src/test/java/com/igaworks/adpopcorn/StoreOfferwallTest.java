package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.interfaces.IAdPopcornParticipateEventListener;
import com.igaworks.adpopcorn.interfaces.IOnestoreEventListener;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.ApStyleManager;

import com.valralio.component.StandInHosts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubState;

/**
 * The store's offerwall screen (job 1, SDK side): ApOfferWallActivity_NT started with the extras
 * AdpopcornExtension.openOnestoreOfferWall gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOfferwallTest {

    private Application app;

    private StubState server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        OfferwallReset.freshManager(app);
        mediaMode(1);
        server = StandInHosts.server().state();
    }

    /** A campaign as the offerwall server lists it: an install campaign of a package, landing on the store's page. */
    public static String campaign(String key, String title, int type, String landing) throws Exception {
        JSONObject campaign = new JSONObject().put("Key", key).put("Title", title).put("PartiTypeCode", type)
                .put("PackageName", "com.example." + key.replace("-", "")).put("Reward", "install and run")
                .put("RewardDetail", new JSONObject().put("Quantity", 100).put("Unit", "P"));
        if (landing != null) campaign.put("RedirectURL", landing).put("UseRedirectURL", false);
        return campaign.toString();
    }

    /** Runs the main looper until the condition holds: the SDK's requests run on threads of their own. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The campaign cells the wall's list shows. */
    private static List<View> cells(ApOfferWallActivity_NT activity) {
        List<View> cells = new ArrayList<>();
        android.widget.ListView list = find(activity.findViewById(android.R.id.content), CampaignListView3.class);
        if (list == null || list.getAdapter() == null) return cells;
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (!rows.isEnabled(i)) continue;
            ViewGroup row = (ViewGroup) rows.getView(i, null, list);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c).findViewById(4) != null) cells.add(row.getChildAt(c));
            }
        }
        return cells;
    }

    private static String titles(List<View> cells) {
        List<String> titles = new ArrayList<>();
        for (View cell : cells) {
            // the cell's feed card (100) with its title 102, or its grid card with its title 4
            boolean feed = cell.findViewById(100).getVisibility() == View.VISIBLE;
            titles.add(((TextView) cell.findViewById(feed ? 102 : 4)).getText().toString());
        }
        return titles.toString();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The media mode AdpopcornExtension puts in the offerwall style before it opens the screen. */
    private static void mediaMode(int mode) {
        HashMap<String, Object> style = new HashMap<>();
        style.put("OFFERWALL_CUSTOM_MEDIA_MODE", mode);
        ApStyleManager.setCustomOfferwallStyle(style);
    }

    private Intent storeOfferwallIntent(String appKey, String hashKey) {
        APOfferwallTabInfo tabs = new APOfferwallTabInfo();
        tabs.setTabCount(3);
        tabs.setTabType(10, 8, 9, 0, -1);
        Intent intent = new Intent(app, ApOfferWallActivity_NT.class);
        intent.putExtra("offerwallType", 2);
        intent.putExtra("offerwallTabInfo", tabs);
        intent.putExtra("offerwallAppKey", appKey);
        intent.putExtra("offerwallHashKey", hashKey);
        intent.putStringArrayListExtra("offerwallFilterCampaignList", new ArrayList<>(Arrays.asList("ck-1")));
        return intent;
    }

    @Test
    public void storeOfferwallOpensWithTheCallersKeys() {
        ActivityController<ApOfferWallActivity_NT> controller =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("store-app-key", "store-hash-key")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof OneStoreOfferWallLayout);
        RequestParams settings = OfferwallManager.getInstance(app).getSettings();
        assertEquals("store-app-key", settings.getAppKey());
        assertEquals("store-hash-key", settings.getHashKey());
    }

    @Test
    public void closingTheStoreOfferwallTellsTheListenerOfItsAppKey() {
        final List<String> events = new ArrayList<>();
        OfferwallManager.getInstance(app).addOnestoreListener("store-app-key", new IOnestoreEventListener() {
            @Override
            public void OnClosedOfferWallPage() { events.add("closed"); }

            @Override
            public void OnParticipatedSuccess(String participateCode, String bridgePid, String rewardExpression) {
                events.add("participated:" + participateCode);
            }
        });
        ActivityController<ApOfferWallActivity_NT> controller =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("store-app-key", "store-hash-key")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().onBackPressed();

        assertEquals("[closed]", events.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theMediaModeOfTheStylePicksThePartnerWall() {
        mediaMode(2);
        ActivityController<ApOfferWallActivity_NT> partner =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("k", "h")).setup();
        ViewGroup content = partner.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof OfferwallLayout);
    }

    @Test
    public void theStoreWallListsTheServersCampaignsAndReportsAJoinedOneAndItsInstall() throws Exception {
        JSONObject unrewarded = new JSONObject(campaign("ck-5", "Sweep the shed", 7, "https://store.example/ck-5"));
        unrewarded.remove("Reward");
        server.offerwallCampaigns.put("store-app-key", new ArrayList<>(Arrays.asList(
                campaign("ck-1", "Filtered out", 7, "https://store.example/ck-1"),
                campaign("ck-2", "Install the game", 7, "https://store.example/ck-2"),
                campaign("ck-3", "No landing", 7, null),
                campaign("ck-4", "Install the map", 7, "https://store.example/ck-4"), unrewarded.toString())));
        Adpopcorn.setUserId(app, "user-1");
        final List<String> events = new ArrayList<>();
        OfferwallManager.getInstance(app).addOnestoreListener("store-app-key", new IOnestoreEventListener() {
            @Override
            public void OnClosedOfferWallPage() { events.add("closed"); }

            @Override
            public void OnParticipatedSuccess(String redirectUrl, String campaignKey, String tid) {
                events.add(campaignKey + " " + redirectUrl + " " + tid);
            }
        });
        ApOfferWallActivity_NT activity =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("store-app-key", "store-hash-key")).setup().get();

        // The caller's filter drops ck-1 and the store wall lists only campaigns with a landing.
        await(() -> cells(activity).size() > 0);
        assertEquals("[Install the game, Install the map, Sweep the shed]", titles(cells(activity)));
        assertTrue(texts(cells(activity).get(0)).toString(), texts(cells(activity).get(0)).contains("100"));
        assertFalse("a campaign with no reward text shows no null", texts(cells(activity).get(2)).toString().contains("null"));

        cells(activity).get(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof FeedDetailDialog);
        String reward = String.format(TextResources.getInstance().rewardButtonFormat, "100P");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(reward));
        clickAction(ShadowDialog.getLatestDialog());
        String participation = "store-app-key\nuser-1\nck-2";
        await(() -> events.size() == 1);
        String tid = server.offerwallParticipations.get(participation).split("\t")[1];
        assertEquals("[ck-2 https://store.example/ck-2 " + tid + "]", events.toString());

        // Once the game is installed, a tap on it again reports the install: the campaign is completed at the server
        // and leaves the list.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.ck2";
        shadowOf(app.getPackageManager()).installPackage(game);
        cells(activity).get(0).performClick();
        await(() -> server.offerwallParticipations.get(participation).startsWith("completed"));
        await(() -> titles(cells(activity)).equals("[Install the map, Sweep the shed]"));
    }

    @Test
    public void theMembersWallOpenedForMediaThreeListsTheServersCampaigns() throws Exception {
        OfferwallManager.getInstance(app).putConfig("adpopcorn_app_key", "partner-key");
        List<String> campaigns = new ArrayList<>();
        for (String title : Arrays.asList("Read the news", "Read the weather")) {
            campaigns.add(new JSONObject(campaign("ck-" + campaigns.size(), title, 52, null))
                    .put("FeedMainImgURL", "https://img.example/" + campaigns.size()).toString());
        }
        server.offerwallCampaigns.put("partner-key", campaigns);
        ApOfferWallActivity_NT activity = openedForMedia(3);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof OfferWallLayout);

        await(() -> cells(activity).size() > 0);
        assertEquals("[Read the news, Read the weather]", titles(cells(activity)));
    }

    /** The wall AdpopcornExtension opens for a media number, as the signed-in user who agreed. */
    private ApOfferWallActivity_NT openedForMedia(int media) {
        Adpopcorn.setUserId(app, "user-1");
        AdpopcornExtension.setUserAgreement(app, true);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        if (media == 2) AdpopcornExtension.openBerryPopcornOfferWall(caller);
        else AdpopcornExtension.openCustomMediaOfferwall(caller, media);
        return Robolectric.buildActivity(ApOfferWallActivity_NT.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePartnerWallListsTheServersCampaignsAndAJoinOpensTheLanding() throws Exception {
        OfferwallManager.getInstance(app).putConfig("adpopcorn_app_key", "partner-key");
        server.offerwallCampaigns.put("partner-key", new ArrayList<>(Arrays.asList(
                campaign("ck-2", "Install the game", 5, "https://store.example/ck-2"))));
        ApOfferWallActivity_NT activity = openedForMedia(2);
        await(() -> cells(activity).size() > 0);
        assertEquals("[Install the game]", titles(cells(activity)));
        assertFalse(texts(cells(activity).get(0)).toString().contains("null"));

        cells(activity).get(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CampaignDialog2);
        assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("null"));
        String join = String.format(TextResources.getInstance().rewardButtonFormat, "100P");
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), join).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://store.example/ck-2", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(server.offerwallParticipations.get("partner-key\nuser-1\nck-2").startsWith("joined"));
    }

    @Test
    public void aCpmCampaignOfTheStoreWallJoinsAtTheServerAndItsClickCompletesIt() throws Exception {
        server.offerwallCampaigns.put("cpm-app-key", new ArrayList<>(Arrays.asList(new JSONObject().put("Id", 7).put("Key", "cpm-7")
                .put("Title", "Watch the trailer").put("PartiTypeCode", 43).put("IntegrationTypeCode", 40).put("Reward", 30)
                .put("ClickUrl", "https://ads.example/cpm-7").toString())));
        Adpopcorn.setUserId(app, "user-1");
        final List<String> events = new ArrayList<>();
        OfferwallManager.getInstance(app).addOnestoreListener("cpm-app-key", new IOnestoreEventListener() {
            @Override
            public void OnClosedOfferWallPage() { }

            @Override
            public void OnParticipatedSuccess(String redirectUrl, String campaignKey, String tid) {
                events.add(campaignKey + " " + redirectUrl + " " + tid);
            }
        });
        ApOfferWallActivity_NT activity =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("cpm-app-key", "store-hash-key")).setup().get();
        await(() -> cells(activity).size() > 0);
        // The row, the wall's total and the dialog show the campaign's reward.
        assertTrue(texts(cells(activity).get(0)).toString(), texts(cells(activity).get(0)).contains("30"));
        assertFalse("a campaign with no description or reward detail shows no null", texts(cells(activity).get(0)).toString().contains("null"));
        List<String> wall = texts(activity.findViewById(android.R.id.content));
        assertEquals("30", wall.get(wall.indexOf(TextResources.getInstance().totalRewardPrefix) + 1));

        cells(activity).get(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof FeedDetailDialog);
        String reward = String.format(TextResources.getInstance().eventButtonFormat, "30");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(reward));
        assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("null"));
        clickAction(ShadowDialog.getLatestDialog());
        await(() -> events.size() == 1);
        String participation = "cpm-app-key\nuser-1\ncpm-7";
        String tid = server.offerwallParticipations.get(participation).split("\t")[1];
        assertEquals("[cpm-7 https://ads.example/cpm-7 " + tid + "]", events.toString());
        await(() -> server.offerwallParticipations.get(participation).startsWith("completed"));
    }

    @Test
    public void aVideoCampaignPlaysItsVideoAndReportsItWatched() throws Exception {
        server.offerwallCampaigns.put("store-app-key", new ArrayList<>(Arrays.asList(new JSONObject(campaign("ck-6", "Watch the trailer",
                16, "https://store.example/ck-6")).put("VideoURL", "https://video.example/ck-6.mp4").toString())));
        Adpopcorn.setUserId(app, "user-1");
        ApOfferWallActivity_NT wall =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("store-app-key", "store-hash-key")).setup().get();
        await(() -> cells(wall).size() > 0);
        cells(wall).get(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof FeedDetailDialog);
        clickAction(ShadowDialog.getLatestDialog());
        await(() -> shadowOf(wall).peekNextStartedActivity() != null);

        com.igaworks.adpopcorn.activity.ApVideoAdActivity player = Robolectric.buildActivity(
                com.igaworks.adpopcorn.activity.ApVideoAdActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        android.widget.VideoView video = find(player.findViewById(android.R.id.content), android.widget.VideoView.class);
        assertEquals("https://video.example/ck-6.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        await(() -> server.offerwallParticipations.get("store-app-key\nuser-1\nck-6").startsWith("completed"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void theMembersWallsHelpOffersTheJoinedCampaignAndKeepsTheInquiry() throws Exception {
        OfferwallManager.getInstance(app).putConfig("adpopcorn_app_key", "partner-key");
        server.offerwallCampaigns.put("partner-key", new ArrayList<>(Arrays.asList(campaign("ck-8", "Read the news", 52, null))));
        server.offerwallParticipations.put("partner-key\nuser-1\nck-8", "joined\t8");
        ApOfferWallActivity_NT wall = openedForMedia(3);

        find(wall.findViewById(android.R.id.content), OfferwallTopBar.class).findViewById(2).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof CustomerSupportDialog2);
        TextResources labels = TextResources.getInstance();
        View subject = (View) withText(help.getWindow().getDecorView(), labels.selectCampaignHint).getParent();
        await(() -> {
            subject.performClick();
            return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Read the news");
        });
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 0, 0);
        List<android.widget.EditText> fields = new ArrayList<>();
        collect(help.getWindow().getDecorView(), android.widget.EditText.class, fields);
        fields.get(2).setText("player");
        fields.get(3).setText("mail.example");
        fields.get(4).setText("No reward after reading");
        find(help.getWindow().getDecorView(), CheckBoxView.class).performClick();
        withText(help.getWindow().getDecorView(), labels.sendButtonText).performClick();
        await(() -> server.offerwallInquiries.containsKey("partner-key\nuser-1\nck-8"));
        assertEquals("[player@mail.example\nNo reward after reading]", server.offerwallInquiries.get("partner-key\nuser-1\nck-8").toString());
    }

    /** Clicks the campaign dialog's action button (the raised one). */
    private static void clickAction(Dialog dialog) {
        View button = findRaised(dialog.getWindow().getDecorView());
        assertTrue("the dialog has its action button", button != null);
        button.performClick();
    }

    private static View findRaised(View view) {
        if (view.getElevation() > 0 && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRaised(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theHelpDialogOffersTheJoinedCampaignsAndSendsAnInquiryAndTheHistoryShowsTheCompletedOnes() throws Exception {
        server.offerwallCampaigns.put("store-app-key", new ArrayList<>(Arrays.asList(
                campaign("ck-2", "Install the game", 7, "https://store.example/ck-2"),
                campaign("ck-4", "Install the map", 7, "https://store.example/ck-4"),
                campaign("ck-5", "Install the radio", 7, "https://store.example/ck-5"))));
        server.offerwallParticipations.put("store-app-key\nuser-1\nck-2", "joined\t5");
        server.offerwallParticipations.put("store-app-key\nuser-1\nck-4", "completed\t6\t2026-01-02 10:00");
        Adpopcorn.setUserId(app, "user-1");
        ApOfferWallActivity_NT activity =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("store-app-key", "store-hash-key")).setup().get();
        await(() -> cells(activity).size() > 0);
        assertEquals("[Install the game, Install the radio]", titles(cells(activity)));

        // Help: the inquiry form offers the campaigns the user joined.
        TextResources labels = TextResources.getInstance();
        withText(activity.findViewById(android.R.id.content), labels.helpLabel).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof CustomerSupportDialog);
        View category = withText(help.getWindow().getDecorView(), labels.categoryLabel);
        await(() -> {
            ((View) category.getParent()).performClick();
            return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Install the map");
        });
        List<String> offered = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(offered.toString(), offered.contains("Install the game") && !offered.contains("Install the radio"));

        // An inquiry about the joined game reaches the server.
        android.widget.ListView picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            if (texts(picker.getAdapter().getView(i, null, picker)).contains("Install the game")) picker.performItemClick(null, i, i);
        }
        List<android.widget.EditText> fields = new ArrayList<>();
        collect(help.getWindow().getDecorView(), android.widget.EditText.class, fields);
        fields.get(fields.size() - 3).setText("player");
        fields.get(fields.size() - 2).setText("mail.example");
        fields.get(fields.size() - 1).setText("No reward after the install");
        find(help.getWindow().getDecorView(), CheckBoxView.class).performClick();
        withText(help.getWindow().getDecorView(), labels.sendLabel).performClick();
        await(() -> server.offerwallInquiries.containsKey("store-app-key\nuser-1\nck-2"));
        assertEquals("[player@mail.example\nNo reward after the install]",
                server.offerwallInquiries.get("store-app-key\nuser-1\nck-2").toString());

        // History: the campaigns completed, with their date and reward.
        withText(help.getWindow().getDecorView(), labels.historyLabel).performClick();
        Dialog history = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof RewardHistoryDialog) history = shown;
        }
        assertTrue(history != null && history.isShowing());
        final Dialog historyDialog = history;
        await(() -> texts(historyDialog.getWindow().getDecorView()).contains("Install the map"));
        List<String> rows = texts(history.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("2026-01-02 10:00") && !rows.contains("Install the game"));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts a view shows, the rows of its lists included. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
            android.widget.Adapter rows = ((android.widget.AdapterView<?>) view).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) texts.addAll(texts(rows.getView(i, null, (ViewGroup) view)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void tryParticipateCampaignJoinsAListedCampaignWithItsLandingAndRefusesAnUnknownOne() throws Exception {
        server.offerwallCampaigns.put("try-app-key", new ArrayList<>(Arrays.asList(campaign("ck-2", "Install the game", 7, "https://store.example/ck-2"))));
        AdpopcornExtension.setAppKeyAndHashKey(app, "try-app-key", "store-hash-key");
        Adpopcorn.setUserId(app, "user-1");
        List<String> results = new ArrayList<>();
        IAdPopcornParticipateEventListener listener = (success, code, message, landing) -> results.add(success + " " + code + " " + landing);

        AdpopcornExtension.tryParticipateCampaign(app, "ck-2", listener);
        await(() -> results.size() == 1);
        AdpopcornExtension.tryParticipateCampaign(app, "ck-9", listener);
        await(() -> results.size() == 2);
        assertEquals("[true 1 https://store.example/ck-2, false 1000 ]", results.toString());
        assertTrue(server.offerwallParticipations.get("try-app-key\nuser-1\nck-2").startsWith("joined"));
    }

    @Test
    public void thePartnerWallsInquiryIsSentOnlyOnceTheUserAgrees() throws Exception {
        OfferwallManager.getInstance(app).putConfig("adpopcorn_app_key", "inquiry-key");
        server.offerwallCampaigns.put("inquiry-key", new ArrayList<>(Arrays.asList(campaign("ck-3", "Install the game", 5, "https://store.example/ck-3"))));
        server.offerwallParticipations.put("inquiry-key\nuser-1\nck-3", "joined\t3");
        ApOfferWallActivity_NT wall = openedForMedia(2);
        await(() -> cells(wall).size() > 0);

        find(wall.findViewById(android.R.id.content), TopBarLayout.class).findViewById(3).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof CsInquiryDialog);
        TextResources labels = TextResources.getInstance();
        View category = (View) withText(help.getWindow().getDecorView(), labels.campaignSelectHint).getParent();
        await(() -> {
            category.performClick();
            return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Install the game");
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, android.widget.ListView.class).performItemClick(null, 0, 0);
        withText(picker, labels.confirmText).performClick();
        List<android.widget.EditText> fields = new ArrayList<>();
        collect(help.getWindow().getDecorView(), android.widget.EditText.class, fields);
        fields.get(2).setText("player");
        fields.get(3).setText("mail.example");
        fields.get(4).setText("Sent before agreeing");
        View send = withText(help.getWindow().getDecorView(), labels.sendButtonText);
        send.performClick();
        fields.get(4).setText("Sent after agreeing");
        find(help.getWindow().getDecorView(), CheckBoxView.class).performClick();
        send.performClick();
        await(() -> String.valueOf(server.offerwallInquiries.get("inquiry-key\nuser-1\nck-3")).contains("Sent after agreeing"));
        assertEquals("[player@mail.example\nSent after agreeing]", server.offerwallInquiries.get("inquiry-key\nuser-1\nck-3").toString());
    }
}
