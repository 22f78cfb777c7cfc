/*
 * Server stand-in, in-app ads family (see StubServer): the three JSON calls of app.iaa.IaaApi, answered as
 * calbenor.service.data.iaa.dto reads them ({"result": "0" on success, "message", ...}).
 * POST iaa/app/hashKey/v1 {loginToken, packageNm, appKey}: the hash key and point code registered for the app
 * (StubState.iaaApps, set by a test), or empty ones for an app never registered;
 * POST iaa/campaignKey/history/v1 {loginToken, appKey}: the campaign keys the user has reserved a reward for in that app;
 * POST iaa/reward/reserve/v1 {loginToken, paticKey, appKey, campaignKey}: reserves the reward once per campaign;
 * POST iaa/reward/v1 {loginToken, packageNm, bidId}: the ad reward of a bid (OneAdMaxContentProvider's), granted once per bid.
 * A login token this server did not issue is refused.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class IaaHandlers {
    static final String INVALID_TOKEN = "2001";
    static final String ALREADY_RESERVED = "3001";
    static final String ALREADY_REWARDED = "3002";

    private IaaHandlers() {
    }

    public static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.method.equals("POST") || !request.path.contains("/iaa/")) return null;
            JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            String userId = state.loginTokens.get(body.optString("loginToken", ""));
            if (userId == null) return reply(INVALID_TOKEN, "invalid login token");
            if (request.path.endsWith("/iaa/reward/v1")) {
                if (state.iaaRewards.putIfAbsent(body.optString("bidId", ""), userId) != null) {
                    return reply(ALREADY_REWARDED, "reward already granted");
                }
                return reply("0", "");
            }
            String appKey = body.optString("appKey", "");
            List<String> reserved = state.iaaReservations.computeIfAbsent(userId + "/" + appKey, k -> new ArrayList<>());
            if (request.path.endsWith("/iaa/app/hashKey/v1")) {
                String[] app = state.iaaApps.getOrDefault(body.optString("packageNm", "") + "/" + appKey, new String[]{"", ""});
                return StubServer.Reply.json(result("0", "").put("hashKey", app[0]).put("pointClsfCd", app[1]).toString());
            }
            if (request.path.endsWith("/iaa/campaignKey/history/v1")) {
                synchronized (reserved) {
                    return StubServer.Reply.json(result("0", "").put("campaignKeyList", new JSONArray(reserved)).toString());
                }
            }
            if (request.path.endsWith("/iaa/reward/reserve/v1")) {
                String campaignKey = body.optString("campaignKey", "");
                synchronized (reserved) {
                    if (reserved.contains(campaignKey)) return reply(ALREADY_RESERVED, "reward already reserved");
                    reserved.add(campaignKey);
                }
                return reply("0", "");
            }
            return null;
        });
    }

    private static JSONObject result(String code, String message) throws Exception {
        return new JSONObject().put("result", code).put("message", message);
    }

    private static StubServer.Reply reply(String code, String message) throws Exception {
        return StubServer.Reply.json(result(code, message).toString());
    }
}
