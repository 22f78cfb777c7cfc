/*
 * Turns offerwall JSON responses into lists of campaign objects, and those lists into reward
 * models for callers. parseCampaigns reads the "Campaigns" array into Campaign objects and keeps
 * only those that pass the target and detarget package rules, checked against the device through
 * isAppInstalled. parseCpmCampaigns reads "CPMCampaigns" and then "NewsCampaigns" into OfferInfo
 * objects and marks the news entries hidden. toRewardModels and toCpmRewardModels take those
 * lists, and toCpmRewardModels uses the hidden flag to choose which OfferInfo fields to read. Both
 * parse methods write the response's IsTest flag into the static OfferwallManager.useStaging and
 * return null rather than an empty list.
 */
package com.igaworks.adpopcorn;

import android.content.Context;

import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPMModel;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract and holding only static methods, so it is not instantiated directly and every entry
 * point is called on the class.
 */
public abstract class CampaignParser {
    // 캠페인 파싱
    public static List parseCampaigns(Context context, String rawData, int filterCount) throws JSONException {
        // Malformed rawData throws JSONException here, outside the try, so the caller gets the
        // exception; any failure after this point is caught and the method returns null instead.
        JSONObject jsonRoot = new JSONObject(rawData);
        List<Campaign> campaignList = null;

        try {
            boolean success = false;

            // A response without "Result" counts as a failure, because success starts false.
            if (jsonRoot.has("Result")) {
                success = jsonRoot.getBoolean("Result");
            }

            // IsTest is applied before the success check, so even a failed response updates the
            // shared static staging flag.
            if (jsonRoot.has("IsTest")) {
                OfferwallManager.useStaging = jsonRoot.getBoolean("IsTest");
            }

            if(!success) return null;

            campaignList = new ArrayList<>();

            // If "Campaigns" is present but not an array, getJSONArray throws; the outer catch
            // then makes the whole parse return null.
            if (jsonRoot.has("Campaigns")
                    && !jsonRoot.isNull("Campaigns")
                    && jsonRoot.getJSONArray("Campaigns").length() > 0) {
                // The array is rebuilt from its string form, and the loop reads from this copy.
                JSONArray array =
                        new JSONArray(jsonRoot.getString("Campaigns"));

                // expNo is declared outside the loop and never reset, so a campaign without
                // PartiTypeCode keeps the previous campaign's code when the default condition
                // messages are chosen below.
                int expNo = 0;
                // insertIdx counts every campaign examined, including dropped ones, so filterCount
                // limits by position in the response rather than by the number kept: with
                // filterCount 3, only indexes 0 to 2 can be kept, and if index 1 fails the package
                // rules just two are returned.
                int insertIdx = 0;

                for (int i = 0; i < array.length(); i++) {
                    Campaign c = new Campaign();
                    JSONObject obj = array.getJSONObject(i);

                    if (obj.has("Auth") && !obj.isNull("Auth"))
                        c.setAuth(obj.getString("Auth"));

                    if (obj.has("Desc") && !obj.isNull("Desc"))
                        c.setDesc(obj.getString("Desc"));

                    if (obj.has("IconImgURL") && !obj.isNull("IconImgURL"))
                        c.setIconImgUrl(obj.getString("IconImgURL"));

                    if (obj.has("IsChoiceOffer") && !obj.isNull("IsChoiceOffer"))
                        c.setChoiceOffer(obj.getBoolean("IsChoiceOffer"));

                    if (obj.has("Key") && !obj.isNull("Key"))
                        c.setKey(obj.getString("Key"));

                    if (obj.has("PackageName") && !obj.isNull("PackageName"))
                        c.setPackageName(obj.getString("PackageName"));

                    if (obj.has("PartiTypeCode") && !obj.isNull("PartiTypeCode")) {
                        expNo = obj.getInt("PartiTypeCode");
                        c.setPartiTypeCode(expNo);
                    }

                    if (obj.has("BadgeTypeCode") && !obj.isNull("BadgeTypeCode"))
                        c.setBadgeTypeCode(obj.getInt("BadgeTypeCode"));

                    if (obj.has("IsOverseaOffer") && !obj.isNull("IsOverseaOffer"))
                        c.setOverseaOffer(obj.getBoolean("IsOverseaOffer"));

                    // 대상 패키지 중 하나가 설치되어 있어야 참여 가능
                    boolean hasParti = true;
                    // hasParti starts true, so a missing or empty TargetPackageName, or one
                    // holding an empty array, leaves the campaign eligible. With at least one
                    // entry, the campaign is eligible only if some listed package is installed,
                    // and the loop stops at the first hit: for ["a","b"] with only b installed, a
                    // gives false and b gives true.
                    try {
                        if (obj.has("TargetPackageName") && !obj.isNull("TargetPackageName")) {
                            String str = obj.getString("TargetPackageName");

                            if (!str.isEmpty()) {
                                JSONArray arr = new JSONArray(str);
                                String[] list = new String[arr.length()];

                                for (int a = 0; a < arr.length(); a++)
                                    list[a] = arr.getString(a);

                                int len = list.length;

                                if (len > 0) {
                                    hasParti = false;

                                    for (int j = 0; j < len; j++) {
                                        // Entries that are blank after trimming are skipped, so a
                                        // list of only blanks leaves hasParti false and drops the
                                        // campaign.
                                        list[j] = list[j].trim();

                                        try {
                                            if (list[j] != null && list[j].length() > 0) {
                                                hasParti = isAppInstalled(context, list[j]);

                                                if (hasParti)
                                                    break;
                                            }
                                        } catch (Exception ex) {
                                            hasParti = false;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignore) {}

                    // 제외 패키지가 설치되어 있으면 참여 불가
                    try {
                        // Runs only for campaigns still eligible after the target check. Any
                        // installed package in the list makes the campaign ineligible and ends the
                        // loop; a missing or empty list changes nothing.
                        if (hasParti) {
                            if (obj.has("DetargetPackageName") && !obj.isNull("DetargetPackageName")) {
                                String str = obj.getString("DetargetPackageName");

                                if (!str.isEmpty()) {
                                    JSONArray arr = new JSONArray(str);
                                    String[] list = new String[arr.length()];

                                    for (int a = 0; a < arr.length(); a++)
                                        list[a] = arr.getString(a);

                                    int len = list.length;

                                    if (len > 0) {
                                        for (int j = 0; j < len; j++) {
                                            list[j] = list[j].trim();

                                            try {
                                                if (list[j] != null
                                                        && list[j].length() > 0
                                                        && isAppInstalled(context, list[j])) {
                                                    hasParti = false;
                                                    break;
                                                }
                                            } catch (Exception ex) {
                                                hasParti = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignore) {}

                    // Reward is kept as the raw string; the numeric amount comes from RewardDetail
                    // below.
                    if (obj.has("Reward") && !obj.isNull("Reward"))
                        c.setReward(obj.getString("Reward"));

                    // Title also seeds FeedTitle; a FeedTitle field read later overwrites it, so
                    // the explicit feed value wins when both are present.
                    if (obj.has("Title") && !obj.isNull("Title")) {
                        c.setTitle(obj.getString("Title"));
                        c.setFeedTitle(obj.getString("Title"));
                    }

                    if (obj.has("IsSpecialOffer") && !obj.isNull("IsSpecialOffer"))
                        c.setSpecialOffer(obj.getBoolean("IsSpecialOffer"));

                    // The special-offer image also seeds the feed main image, and a later
                    // FeedMainImgURL overrides it in the same way.
                    if (obj.has("SpecialOfferImgURL") && !obj.isNull("SpecialOfferImgURL")) {
                        c.setSpecialOfferImgUrl(obj.getString("SpecialOfferImgURL"));
                        c.setFeedMainImgUrl(obj.getString("SpecialOfferImgURL"));
                    }

                    if (obj.has("RewardCondition") && !obj.isNull("RewardCondition"))
                        c.setRewardCondition(obj.getString("RewardCondition"));

                    if (obj.has("UseRedirectURL") && !obj.isNull("UseRedirectURL"))
                        c.setUseRedirectUrl(obj.getBoolean("UseRedirectURL"));

                    if (obj.has("RedirectURL") && !obj.isNull("RedirectURL"))
                        c.setRedirectUrl(obj.getString("RedirectURL"));

                    // RewardDetail is read as a string and parsed as an object; if it is not a
                    // JSON object, only the outer try catches it, so the whole parse returns null.
                    if (obj.has("RewardDetail") && !obj.isNull("RewardDetail")) {
                        JSONObject r = new JSONObject(obj.getString("RewardDetail"));

                        if (r.has("Quantity") && !r.isNull("Quantity"))
                            c.setQuantity(r.getLong("Quantity"));

                        if (r.has("Unit") && !r.isNull("Unit"))
                            c.setUnit(r.getString("Unit"));
                    }

                    if (obj.has("FeedTitle") && !obj.isNull("FeedTitle"))
                        c.setFeedTitle(obj.getString("FeedTitle"));

                    if (obj.has("FeedDesc") && !obj.isNull("FeedDesc"))
                        c.setFeedDesc(obj.getString("FeedDesc"));

                    if (obj.has("FeedMainImgURL") && !obj.isNull("FeedMainImgURL"))
                        c.setFeedMainImgUrl(obj.getString("FeedMainImgURL"));

                    if (obj.has("FeedDetailImgURL") && !obj.isNull("FeedDetailImgURL"))
                        c.setFeedDetailImgUrl(obj.getString("FeedDetailImgURL"));

                    if (obj.has("FeedParticipationStep") && !obj.isNull("FeedParticipationStep"))
                        c.setFeedParticipationStep(obj.getString("FeedParticipationStep"));

                    if (obj.has("FeedParticipationImgURL") && !obj.isNull("FeedParticipationImgURL"))
                        c.setFeedParticipationImgUrl(obj.getString("FeedParticipationImgURL"));

                    if (obj.has("FeedMustReadDesc") && !obj.isNull("FeedMustReadDesc"))
                        c.setFeedMustReadDesc(obj.getString("FeedMustReadDesc"));

                    if (obj.has("SubTabNo") && !obj.isNull("SubTabNo"))
                        c.setSubTabNo(obj.getInt("SubTabNo"));

                    // Without RewardConditionSec, the campaign gets a default of 20.
                    if (obj.has("RewardConditionSec") && !obj.isNull("RewardConditionSec"))
                        c.setRewardConditionSec(obj.getInt("RewardConditionSec"));
                    else
                        c.setRewardConditionSec(20);

                    if (obj.has("UseWebViewCache") && !obj.isNull("UseWebViewCache"))
                        c.setUseWebViewCache(obj.getBoolean("UseWebViewCache"));

                    if (obj.has("WebViewScrollThreshold") && !obj.isNull("WebViewScrollThreshold"))
                        c.setWebViewScrollThreshold(obj.getInt("WebViewScrollThreshold"));

                    // A present, non-empty message list replaces the messages with its entries,
                    // while a present but empty string leaves them unset. A missing or null field
                    // uses TextResources defaults: two messages for code 35 and one otherwise.
                    // Failures here are swallowed and the campaign is still kept.
                    try {
                        if (obj.has("DetailRewardConditionMessageList")
                                && !obj.isNull("DetailRewardConditionMessageList")) {

                            String str = obj.getString("DetailRewardConditionMessageList");

                            if (str != null && str.length() > 0) {
                                JSONArray arr = new JSONArray(str);
                                List<String> list = new ArrayList<>();

                                for (int a = 0; a < arr.length(); a++)
                                    list.add(arr.getString(a));

                                c.setDetailRewardConditionMessages(list);
                            }

                        } else {
                            List<String> list = new ArrayList<>();
                            TextResources tr = TextResources.getInstance();

                            if (expNo == 35) {
                                list.add(tr.firstCondition);
                                list.add(tr.secondCondition);
                            } else {
                                list.add(tr.defaultCondition);
                            }

                            c.setDetailRewardConditionMessages(list);
                        }

                    } catch (Exception ignore) {}

                    // Step messages are set only when the field holds a non-empty array string;
                    // unlike the condition messages, there is no default.
                    try {
                        if (obj.has("ParticipationStepMessageList")
                                && !obj.isNull("ParticipationStepMessageList")) {

                            String str = obj.getString("ParticipationStepMessageList");

                            if (!str.isEmpty()) {
                                JSONArray arr = new JSONArray(str);
                                List<String> list = new ArrayList<>();

                                for (int a = 0; a < arr.length(); a++)
                                    list.add(arr.getString(a));

                                c.setParticipationStepMessages(list);
                            }
                        }
                    } catch (Exception ignore) {}

                    // Every parsed campaign starts as not available; nothing in this method sets
                    // it true.
                    c.setAvailable(false);

                    // filterCount of zero or less means no limit; a positive value keeps only
                    // eligible campaigns whose position is below it.
                    if (filterCount > 0) {
                        if (filterCount > insertIdx && hasParti)
                            campaignList.add(c);
                    } else {
                        if (hasParti)
                            campaignList.add(c);
                    }

                    insertIdx++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // An empty result becomes null, so callers get null both on failure and when no campaign
        // is eligible, and must test for null rather than isEmpty.
        if (campaignList != null && campaignList.isEmpty())
            campaignList = null;

        return campaignList;
    }

    /**
     * Casts each element to Campaign; a null list or a foreign element is caught and makes the
     * method return null, not a partial list. Campaigns without a non-empty key are skipped. Title
     * and description fall back to the feed values when the primary ones are null or empty, and
     * those fallbacks may themselves be empty strings.
     */
    public static List toRewardModels(List campaigns) {
        List<ApCustomRewardModel> modelList;

        try {
            modelList = new ArrayList<>();

            for (Object o : campaigns) {
                Campaign c = (Campaign) o;
                ApCustomRewardModel r = new ApCustomRewardModel();

                if (c.getKey() != null && !c.getKey().isEmpty())
                    r.setCampaignKey(c.getKey());
                else
                    continue;

                if (c.getTitle() != null && !c.getTitle().isEmpty())
                    r.setTitle(c.getTitle());
                else if (c.getFeedTitle() != null)
                    r.setTitle(c.getFeedTitle());

                if (c.getDescription() != null && !c.getDescription().isEmpty())
                    r.setDescription(c.getDescription());
                else if (c.getFeedDesc() != null)
                    r.setDescription(c.getFeedDesc());

                if (c.getIconImgUrl() != null && !c.getIconImgUrl().isEmpty())
                    r.setIconImageURL(c.getIconImgUrl());

                // The main image prefers getMainImgUrl, then the special-offer URL, and stays
                // unset if both are null or empty.
                if (c.getMainImgUrl() != null && !c.getMainImgUrl().isEmpty())
                    r.setMainImageURL(c.getMainImgUrl());
                else if (c.getSpecialOfferImgUrl() != null && !c.getSpecialOfferImgUrl().isEmpty())
                    r.setMainImageURL(c.getSpecialOfferImgUrl());

                // The reward is set only for a positive quantity; zero or a negative value leaves
                // the model's own default.
                if (c.getQuantity() > 0)
                    r.setReward(c.getQuantity());

                modelList.add(r);
            }

            return modelList;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    // CPM 캠페인 파싱
    public static List parseCpmCampaigns(String rawData, int filterCount) throws JSONException {
        // The same rules as parseCampaigns apply: malformed rawData throws, a missing or false
        // Result returns null, and IsTest always updates the staging flag.
        JSONObject root = new JSONObject(rawData);
        List<OfferInfo> result = null;

        try {
            boolean success = false;

            if (root.has("Result"))
                success = root.getBoolean("Result");

            if (root.has("IsTest"))
                OfferwallManager.useStaging = root.getBoolean("IsTest");

            if (!success) return null;

            result = new ArrayList();

            // CPM과 뉴스 캠페인이 같은 개수 제한을 공유함
            int listIdx = 0;

            // CPM entries fill positions first, so with filterCount 5 and three CPM entries, at
            // most two news entries are added afterwards.
            if (root.has("CPMCampaigns") && !root.isNull("CPMCampaigns")
                    && root.getJSONArray("CPMCampaigns").length() > 0) {

                JSONArray campaigns = new JSONArray(root.getString("CPMCampaigns"));

                for (int i = 0; i < campaigns.length(); i++) {
                    OfferInfo o = new OfferInfo();
                    JSONObject obj = campaigns.getJSONObject(i);

                    // A missing PartiTypeCode leaves the index unset but sets expNo to 43, and
                    // expNo then drives the checked and installed flags below.
                    int expNo;

                    if (obj.has("PartiTypeCode") && !obj.isNull("PartiTypeCode")) {
                        expNo = obj.getInt("PartiTypeCode");
                        o.setIndex(expNo);
                    } else {
                        expNo = 43;
                    }

                    if (obj.has("Auth") && !obj.isNull("Auth"))
                        o.setText(obj.getString("Auth"));

                    // Id is read as a string, falling back to an int. If it ends up "0", including
                    // when both reads fail, it is replaced by the entry's 1-based position padded
                    // to seven digits: the third entry (i = 2) becomes "0000003". The result is
                    // stored through setImageUrl.
                    if (obj.has("Id") && !obj.isNull("Id")) {
                        String id = "0";

                        try {
                            id = obj.getString("Id");
                        } catch (Exception ignored) {
                            try {
                                id = obj.getInt("Id") + "";
                            } catch (Exception inner) {
                            }
                        }

                        if (id != null && id.contentEquals("0")) {
                            id = String.format("%07d", i + 1);
                        }

                        o.setImageUrl(id);
                    }

                    if (obj.has("Key") && !obj.isNull("Key"))
                        o.setExtra(obj.getString("Key"));

                    if (obj.has("Name") && !obj.isNull("Name"))
                        o.setName(obj.getString("Name"));

                    // Impression and click-tracking URLs are parsed from their string form; an
                    // empty array leaves items or options unset.
                    if (obj.has("ImpressionURLs") && !obj.isNull("ImpressionURLs")) {
                        JSONArray arr = new JSONArray(obj.getString("ImpressionURLs"));

                        if (arr.length() > 0) {
                            List<String> impUrls = new ArrayList();

                            for (int x = 0; x < arr.length(); x++)
                                impUrls.add(arr.getString(x));

                            o.setItems(impUrls);
                        }
                    }

                    if (obj.has("ClickTrackingURLs") && !obj.isNull("ClickTrackingURLs")) {
                        JSONArray arr = new JSONArray(obj.getString("ClickTrackingURLs"));

                        if (arr.length() > 0) {
                            List<String> clickUrls = new ArrayList();

                            for (int y = 0; y < arr.length(); y++)
                                clickUrls.add(arr.getString(y));

                            o.setOptions(clickUrls);
                        }
                    }

                    // Reward is read as an int here, so a non-integer value fails the whole parse.
                    if (obj.has("Reward") && !obj.isNull("Reward"))
                        o.setSequence(obj.getInt("Reward"));

                    if (obj.has("Title") && !obj.isNull("Title"))
                        o.setLabel(obj.getString("Title"));

                    if (obj.has("Description") && !obj.isNull("Description"))
                        o.setLink(obj.getString("Description"));

                    if (obj.has("ClickUrl") && !obj.isNull("ClickUrl"))
                        o.setMessage(obj.getString("ClickUrl"));

                    if (obj.has("CTA") && !obj.isNull("CTA"))
                        o.setNote(obj.getString("CTA"));

                    // IconUrl is stored in both footer and prefix, and ImageUrl below in both tag
                    // and suffix.
                    if (obj.has("IconUrl") && !obj.isNull("IconUrl")) {
                        o.setFooter(obj.getString("IconUrl"));
                        o.setPrefix(obj.getString("IconUrl"));
                    }

                    if (obj.has("ImageUrl") && !obj.isNull("ImageUrl")) {
                        o.setTag(obj.getString("ImageUrl"));
                        o.setSuffix(obj.getString("ImageUrl"));
                    }

                    if (obj.has("Width") && !obj.isNull("Width"))
                        o.setPosition(obj.getInt("Width"));

                    if (obj.has("Height") && !obj.isNull("Height"))
                        o.setOffset(obj.getInt("Height"));

                    if (obj.has("IsDeeplink") && !obj.isNull("IsDeeplink"))
                        o.setVisible(obj.getBoolean("IsDeeplink"));

                    if (obj.has("IntegrationTypeCode") && !obj.isNull("IntegrationTypeCode"))
                        o.setRetryCount(obj.getInt("IntegrationTypeCode"));

                    if (obj.has("ConditionText") && !obj.isNull("ConditionText"))
                        o.setSummary(obj.getString("ConditionText"));

                    if (obj.has("RewardCurrency") && !obj.isNull("RewardCurrency"))
                        o.setCaption(obj.getString("RewardCurrency"));

                    if (obj.has("PrivacyIconImage") && !obj.isNull("PrivacyIconImage"))
                        o.setButtonText(obj.getString("PrivacyIconImage"));

                    if (obj.has("PrivacyIconURL") && !obj.isNull("PrivacyIconURL"))
                        o.setRewardText(obj.getString("PrivacyIconURL"));

                    // Code 43, including the missing-code default, marks the entry checked and not
                    // installed; any other code does the reverse.
                    if (expNo == 43) {
                        o.setChecked(true);
                        o.setInstalled(false);
                    } else {
                        o.setChecked(false);
                        o.setInstalled(true);
                    }

                    // CPM entries are never hidden; toCpmRewardModels relies on this flag to tell
                    // them apart from news entries.
                    o.setHidden(false);

                    // CPM entries have no package rules, so only their position against
                    // filterCount decides whether they are kept.
                    if (filterCount > 0) {
                        if (filterCount > listIdx)
                            result.add(o);
                    } else {
                        result.add(o);
                    }

                    listIdx++;
                }
            }

            // 뉴스 캠페인 파싱
            if (root.has("NewsCampaigns") && !root.isNull("NewsCampaigns")
                    && root.getJSONArray("NewsCampaigns").length() > 0) {

                // News entries map the same JSON keys to different OfferInfo setters than CPM
                // entries (Id to title, Key to subtitle, Reward to totalCount, Title to
                // thumbnailUrl), and these are the getters toCpmRewardModels reads for hidden
                // entries.
                JSONArray newsArr = new JSONArray(root.getString("NewsCampaigns"));

                for (int i = 0; i < newsArr.length(); i++) {
                    OfferInfo o = new OfferInfo();
                    JSONObject obj = newsArr.getJSONObject(i);

                    if (obj.has("PartiTypeCode") && !obj.isNull("PartiTypeCode"))
                        o.setIndex(obj.getInt("PartiTypeCode"));

                    if (obj.has("Id") && !obj.isNull("Id"))
                        o.setTitle(obj.getString("Id"));

                    if (obj.has("Key") && !obj.isNull("Key"))
                        o.setSubtitle(obj.getString("Key"));

                    if (obj.has("Reward") && !obj.isNull("Reward"))
                        o.setTotalCount(obj.getInt("Reward"));

                    if (obj.has("Title") && !obj.isNull("Title"))
                        o.setThumbnailUrl(obj.getString("Title"));

                    if (obj.has("Description") && !obj.isNull("Description"))
                        o.setDescription(obj.getString("Description"));

                    if (obj.has("ClickUrl") && !obj.isNull("ClickUrl")) {
                        String clickUrl = obj.getString("ClickUrl");

                        if (clickUrl != null && !clickUrl.contains("https://"))
                            clickUrl = clickUrl.replace("http", "https");

                        o.setIconUrl(clickUrl);
                    }

                    if (obj.has("CTA") && !obj.isNull("CTA"))
                        o.setBannerUrl(obj.getString("CTA"));

                    if (obj.has("ImageUrl") && !obj.isNull("ImageUrl")) {
                        o.setBadge(obj.getString("ImageUrl"));
                        o.setSuffix(obj.getString("ImageUrl"));
                    }

                    if (obj.has("IconUrl") && !obj.isNull("IconUrl"))
                        o.setPrefix(obj.getString("IconUrl"));

                    if (obj.has("IntegrationTypeCode") && !obj.isNull("IntegrationTypeCode"))
                        o.setLevel(obj.getInt("IntegrationTypeCode"));

                    if (obj.has("ConditionText") && !obj.isNull("ConditionText"))
                        o.setCategory(obj.getString("ConditionText"));

                    // Without RewardConditionSec, the page size defaults to 31.
                    if (obj.has("RewardConditionSec") && !obj.isNull("RewardConditionSec"))
                        o.setPageSize(obj.getInt("RewardConditionSec"));
                    else
                        o.setPageSize(31);

                    if (obj.has("UseWebViewCache") && !obj.isNull("UseWebViewCache"))
                        o.setAutoPlay(obj.getBoolean("UseWebViewCache"));

                    if (obj.has("WebViewScrollThreshold") && !obj.isNull("WebViewScrollThreshold"))
                        o.setMaxItems(obj.getInt("WebViewScrollThreshold"));

                    if (obj.has("NewslandingWebBrowser") && !obj.isNull("NewslandingWebBrowser"))
                        o.setLoading(obj.getBoolean("NewslandingWebBrowser"));

                    if (obj.has("RewardCurrency") && !obj.isNull("RewardCurrency"))
                        o.setCaption(obj.getString("RewardCurrency"));

                    // Hidden marks this as a news entry; checked and installed are both false,
                    // whatever its code.
                    o.setHidden(true);
                    o.setChecked(false);
                    o.setInstalled(false);

                    if (filterCount > 0) {
                        if (filterCount > listIdx)
                            result.add(o);
                    } else {
                        result.add(o);
                    }

                    listIdx++;
                }
            }

            // result cannot be null here; an empty combined list becomes null, as in
            // parseCampaigns.
            if (result != null && result.isEmpty())
                result = null;

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * The hidden flag chooses the getters: news entries use the title, thumbnail, badge, category,
     * banner and total-count fields, while CPM entries use image URL, label, link, tag, summary,
     * note and sequence. A null list or a non-OfferInfo element is caught and makes the method
     * return null.
     */
    public static List toCpmRewardModels(List offers) {
        List<ApCustomRewardCPMModel> list;

        try {
            list = new ArrayList();

            for (Object o : offers) {
                OfferInfo i = (OfferInfo) o;
                ApCustomRewardCPMModel r = new ApCustomRewardCPMModel();

                if (i.isHidden()) {
                    r.setId(i.getTitle());
                    r.setTitle(i.getThumbnailUrl());
                    r.setDescription(i.getDescription());
                    r.setImageURL(i.getBadge());
                    r.setCondition(i.getCategory());
                    r.setCta(i.getBannerUrl());
                    r.setReward(i.getTotalCount());
                } else {
                    r.setId(i.getImageUrl());
                    r.setTitle(i.getLabel());
                    r.setDescription(i.getLink());
                    r.setImageURL(i.getTag());
                    r.setCondition(i.getSummary());
                    r.setCta(i.getNote());
                    r.setReward(i.getSequence());
                }

                list.add(r);
            }

            return list;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * getApplicationInfo throws when the package is not found; any exception, including that one,
     * is read as not installed, so this never throws to its callers.
     */
    private static boolean isAppInstalled(Context context, String pkg) {
        boolean installed;

        try {
            context.getPackageManager().getApplicationInfo(pkg, 0);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }

        return installed;
    }
}
