package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.interfaces.IOnestoreEventListener;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.ApStyleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The store's offerwall screen (job 1, SDK side): ApOfferWallActivity_NT started with the extras
 * AdpopcornExtension.openOnestoreOfferWall gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOfferwallTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        OfferwallReset.freshManager(app);
        mediaMode(1);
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
        mediaMode(3);
        ActivityController<ApOfferWallActivity_NT> members =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("k", "h")).setup();
        ViewGroup content = members.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof OfferWallLayout);

        mediaMode(2);
        ActivityController<ApOfferWallActivity_NT> partner =
                Robolectric.buildActivity(ApOfferWallActivity_NT.class, storeOfferwallIntent("k", "h")).setup();
        content = partner.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof OfferwallLayout);
    }
}
