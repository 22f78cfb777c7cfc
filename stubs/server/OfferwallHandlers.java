/*
 * Server stand-in, offerwall family (see StubServer): the ad network's offerwall API that the offerwall SDK
 * (com.igaworks.adpopcorn) calls on its fixed hosts, which the JVM's proxy setting brings here. The ad network is not
 * rebuilt: this answers from the campaigns a test registers for a media key (StubState.offerwallCampaigns, each a
 * JSON object as the list carries it: Key, Title, PartiTypeCode, Reward, RewardDetail, RedirectURL, ...) and from what
 * earlier calls recorded. Every body is JSON, as the SDK posts it.
 * POST sdk/media/offerwall {app_key, usn, page_idx, ...}: the media key's campaigns the user has not completed, in the
 *   sections the list parser reads (Campaigns; CPMCampaigns for types 43 / 48, NewsCampaigns 46, WebtoonCampaigns 53),
 *   each with an Auth issued for that user; sdk/media/NativeRewardInfeed (the native reward ads) the same Campaigns;
 *   sdk/media/nativerewardcpm (the native CPM ads) the same sections (CPMCampaigns, NewsCampaigns).
 * POST sdk/media/checkcampaign {auth}: a join auth and the status (0 not joined, 50 joined), or 2000 once completed; join calls
 *   (joincampaign, v2 join) {auth}: the participation recorded once (its tid, as ParticipatedTid and Tid, the campaign's
 *   landing), and the conversion auth; joincpmcampaign {app_key, usn, integration_type_no, point} (no auth): the media key's
 *   CPM campaign (type 43) of that IntegrationTypeCode and Reward joined the same way, its tid as CPMParticipatedTid;
 *   joinnewscampaign {app_key, usn, newsId} and JoinWebtoonCampaign {app_key, usn, webtoon_id} (no auth): the media key's
 *   campaign of that Id joined the same way, its tid as NewsParticipatedTid; tryparticipatecampaign {app_key, usn,
 *   campaign_key} (no auth): that campaign of the media key joined the same way, its landing as RedirectURL (an unknown
 *   key the error answer, a completed one 2000);
 *   sdk/video/getrewardvideodetail {auth}: a joined campaign's title, VideoURL and landing;
 *   common/conversion/* {auth, sign}: the campaign completed and rewarded once (2000 after),
 *   only after a join and with sign = HMAC-MD5(campaign key, auth).
 * POST sdk/media/clientpendingreward {app_key, usn, client_verify}: the rewards of the completed campaigns not yet
 *   given, echoing client_verify; clientcompletereward {usn, reward_key}: gives one such reward once.
 * GET v2/sdk/media/offerwallsummary?mediakey=: how many campaigns the media key lists and their reward total; with
 *   &bridge_pid= only the campaigns whose BridgePids (a field of the stand-in's own, left out of the lists) name that
 *   placement, and the error answer when none does.
 * POST sdk/behavior/action {app_key, usn, action: [...]}: the actions kept for the user (StubState.offerwallActions), Result true.
 * POST sdk/media/cscampaign {app_key, usn}: the campaigns the user joined, each with a CS auth;
 *   addcs {auth, customer_email, message}: the inquiry kept (StubState.offerwallInquiries); both also on /v1/sdk/media/.
 * POST sdk/media/campaignhistory {app_key, usn}: the user's completed campaigns with date and reward.
 * Other calls of the SDK (video ad lists) get no stand-in (404).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OfferwallHandlers {
    static final int OK = 1;
    static final int ALREADY_COMPLETED = 2000;
    static final int INVALID_AUTH = 1000;
    static final int NOT_JOINED = 1100;

    private OfferwallHandlers() {
    }

    public static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.path.contains("/ap/v") && !request.path.startsWith("/v1/sdk/media/")) return null;
            String call = request.path.substring(request.path.lastIndexOf('/') + 1).toLowerCase();
            if (request.method.equals("GET") && call.equals("offerwallsummary")) return summary(request.query, state);
            if (!request.method.equals("POST")) return null;
            JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            String user = body.optString("app_key") + "\n" + body.optString("usn");
            switch (call) {
                case "offerwall":
                case "nativerewardcpm":
                    return list(user, state, true);
                case "nativerewardinfeed":
                    return list(user, state, false);
                case "checkcampaign":
                    return check(body.optString("auth"), state);
                case "joincampaign":
                case "join":
                    return join(body.optString("auth"), state);
                case "tryparticipatecampaign":
                    return join(issue(user + "\n" + body.optString("campaign_key"), state), state);
                case "action":
                    return keepActions(user, body.optJSONArray("action"), state);
                case "joinnewscampaign":
                    return joinContent(user, body.optString("newsId"), state);
                case "joinwebtooncampaign":
                    return joinContent(user, body.optString("webtoon_id"), state);
                case "joincpmcampaign":
                    return joinCpm(user, body, state);
                case "clientpendingreward":
                    return pendingRewards(user, body.optString("client_verify"), state);
                case "clientcompletereward":
                    return giveReward(user, body.optString("reward_key"), state);
                case "cscampaign":
                    return csCampaigns(user, state);
                case "addcs":
                    return addCs(body, state);
                case "campaignhistory":
                    return history(user, state);
                case "getrewardvideodetail":
                    return videoDetail(body.optString("auth"), state);
                default:
                    if (request.path.contains("/common/conversion/")) {
                        return complete(body.optString("auth"), body.optString("sign", null), state);
                    }
                    return null;
            }
        });
    }

    /** The campaigns of a media key that the user has not completed, in their sections, each with an auth for the user. */
    private static StubServer.Reply list(String user, StubState state, boolean sections) throws Exception {
        JSONObject reply = result(true, OK, "").put("IsTest", false).put("TotalPageIdx", 1);
        long total = 0;
        String currency = "";
        for (JSONObject campaign : campaigns(state, user.substring(0, user.indexOf('\n')))) {
            String participation = user + "\n" + campaign.optString("Key");
            if (status(state, participation).startsWith("completed") || status(state, participation).startsWith("given")) continue;
            String auth = state.randomHex(16);
            state.offerwallAuths.put(auth, participation);
            int type = campaign.optInt("PartiTypeCode");
            campaign.remove("BridgePids");
            String section = !sections ? "Campaigns" : type == 43 || type == 48 ? "CPMCampaigns" : type == 46 ? "NewsCampaigns"
                    : type == 53 ? "WebtoonCampaigns" : "Campaigns";
            if (!reply.has(section)) reply.put(section, new JSONArray());
            reply.getJSONArray(section).put(new JSONObject(campaign.toString()).put("Auth", auth));
            total += reward(campaign);
            JSONObject detail = campaign.optJSONObject("RewardDetail");
            if (detail != null) currency = detail.optString("Unit", currency);
        }
        return json(reply.put("TotalRewardQuantity", total).put("RewardCurrency", currency));
    }

    private static StubServer.Reply check(String auth, StubState state) throws Exception {
        String participation = state.offerwallAuths.get(auth);
        if (participation == null) return json(result(false, INVALID_AUTH, "invalid auth"));
        if (!status(state, participation).isEmpty() && !status(state, participation).startsWith("joined")) {
            return json(result(false, ALREADY_COMPLETED, "already completed"));
        }
        // Status 0: not joined yet; 50: joined, its completion (an install) not yet reported
        int status = status(state, participation).isEmpty() ? 0 : 50;
        return json(result(true, OK, "").put("Auth", issue(participation, state)).put("Status", status));
    }

    /** Records the user's participation once (a second join answers the same tid) and issues the conversion auth. */
    private static StubServer.Reply join(String auth, StubState state) throws Exception {
        String participation = state.offerwallAuths.get(auth);
        if (participation == null) return json(result(false, INVALID_AUTH, "invalid auth"));
        JSONObject campaign = campaign(state, participation);
        if (campaign == null) return json(result(false, INVALID_AUTH, "no such campaign"));
        String old = state.offerwallParticipations.putIfAbsent(participation, "joined\t" + Long.parseLong(state.randomHex(6), 16));
        if (old != null && !old.startsWith("joined")) return json(result(false, ALREADY_COMPLETED, "already completed"));
        String tid = status(state, participation).split("\t")[1];
        String landing = campaign.optString("RedirectURL", campaign.optString("LandingUrl", campaign.optString("ClickUrl", "")));
        return json(result(true, OK, "").put("Auth", issue(participation, state)).put("RedirectURL", landing)
                .put("HideBrowser", false).put("ParticipatedTid", Long.parseLong(tid)).put("Tid", tid));
    }

    /** The joined video campaign's detail: its title, its video (VideoURL) and its landing. */
    private static StubServer.Reply videoDetail(String auth, StubState state) throws Exception {
        String participation = state.offerwallAuths.get(auth);
        JSONObject campaign = participation == null ? null : campaign(state, participation);
        if (campaign == null || !status(state, participation).startsWith("joined")) return json(result(false, NOT_JOINED, "not joined"));
        return json(result(true, OK, "").put("Name", campaign.optString("Title")).put("VideoURL", campaign.optString("VideoURL"))
                .put("RedirectURL", campaign.optString("RedirectURL")));
    }

    /** The CPM join names its campaign by the media key, its integration type and its point (the campaign's Reward). */
    private static StubServer.Reply joinCpm(String user, JSONObject body, StubState state) throws Exception {
        for (JSONObject campaign : campaigns(state, body.optString("app_key"))) {
            if (campaign.optInt("PartiTypeCode") != 43 || campaign.optInt("IntegrationTypeCode") != body.optInt("integration_type_no")
                    || campaign.optLong("Reward") != body.optLong("point")) continue;
            String participation = user + "\n" + campaign.optString("Key");
            String old = state.offerwallParticipations.putIfAbsent(participation, "joined\t" + Long.parseLong(state.randomHex(6), 16));
            if (old != null && !old.startsWith("joined")) return json(result(false, ALREADY_COMPLETED, "already completed").put("CPMParticipatedTid", ""));
            return json(result(true, OK, "").put("Auth", issue(participation, state))
                    .put("CPMParticipatedTid", status(state, participation).split("\t")[1]));
        }
        return json(result(false, INVALID_AUTH, "no such campaign").put("CPMParticipatedTid", ""));
    }

    /** A news or webtoon join names its campaign by the media key and its Id (newsId / webtoon_id). */
    private static StubServer.Reply joinContent(String user, String id, StubState state) throws Exception {
        for (JSONObject campaign : campaigns(state, user.substring(0, user.indexOf('\n')))) {
            if (id.isEmpty() || !campaign.optString("Id").equals(id)) continue;
            String participation = user + "\n" + campaign.optString("Key");
            String old = state.offerwallParticipations.putIfAbsent(participation, "joined\t" + Long.parseLong(state.randomHex(6), 16));
            if (old != null && !old.startsWith("joined")) return json(result(false, ALREADY_COMPLETED, "already completed"));
            return json(result(true, OK, "").put("Auth", issue(participation, state))
                    .put("NewsParticipatedTid", status(state, participation).split("\t")[1]));
        }
        return json(result(false, INVALID_AUTH, "no such campaign"));
    }

    /** A conversion: the joined campaign completed, its reward issued once (with its reward id, RTID). */
    private static StubServer.Reply complete(String auth, String sign, StubState state) throws Exception {
        String participation = state.offerwallAuths.get(auth);
        JSONObject campaign = participation == null ? null : campaign(state, participation);
        if (campaign == null) return json(result(false, INVALID_AUTH, "invalid auth"));
        if (sign != null && !sign.equals(hmacMd5(campaign.optString("Key"), auth)) && !sign.equals(hmacMd5(campaign.optString("Id"), auth))) {
            return json(result(false, INVALID_AUTH, "invalid sign"));
        }
        synchronized (state.offerwallParticipations) {
            String status = status(state, participation);
            if (status.isEmpty()) return json(result(false, NOT_JOINED, "not joined"));
            if (!status.startsWith("joined")) return json(result(false, ALREADY_COMPLETED, "already completed"));
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            state.offerwallParticipations.put(participation, "completed\t" + status.split("\t")[1] + "\t" + date);
        }
        return json(result(true, OK, ""));
    }

    private static StubServer.Reply pendingRewards(String user, String clientVerify, StubState state) throws Exception {
        JSONArray rewards = new JSONArray();
        for (Map.Entry<String, String> entry : participations(state, user)) {
            if (!entry.getValue().startsWith("completed")) continue;
            JSONObject campaign = campaign(state, entry.getKey());
            JSONObject detail = campaign.optJSONObject("RewardDetail");
            rewards.put(new JSONObject().put("CampaignKey", campaign.optString("Key")).put("CampaignName", campaign.optString("Title"))
                    .put("ItemName", detail == null ? "" : detail.optString("Unit")).put("RTID", entry.getValue().split("\t")[1])
                    .put("Quantity", reward(campaign)));
        }
        JSONObject reply = result(true, OK, "").put("ClientVerify", clientVerify).put("Signed", "")
                .put("USN", user.substring(user.indexOf('\n') + 1)).put("RewardInfos", rewards);
        return json(reply);
    }

    private static StubServer.Reply giveReward(String user, String rewardKey, StubState state) throws Exception {
        synchronized (state.offerwallParticipations) {
            for (Map.Entry<String, String> entry : participations(state, user)) {
                String[] status = entry.getValue().split("\t");
                if (status[1].equals(rewardKey) && status[0].equals("completed")) {
                    state.offerwallParticipations.put(entry.getKey(), entry.getValue().replaceFirst("completed", "given"));
                    return json(result(true, OK, "").put("IsTest", false));
                }
            }
        }
        return json(result(false, ALREADY_COMPLETED, "no such reward").put("IsTest", false));
    }

    private static StubServer.Reply summary(String query, StubState state) throws Exception {
        String mediaKey = "";
        String placement = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("mediakey=")) mediaKey = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            if (pair.startsWith("bridge_pid=")) placement = URLDecoder.decode(pair.substring(11), StandardCharsets.UTF_8);
        }
        long total = 0;
        List<JSONObject> listed = campaigns(state, mediaKey);
        for (JSONObject campaign : new ArrayList<>(listed)) {
            if (placement != null && !String.valueOf(campaign.optJSONArray("BridgePids")).contains(JSONObject.quote(placement))) listed.remove(campaign);
            else total += reward(campaign);
        }
        if (placement != null && listed.isEmpty()) return json(result(false, INVALID_AUTH, "no such placement"));
        return json(result(true, OK, "").put("TotalCount", listed.size()).put("TotalReward", String.valueOf(total)));
    }

    /** Keeps the behaviour actions the SDK posts (its collected backlog or one action) for the user. */
    private static StubServer.Reply keepActions(String user, JSONArray actions, StubState state) throws Exception {
        for (int i = 0; actions != null && i < actions.length(); i++) {
            state.offerwallActions.computeIfAbsent(user, key -> new CopyOnWriteArrayList<>()).add(actions.getJSONObject(i).toString());
        }
        return json(result(true, OK, ""));
    }

    /** The campaigns the user joined, each with a CS auth naming it (CS type 1: the e-mail form). */
    private static StubServer.Reply csCampaigns(String user, StubState state) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> entry : participations(state, user)) {
            JSONObject campaign = campaign(state, entry.getKey());
            list.put(new JSONObject().put("Auth", issue(entry.getKey(), state)).put("CSSource", "").put("CSTypeCode", 1)
                    .put("Title", campaign.optString("Title")).put("FeedTitle", campaign.optString("FeedTitle", campaign.optString("Title"))));
        }
        return json(result(true, OK, "").put("CSCampaigns", list));
    }

    private static StubServer.Reply addCs(JSONObject body, StubState state) throws Exception {
        String participation = state.offerwallAuths.get(body.optString("auth"));
        if (participation == null || body.optString("customer_email").isEmpty() || body.optString("message").isEmpty()) {
            return json(result(false, INVALID_AUTH, "invalid inquiry"));
        }
        List<String> inquiry = new ArrayList<>(List.of(body.optString("customer_email") + "\n" + body.optString("message")));
        state.offerwallInquiries.merge(participation, inquiry, (held, added) -> {
            List<String> all = new ArrayList<>(held);
            all.addAll(added);
            return all;
        });
        return json(result(true, OK, ""));
    }

    private static StubServer.Reply history(String user, StubState state) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> entry : participations(state, user)) {
            String[] status = entry.getValue().split("\t");
            if (status.length < 3) continue;
            JSONObject campaign = campaign(state, entry.getKey());
            list.put(new JSONObject().put("Title", campaign.optString("Title")).put("Date", status[2])
                    .put("Reward", String.valueOf(reward(campaign))));
        }
        return json(result(true, OK, "").put("CompletedCampaigns", list));
    }

    private static List<JSONObject> campaigns(StubState state, String mediaKey) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String campaign : state.offerwallCampaigns.getOrDefault(mediaKey, new ArrayList<>())) list.add(new JSONObject(campaign));
        return list;
    }

    /** The registered campaign a participation ("mediaKey\nusn\ncampaignKey") names, or null. */
    private static JSONObject campaign(StubState state, String participation) throws Exception {
        String[] parts = participation.split("\n", -1);
        for (JSONObject campaign : campaigns(state, parts[0])) {
            if (campaign.optString("Key").equals(parts[2])) return campaign;
        }
        return null;
    }

    private static List<Map.Entry<String, String>> participations(StubState state, String user) {
        List<Map.Entry<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : state.offerwallParticipations.entrySet()) {
            if (entry.getKey().startsWith(user + "\n")) list.add(entry);
        }
        return list;
    }

    private static String status(StubState state, String participation) {
        return state.offerwallParticipations.getOrDefault(participation, "");
    }

    private static String issue(String participation, StubState state) {
        String auth = state.randomHex(16);
        state.offerwallAuths.put(auth, participation);
        return auth;
    }

    private static long reward(JSONObject campaign) {
        JSONObject detail = campaign.optJSONObject("RewardDetail");
        return detail != null ? detail.optLong("Quantity") : campaign.optLong("Reward");
    }

    static String hmacMd5(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    private static JSONObject result(boolean result, int code, String message) throws Exception {
        return new JSONObject().put("Result", result).put("ResultCode", code).put("ResultMsg", message);
    }

    private static StubServer.Reply json(Object body) {
        return StubServer.Reply.json(body.toString());
    }
}
