package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.model.APClientRewardItem;
import com.igaworks.adpopcorn.interfaces.IAPClientRewardCallbackListener;

import com.valralio.component.StandInHosts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubState;

/**
 * Client-side rewards (job 4): the pending rewards the server answers reach the host's client reward listener
 * only when the answer carries the client-verify key of the SDK's own last request.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientRewardTest {

    private Application app;
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        OfferwallReset.freshManager(app).setClientRewardListener(new IAPClientRewardCallbackListener() {
            @Override
            public void onGetRewardInfo(boolean isResult, String message, APClientRewardItem[] pendingItems) {
                for (APClientRewardItem item : pendingItems) {
                    received.add(item.getCampaignKey() + ":" + item.getItemName() + ":" + item.getRewardQuantity() + ":" + item.getRTID());
                }
            }

            @Override
            public void onDidGiveRewardItemResult(boolean isResult, String message, int resultCode, String resultKey) {
                received.add("given:" + isResult + ":" + resultKey);
            }
        });
    }

    private ApiResponse pendingAnswer(String clientVerify) throws Exception {
        JSONObject reward = new JSONObject().put("CampaignKey", "ck-1").put("CampaignName", "Install app")
                .put("ItemName", "coin").put("RTID", "rt-9").put("Quantity", 30);
        JSONObject body = new JSONObject().put("Result", true).put("ResultCode", 1).put("ResultMsg", "ok")
                .put("ClientVerify", clientVerify).put("Signed", "sig").put("USN", "user-1")
                .put("RewardInfos", new JSONArray().put(reward));
        ApiResponse response = new ApiResponse();
        response.setResponse(body.toString());
        return response;
    }

    @Test
    public void pendingRewardsWithTheRequestsVerifyKeyReachTheListener() throws Exception {
        RewardResponse2.clientVerifyKey = "1700000000000";

        OfferwallManager.getInstance(app).onNetResponseListener(15, pendingAnswer("1700000000000"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ck-1:coin:30:rt-9]", received.toString());
    }

    @Test
    public void pendingRewardsWithAnotherVerifyKeyAreDropped() throws Exception {
        RewardResponse2.clientVerifyKey = "1700000000000";

        OfferwallManager.getInstance(app).onNetResponseListener(15, pendingAnswer("1699999999999"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[]", received.toString());
    }

    @Test
    public void aCampaignCompletedAtTheServerIsRewardedOnce() throws Exception {
        StubState server = StandInHosts.server().state();
        server.offerwallCampaigns.put("media-key-1", new ArrayList<>(java.util.Collections.singletonList(
                StoreOfferwallTest.campaign("ck-7", "Install the game", 7, "https://store.example/ck-7"))));
        server.offerwallParticipations.put("media-key-1\nuser-1\nck-7", "completed\t77\t2026-01-02 10:00");
        OfferwallManager manager = OfferwallManager.getInstance(app);
        manager.setClientRewardEnabled(true);
        AdpopcornExtension.setAppKeyAndHashKey(app, "media-key-1", "hash-key-1");
        Adpopcorn.setUserId(app, "user-1");

        AdpopcornExtension.getClientPendingRewardItems(app);
        StoreOfferwallTest.await(() -> received.size() == 1);
        assertEquals("[ck-7:P:100:77]", received.toString());

        manager.didGiveRewardItem("77");
        StoreOfferwallTest.await(() -> received.size() == 2);
        manager.didGiveRewardItem("77");
        StoreOfferwallTest.await(() -> received.size() == 3);
        assertEquals("[ck-7:P:100:77, given:true:77, given:false:77]", received.toString());
    }

    @Test
    public void aRewardWithoutItsOwnQuantityGetsTheAnswersQuantity() throws Exception {
        RewardResponse2.clientVerifyKey = "1700000000000";
        JSONObject install = new JSONObject().put("CampaignKey", "ck-1").put("CampaignName", "Install app")
                .put("ItemName", "coin").put("RTID", "rt-1").put("Quantity", 30);
        JSONObject news = new JSONObject().put("CampaignKey", "ck-2").put("CampaignName", "Read news")
                .put("ItemName", "coin").put("RTID", "rt-2");
        JSONObject body = new JSONObject().put("Result", true).put("ResultCode", 1).put("ResultMsg", "ok")
                .put("ClientVerify", "1700000000000").put("Signed", "sig").put("USN", "user-1").put("Quantity", 5)
                .put("RewardInfos", new JSONArray().put(install).put(news));
        ApiResponse response = new ApiResponse();
        response.setResponse(body.toString());

        OfferwallManager.getInstance(app).onNetResponseListener(15, response);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ck-1:coin:30:rt-1, ck-2:coin:5:rt-2]", received.toString());
    }
}
