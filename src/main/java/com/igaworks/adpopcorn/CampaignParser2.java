/*
 * Turns JSON responses from a campaign server into model objects: a paged campaign list with
 * header values, a list of sub-tabs, and the detail of one campaign. parseCampaignResponse reads
 * the header values first and stops early unless the Result flag is true. It then appends
 * campaigns from up to five arrays into one shared list, in a fixed order: webtoon, scheduled,
 * regular, CPM, news. Scheduled and regular campaigns can be filtered by whether listed packages
 * are installed, which isPackageInstalled asks the context's PackageManager. Parsing a list also
 * writes a static flag on OfferwallManager and may reset SignStore, so it has effects beyond its
 * return value.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members are shown, and all of them are called through the class without an instance.
 */
public abstract class CampaignParser2 {

    /**
     * Builds a PagedListState from a campaign list response. Every exception is caught, so the
     * method never throws and always returns a state object. If the body is not a JSON object,
     * that object keeps its defaults. If the scheduled or regular section throws, the final
     * setItems call is skipped and no parsed item reaches the result.
     */
    public static PagedListState parseCampaignResponse(Context context, String respBody) {
        PagedListState ret = new PagedListState();
        try {
            JSONObject jsonObject = new JSONObject(respBody);
            // IsTest is copied into a static flag on OfferwallManager, so it affects later code
            // outside this parse. It is also stored as the loading value, which the Result flag
            // below overwrites when that key is present.
            if (jsonObject.has("IsTest")) {
                OfferwallManager.useStaging = jsonObject.getBoolean("IsTest");
                ret.setLoading(jsonObject.getBoolean("IsTest"));
            }

            // isSuccess starts false, so a response without a Result key is treated like a failed
            // one and returns right after the result code is read.
            boolean isSuccess = false;
            if (jsonObject.has("Result")) {
                isSuccess = jsonObject.getBoolean("Result");
                ret.setLoading(isSuccess);
            }
            // ResultCode is read before the success check, so the caller gets it even for a failed
            // response.
            if (jsonObject.has("ResultCode")) {
                ret.setPage(jsonObject.getInt("ResultCode"));
            }
            // On failure the returned state carries only the loading value and the result code; no
            // items are attached.
            if (!isSuccess) {
                return ret;
            }

            // From here on, header values go into setters whose names differ from the keys:
            // TotalPageIdx into totalCount, TotalRewardQuantity into timestamp, and RewardCurrency
            // into message.
            if (jsonObject.has("TotalPageIdx")) {
                ret.setTotalCount(jsonObject.getInt("TotalPageIdx"));
            }
            if (jsonObject.has("TotalRewardQuantity")) {
                ret.setTimestamp(jsonObject.getLong("TotalRewardQuantity"));
            }
            // RewardCurrency must be stored before the campaign loops, because webtoon, CPM and
            // news items copy it back through ret.getMessage() as their reward unit.
            if (jsonObject.has("RewardCurrency")) {
                ret.setMessage(jsonObject.getString("RewardCurrency"));
            }
            // Only a true ResetSgn resets SignStore; a false or missing value leaves it untouched.
            if (jsonObject.has("ResetSgn") && jsonObject.getBoolean("ResetSgn")) {
                SignStore.reset(context);
            }

            //웹툰 캠페인 파싱
            List<Campaign> items = null;
            // packageName and integrationTypeCode are declared once for every section. They are
            // overwritten only when an item carries the key, so an item without PackageName or
            // PartiTypeCode sees the value left by an earlier item, even one from another section.
            // The regular-campaign filter below reads both values.
            String packageName = "";
            int integrationTypeCode = 0;

            // The webtoon section has its own try. A malformed webtoon entry therefore ends only
            // this section: items parsed before the failure stay in the list, and parsing goes on
            // with the scheduled campaigns.
            try {
                // The array is fetched once to test its length and then parsed again from its
                // string form. Only a non-empty array enters the loop, so items stays null when
                // there are no webtoon campaigns.
                if (jsonObject.has("WebtoonCampaigns") && !jsonObject.isNull("WebtoonCampaigns")
                        && jsonObject.getJSONArray("WebtoonCampaigns").length() > 0) {

                    JSONArray resultList = new JSONArray(jsonObject.getString("WebtoonCampaigns"));

                    // Each section creates the list only if it is still null, so the result gets a
                    // null list when none of the five arrays has entries.
                    items = new ArrayList<Campaign>();
                    for (int i = 0; i < resultList.length(); i++) {
                        Campaign item = new Campaign();
                        JSONObject one = resultList.getJSONObject(i);

                        // Besides filling the item, this updates the shared integrationTypeCode
                        // that the regular-campaign section reads later.
                        if (one.has("PartiTypeCode") && !one.isNull("PartiTypeCode")) {
                            integrationTypeCode = one.getInt("PartiTypeCode");
                            item.setPartiTypeCode(integrationTypeCode);
                        }

                        if (one.has("Id") && !one.isNull("Id")) {
                            item.setId(one.getString("Id"));
                        }
                        if (one.has("Key") && !one.isNull("Key")) {
                            item.setKey(one.getString("Key"));
                        }
                        if (one.has("Reward") && !one.isNull("Reward")) {
                            item.setReward(one.getInt("Reward"));
                        }
                        if (one.has("Title") && !one.isNull("Title")) {
                            item.setTitle(one.getString("Title"));
                        }
                        if (one.has("Description") && !one.isNull("Description")) {
                            item.setDescription(one.getString("Description"));
                        }
                        if (one.has("ClickUrl") && !one.isNull("ClickUrl")) {
                            String clickUrl = one.getString("ClickUrl");
                            if(clickUrl == null || !clickUrl.contains("https://")) {
                                clickUrl = clickUrl.replace("http", "https");
                            }
                            item.setClickUrl(clickUrl);
                        }
                        if (one.has("CTA") && !one.isNull("CTA")) {
                            item.setCta(one.getString("CTA"));
                        }
                        // One ImageUrl value fills both the image URL and the main image URL of
                        // the item.
                        if (one.has("ImageUrl") && !one.isNull("ImageUrl")) {
                            item.setImageUrl(one.getString("ImageUrl"));
                            item.setMainImageUrl(one.getString("ImageUrl"));
                        }
                        if (one.has("IconUrl") && !one.isNull("IconUrl")) {
                            item.setIconUrl(one.getString("IconUrl"));
                        }
                        if (one.has("IntegrationTypeCode") && !one.isNull("IntegrationTypeCode")) {
                            item.setIntegrationType(one.getInt("IntegrationTypeCode"));
                        }
                        if (one.has("ConditionText") && !one.isNull("ConditionText")) {
                            item.setConditionText(one.getString("ConditionText"));
                        }
                        // Without RewardConditionSec, webtoon and news items default to 31, while
                        // regular campaigns below default to 20.
                        if (one.has("RewardConditionSec") && !one.isNull("RewardConditionSec")) {
                            item.setRewardConditionSec(one.getInt("RewardConditionSec"));
                        } else {
                            item.setRewardConditionSec(31);
                        }
                        if (one.has("UseWebViewCache") && !one.isNull("UseWebViewCache")) {
                            item.setUseWebViewCache(one.getBoolean("UseWebViewCache"));
                        }
                        if (one.has("WebViewScrollThreshold") && !one.isNull("WebViewScrollThreshold")) {
                            item.setWebViewScrollThreshold(one.getInt("WebViewScrollThreshold"));
                        }
                        // LandingWebBrowser defaults to false when it is missing or null; CPM
                        // items below always get true instead.
                        if (one.has("LandingWebBrowser") && !one.isNull("LandingWebBrowser")) {
                            item.setLandingWebBrowser(one.getBoolean("LandingWebBrowser"));
                        }else {
                            item.setLandingWebBrowser(false);
                        }
                        // Series is parsed from its string form as a JSON array. An empty array
                        // leaves series unset rather than setting an empty list.
                        if (one.has("Series") && !one.isNull("Series")) {
                            JSONArray tagList = new JSONArray(one.getString("Series"));
                            if (tagList.length() > 0) {
                                List<String> tags = new ArrayList<String>();
                                for (int j = 0; j < tagList.length(); j++) {
                                    tags.add(tagList.getString(j));
                                }
                                item.setSeries(tags);
                            }
                        }
                        if (one.has("LandingUrl") && !one.isNull("LandingUrl")) {
                            item.setLandingUrl(one.getString("LandingUrl"));
                        }
                        // Webtoon items are always visible, and their reward unit comes from the
                        // header's RewardCurrency value.
                        item.setHidden(false);
                        item.setRewardUnit(ret.getMessage());

                        items.add(item);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            // Unlike the webtoon, CPM and news sections, the scheduled and regular sections have
            // no try of their own. A failure in either goes to the outer catch, which skips every
            // later section and the setItems call.
            if (jsonObject.has("ScheduledCampaigns") && !jsonObject.isNull("ScheduledCampaigns")
                    && jsonObject.getJSONArray("ScheduledCampaigns").length() > 0) {
                JSONArray resultList = new JSONArray(jsonObject.getString("ScheduledCampaigns"));

                // The list is created here only if the webtoon section left it null; otherwise
                // scheduled items are appended after the webtoon items.
                if (items == null) {
                    items = new ArrayList<Campaign>();
                }

                for (int i = 0; i < resultList.length(); i++) {
                    Campaign item = new Campaign();
                    JSONObject one = resultList.getJSONObject(i);

                    if (one.has("IconImgURL") && !one.isNull("IconImgURL")) {
                        item.setIconUrl(one.getString("IconImgURL"));
                    }
                    if (one.has("Key") && !one.isNull("Key")) {
                        // Scheduled and regular items store Key through setKeyValue, while
                        // webtoon, CPM and news items use setKey.
                        item.setKeyValue(one.getString("Key"));
                    }
                    if (one.has("PackageName") && !one.isNull("PackageName")) {
                        packageName = one.getString("PackageName");
                        item.setPackageName(packageName);
                    }
                    if (one.has("PartiTypeCode") && !one.isNull("PartiTypeCode")) {
                        integrationTypeCode = one.getInt("PartiTypeCode");
                        item.setPartiTypeCode(integrationTypeCode);
                    }

                    // with a target list, show only if one of the target packages is installed
                    boolean bTyeBClick = true;
                    // TargetPackageName here is a comma-separated string. When it is non-empty,
                    // the item starts hidden and becomes visible at the first trimmed, non-empty
                    // name that is installed; for "a.b, c.d" the check runs on "a.b", then on
                    // "c.d", and stops at the first installed one. If the split yields entries but
                    // none of them is installed, the item stays hidden; "," yields no entries and
                    // leaves the item visible.
                    try {
                        if (one.has("TargetPackageName") && !one.isNull("TargetPackageName")) {
                            String TargetPkg = one.getString("TargetPackageName");
                            if (TargetPkg != null && TargetPkg.length() > 0) {
                                String[] arr = TargetPkg.split(",");

                                if (arr != null && arr.length > 0) {
                                    bTyeBClick = false;
                                    for (int k = 0; k < arr.length; k++) {
                                        arr[k] = arr[k].trim();
                                        if (arr[k] != null && arr[k].length() > 0 ) {
                                            bTyeBClick = isPackageInstalled(context, arr[k]);
                                            if(bTyeBClick){
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the target check makes the item visible, so a
                        // failure here never hides a scheduled item.
                        bTyeBClick = true;
                    }

                    // hide if any of the detarget packages is installed
                    try {
                        // The detarget check runs only while the item is still visible. Each
                        // trimmed, non-empty name is checked, and the first installed one hides
                        // the item and ends the loop.
                        if (bTyeBClick && one.has("DetargetPackageName") && !one.isNull("DetargetPackageName")) {
                            String DetargetPkg = one.getString("DetargetPackageName");
                            if (DetargetPkg != null && DetargetPkg.length() > 0) {
                                String[] arr = DetargetPkg.split(",");
                                if (arr != null && arr.length > 0) {
                                    for (int k = 0; k < arr.length; k++) {
                                        arr[k] = arr[k].trim();
                                        if (arr[k] != null && arr[k].length() > 0 ) {
                                            bTyeBClick = !isPackageInstalled(context, arr[k]);
                                            if(!bTyeBClick) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception during the detarget check also sets the item visible.
                        bTyeBClick = true;
                    }

                    if (one.has("Reward") && !one.isNull("Reward")) {
                        item.setRewardText(one.getString("Reward"));
                    }
                    if (one.has("Title") && !one.isNull("Title")) {
                        item.setCampaignTitle(one.getString("Title"));
                    }
                    if (one.has("ScheduleTime") && !one.isNull("ScheduleTime")) {
                        item.setScheduleTime(one.getString("ScheduleTime"));
                    }
                    if (one.has("ScheduleTypeCode") && !one.isNull("ScheduleTypeCode")) {
                        item.setScheduleType(one.getInt("ScheduleTypeCode"));
                    }
                    // Scheduled items are marked hidden but are still added when the package
                    // checks pass; whether the item is added depends only on bTyeBClick, not on
                    // this flag.
                    item.setHidden(true);

                    if(bTyeBClick) {
                        items.add(item);
                    }
                }
            }

            // Regular campaigns use the same lazy list creation and share the outer try with the
            // scheduled section.
            if (jsonObject.has("Campaigns") && !jsonObject.isNull("Campaigns")
                    && jsonObject.getJSONArray("Campaigns").length() > 0) {
                JSONArray resultList = new JSONArray(jsonObject.getString("Campaigns"));

                if (items == null) {
                    items = new ArrayList<Campaign>();
                }

                for (int i = 0; i < resultList.length(); i++) {
                    Campaign item = new Campaign();
                    JSONObject one = resultList.getJSONObject(i);

                    if (one.has("Auth") && !one.isNull("Auth")) {
                        item.setAuth(one.getString("Auth"));
                    }
                    if (one.has("Desc") && !one.isNull("Desc")) {
                        item.setDesc(one.getString("Desc"));
                    }
                    if (one.has("IconImgURL") && !one.isNull("IconImgURL")) {
                        item.setIconUrl(one.getString("IconImgURL"));
                    }
                    if (one.has("IsChoiceOffer") && !one.isNull("IsChoiceOffer")) {
                        item.setChoiceOffer(one.getBoolean("IsChoiceOffer"));
                    }
                    if (one.has("Key") && !one.isNull("Key")) {
                        item.setKeyValue(one.getString("Key"));
                    }
                    if (one.has("PackageName") && !one.isNull("PackageName")) {
                        packageName = one.getString("PackageName");
                        item.setPackageName(packageName);
                    }
                    // The PartiTypeCode read here updates integrationTypeCode, which decides below
                    // both the default detail messages and whether packageName must be installed.
                    if (one.has("PartiTypeCode") && !one.isNull("PartiTypeCode")) {
                        integrationTypeCode = one.getInt("PartiTypeCode");
                        item.setPartiTypeCode(integrationTypeCode);
                    }
                    if (one.has("BadgeTypeCode") && !one.isNull("BadgeTypeCode")) {
                        item.setBadgeType(one.getInt("BadgeTypeCode"));
                    }
                    if (one.has("IsOverseaOffer") && !one.isNull("IsOverseaOffer")) {
                        item.setOverseaOffer(one.getBoolean("IsOverseaOffer"));
                    }

                    // with a target list, show only if one of the target packages is installed
                    boolean bTyeBClick = true;
                    // Here TargetPackageName is a JSON array in string form, such as
                    // ["a.b","c.d"], not a comma list; a plain name that is not JSON makes the
                    // JSONArray constructor throw, and the catch leaves the item visible. Entries
                    // are trimmed and checked with the same rule: the first installed package
                    // makes the item visible. "[]" yields no entries and leaves the item visible.
                    try {
                        if (one.has("TargetPackageName") && !one.isNull("TargetPackageName")) {
                            String TargetPkg = one.getString("TargetPackageName");
                            if (TargetPkg != null && TargetPkg.length() > 0) {
                                JSONArray arr = new JSONArray(TargetPkg);
                                String[] strings = new String[arr.length()];
                                for (int m = 0; m < arr.length(); m++) {
                                    strings[m] = arr.getString(m);
                                }
                                if (strings != null && strings.length > 0) {
                                    bTyeBClick = false;
                                    for (int k = 0; k < strings.length; k++) {
                                        strings[k] = strings[k].trim();
                                        if (strings[k] != null && strings[k].length() > 0 ) {
                                            bTyeBClick = isPackageInstalled(context, strings[k]);
                                            if(bTyeBClick){
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        bTyeBClick = true;
                    }

                    // hide if any of the detarget packages is installed
                    try {
                        // Detarget names use the same JSON array form. The first installed entry
                        // hides the item, and a parse error leaves it visible.
                        if (bTyeBClick && one.has("DetargetPackageName") && !one.isNull("DetargetPackageName")) {
                            String DetargetPkg = one.getString("DetargetPackageName");
                            if (DetargetPkg != null && DetargetPkg.length() > 0) {
                                JSONArray arr = new JSONArray(DetargetPkg);
                                String[] strings = new String[arr.length()];
                                for (int m = 0; m < arr.length(); m++) {
                                    strings[m] = arr.getString(m);
                                }

                                if (strings != null && strings.length > 0) {
                                    for (int k = 0; k < strings.length; k++) {
                                        strings[k] = strings[k].trim();
                                        if (strings[k] != null && strings[k].length() > 0 ) {
                                            bTyeBClick = !isPackageInstalled(context, strings[k]);
                                            if(!bTyeBClick) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        bTyeBClick = true;
                    }

                    if (one.has("Reward") && !one.isNull("Reward")) {
                        item.setRewardText(one.getString("Reward"));
                    }
                    // Title fills both the campaign title and the feed title. The FeedTitle key
                    // read later replaces the feed title when present, so these steps must stay in
                    // this order.
                    if (one.has("Title") && !one.isNull("Title")) {
                        item.setCampaignTitle(one.getString("Title"));
                        item.setFeedTitle(one.getString("Title"));
                    }
                    if (one.has("IsSpecialOffer") && !one.isNull("IsSpecialOffer")) {
                        item.setSpecialOffer(one.getBoolean("IsSpecialOffer"));
                    }
                    // SpecialOfferImgURL sets the main image first. FeedMainImgURL below replaces
                    // it when present.
                    if (one.has("SpecialOfferImgURL") && !one.isNull("SpecialOfferImgURL")) {
                        item.setSpecialOfferImgUrl(one.getString("SpecialOfferImgURL"));
                        item.setMainImageUrl(one.getString("SpecialOfferImgURL"));
                    }
                    if (one.has("RewardCondition") && !one.isNull("RewardCondition")) {
                        item.setRewardCondition(one.getString("RewardCondition"));
                    }
                    if (one.has("UseRedirectURL") && !one.isNull("UseRedirectURL")) {
                        item.setUseRedirectUrl(one.getBoolean("UseRedirectURL"));
                    }
                    if (one.has("RedirectURL") && !one.isNull("RedirectURL")) {
                        item.setRedirectUrl(one.getString("RedirectURL"));
                    }
                    // RewardDetail is parsed from its string form as a nested object, and its Unit
                    // becomes the reward unit. Regular campaigns do not take the header currency,
                    // so without Unit their reward unit stays unset.
                    if (one.has("RewardDetail") && !one.isNull("RewardDetail")) {
                        JSONObject tagObj = new JSONObject(one.getString("RewardDetail"));
                        if (tagObj.has("Quantity") && !tagObj.isNull("Quantity")) {
                            item.setQuantity(tagObj.getLong("Quantity"));
                        }
                        if (tagObj.has("Unit") && !tagObj.isNull("Unit")) {
                            item.setRewardUnit(tagObj.getString("Unit"));
                        }
                    }
                    if (one.has("FeedTitle") && !one.isNull("FeedTitle")) {
                        item.setFeedTitle(one.getString("FeedTitle"));
                    }
                    if (one.has("FeedDesc") && !one.isNull("FeedDesc")) {
                        item.setFeedDesc(one.getString("FeedDesc"));
                    }
                    if (one.has("FeedMainImgURL") && !one.isNull("FeedMainImgURL")) {
                        item.setMainImageUrl(one.getString("FeedMainImgURL"));
                    }
                    if (one.has("FeedDetailImgURL") && !one.isNull("FeedDetailImgURL")) {
                        item.setFeedDetailImgUrl(one.getString("FeedDetailImgURL"));
                    }
                    if (one.has("FeedParticipationStep") && !one.isNull("FeedParticipationStep")) {
                        item.setFeedParticipationStep(one.getString("FeedParticipationStep"));
                    }
                    if (one.has("FeedParticipationImgURL") && !one.isNull("FeedParticipationImgURL")) {
                        item.setFeedParticipationImgUrl(one.getString("FeedParticipationImgURL"));
                    }
                    if (one.has("FeedMustReadDesc") && !one.isNull("FeedMustReadDesc")) {
                        item.setFeedMustReadDesc(one.getString("FeedMustReadDesc"));
                    }
                    if (one.has("SubTabNo") && !one.isNull("SubTabNo")) {
                        item.setSubTabNo(one.getInt("SubTabNo"));
                    }
                    // A missing or null RewardConditionSec defaults to 20 for regular campaigns.
                    if (one.has("RewardConditionSec") && !one.isNull("RewardConditionSec")) {
                        item.setRewardConditionSec(one.getInt("RewardConditionSec"));
                    } else {
                        item.setRewardConditionSec(20);
                    }
                    if (one.has("UseWebViewCache") && !one.isNull("UseWebViewCache")) {
                        item.setUseWebViewCache(one.getBoolean("UseWebViewCache"));
                    }
                    if (one.has("WebViewScrollThreshold") && !one.isNull("WebViewScrollThreshold")) {
                        item.setWebViewScrollThreshold(one.getInt("WebViewScrollThreshold"));
                    }

                    // Detail messages come from the response when the key is present and its
                    // string is non-empty; an empty string sets nothing. When the key is missing
                    // or null, defaults come from the TextResources singleton: two messages when
                    // integrationTypeCode is 35, one default message otherwise. Exceptions are
                    // swallowed and leave the detail messages unset.
                    try {
                        if (one.has("DetailRewardConditionMessageList") && !one.isNull("DetailRewardConditionMessageList")) {
                            String message = one.getString("DetailRewardConditionMessageList");
                            if (message != null && message.length() > 0) {
                                JSONArray messageArray = new JSONArray(message);
                                List<String> messages = new ArrayList<String>();
                                for (int k = 0; k < messageArray.length(); k++) {
                                    messages.add(messageArray.getString(k));
                                }
                                item.setDetailMessages(messages);
                            }
                        }else{
                            List<String> messages = new ArrayList<String>();
                            TextResources textRes = TextResources.getInstance();
                            if(integrationTypeCode == 35){
                                messages.add(textRes.rewardMessageFirst);
                                messages.add(textRes.rewardMessageSecond);
                            }
                            else {
                                messages.add(textRes.rewardMessageDefault);
                            }
                            item.setDetailMessages(messages);
                        }
                    } catch (Exception e) {
                    }

                    // Participation steps are set only when present and non-empty. They have no
                    // default, and any failure while reading them is ignored.
                    try {
                        if (one.has("ParticipationStepMessageList") && !one.isNull("ParticipationStepMessageList")) {
                            String message = one.getString("ParticipationStepMessageList");
                            if (message != null && message.length() > 0) {
                                JSONArray messageArray = new JSONArray(message);
                                List<String> messages = new ArrayList<String>();
                                for (int k = 0; k < messageArray.length(); k++) {
                                    messages.add(messageArray.getString(k));
                                }
                                item.setParticipationSteps(messages);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // When integrationTypeCode is 10, the item is added only if packageName is
                    // installed, and the target and detarget result is ignored; any other code is
                    // decided by bTyeBClick. Both values can carry over from an earlier item, so
                    // an item without PackageName is checked against the package name of the last
                    // item that had one.
                    item.setHidden(false);
                    if (integrationTypeCode == 10) {
                        if (isPackageInstalled(context, packageName)) {
                            items.add(item);
                        }
                    } else if (bTyeBClick) {
                        items.add(item);
                    }
                }
            }

            // The CPM section has its own try. A failure ends only this section and keeps the
            // items already appended.
            try {
                if (jsonObject.has("CPMCampaigns") && !jsonObject.isNull("CPMCampaigns")
                        && jsonObject.getJSONArray("CPMCampaigns").length() > 0) {
                    JSONArray resultList = new JSONArray(jsonObject.getString("CPMCampaigns"));

                    if (items == null) {
                        items = new ArrayList<Campaign>();
                    }

                    for (int i = 0; i < resultList.length(); i++) {
                        Campaign item = new Campaign();
                        JSONObject one = resultList.getJSONObject(i);

                        if (one.has("Auth") && !one.isNull("Auth")) {
                            item.setAuth(one.getString("Auth"));
                        }
                        // This PartiTypeCode is stored only on the item; unlike the webtoon,
                        // scheduled and regular sections, it does not update integrationTypeCode.
                        if (one.has("PartiTypeCode") && !one.isNull("PartiTypeCode")) {
                            item.setPartiTypeCode(one.getInt("PartiTypeCode"));
                        }
                        // Id is read as a number and turned into a decimal string, so 123 becomes
                        // "123". A non-numeric Id throws and ends the CPM section.
                        if (one.has("Id") && !one.isNull("Id")) {
                            item.setId(one.getInt("Id")+"");
                        }
                        if (one.has("Key") && !one.isNull("Key")) {
                            item.setKey(one.getString("Key"));
                        }
                        if (one.has("Name") && !one.isNull("Name")) {
                            item.setName(one.getString("Name"));
                        }
                        if (one.has("ImpressionURLs") && !one.isNull("ImpressionURLs")) {
                            // ImpressionURLs and ClickTrackingURLs are parsed from their string
                            // form as arrays. An empty array leaves the matching list unset.
                            JSONArray tagList = new JSONArray(one.getString("ImpressionURLs"));
                            if (tagList.length() > 0) {
                                List<String> tags = new ArrayList<String>();
                                for (int j = 0; j < tagList.length(); j++) {
                                    tags.add(tagList.getString(j));
                                }
                                item.setImpressionUrls(tags);
                            }
                        }
                        if (one.has("ClickTrackingURLs") && !one.isNull("ClickTrackingURLs")) {
                            JSONArray tagList = new JSONArray(one.getString("ClickTrackingURLs"));
                            if (tagList.length() > 0) {
                                List<String> tags = new ArrayList<String>();
                                for (int j = 0; j < tagList.length(); j++) {
                                    tags.add(tagList.getString(j));
                                }
                                item.setClickTrackingUrls(tags);
                            }
                        }

                        if (one.has("Reward") && !one.isNull("Reward")) {
                            item.setReward(one.getInt("Reward"));
                        }
                        if (one.has("Title") && !one.isNull("Title")) {
                            item.setTitle(one.getString("Title"));
                        }
                        if (one.has("Description") && !one.isNull("Description")) {
                            item.setDescription(one.getString("Description"));
                        }
                        if (one.has("ClickUrl") && !one.isNull("ClickUrl")) {
                            // CPM click URLs are stored unchanged, without the https rewrite
                            // applied to webtoon and news items.
                            item.setClickUrl(one.getString("ClickUrl"));
                        }
                        if (one.has("CTA") && !one.isNull("CTA")) {
                            item.setCta(one.getString("CTA"));
                        }
                        if (one.has("IconUrl") && !one.isNull("IconUrl")) {
                            // One IconUrl value fills both the thumbnail URL and the icon URL.
                            item.setThumbnailUrl(one.getString("IconUrl"));
                            item.setIconUrl(one.getString("IconUrl"));
                        }
                        if (one.has("ImageUrl") && !one.isNull("ImageUrl")) {
                            item.setImageUrl(one.getString("ImageUrl"));
                            item.setMainImageUrl(one.getString("ImageUrl"));
                        }
                        if (one.has("IsDeeplink") && !one.isNull("IsDeeplink")) {
                            item.setDeeplink(one.getBoolean("IsDeeplink"));
                        }
                        if (one.has("IntegrationTypeCode") && !one.isNull("IntegrationTypeCode")) {
                            item.setIntegrationType(one.getInt("IntegrationTypeCode"));
                        }
                        if (one.has("ConditionText") && !one.isNull("ConditionText")) {
                            item.setConditionText(one.getString("ConditionText"));
                        }
                        // CPM items always get the web-browser flag set to true, whatever the
                        // response says. Their reward unit comes from the header currency.
                        item.setLandingWebBrowser(true);
                        item.setHidden(false);
                        item.setRewardUnit(ret.getMessage());
                        items.add(item);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            // News campaigns read the webtoon fields except Series and LandingUrl, in their own
            // try, with the same defaults: the https rewrite, RewardConditionSec 31, and
            // LandingWebBrowser false. They do not update integrationTypeCode.
            try {
                if (jsonObject.has("NewsCampaigns") && !jsonObject.isNull("NewsCampaigns")
                        && jsonObject.getJSONArray("NewsCampaigns").length() > 0) {
                    JSONArray resultList = new JSONArray(jsonObject.getString("NewsCampaigns"));

                    if (items == null) {
                        items = new ArrayList<Campaign>();
                    }

                    for (int i = 0; i < resultList.length(); i++) {
                        Campaign item = new Campaign();
                        JSONObject one = resultList.getJSONObject(i);

                        if (one.has("PartiTypeCode") && !one.isNull("PartiTypeCode")) {
                            item.setPartiTypeCode(one.getInt("PartiTypeCode"));
                        }
                        if (one.has("Id") && !one.isNull("Id")) {
                            item.setId(one.getString("Id"));
                        }
                        if (one.has("Key") && !one.isNull("Key")) {
                            item.setKey(one.getString("Key"));
                        }
                        if (one.has("Reward") && !one.isNull("Reward")) {
                            item.setReward(one.getInt("Reward"));
                        }
                        if (one.has("Title") && !one.isNull("Title")) {
                            item.setTitle(one.getString("Title"));
                        }
                        if (one.has("Description") && !one.isNull("Description")) {
                            item.setDescription(one.getString("Description"));
                        }
                        if (one.has("ClickUrl") && !one.isNull("ClickUrl")) {
                            String clickUrl = one.getString("ClickUrl");
                            if(clickUrl == null || !clickUrl.contains("https://")) {
                                clickUrl = clickUrl.replace("http", "https");
                            }
                            item.setClickUrl(clickUrl);
                        }
                        if (one.has("CTA") && !one.isNull("CTA")) {
                            item.setCta(one.getString("CTA"));
                        }
                        if (one.has("ImageUrl") && !one.isNull("ImageUrl")) {
                            item.setImageUrl(one.getString("ImageUrl"));
                            item.setMainImageUrl(one.getString("ImageUrl"));
                        }
                        if (one.has("IconUrl") && !one.isNull("IconUrl")) {
                            item.setIconUrl(one.getString("IconUrl"));
                        }
                        if (one.has("IntegrationTypeCode") && !one.isNull("IntegrationTypeCode")) {
                            item.setIntegrationType(one.getInt("IntegrationTypeCode"));
                        }
                        if (one.has("ConditionText") && !one.isNull("ConditionText")) {
                            item.setConditionText(one.getString("ConditionText"));
                        }
                        if (one.has("RewardConditionSec") && !one.isNull("RewardConditionSec")) {
                            item.setRewardConditionSec(one.getInt("RewardConditionSec"));
                        } else {
                            item.setRewardConditionSec(31);
                        }
                        if (one.has("UseWebViewCache") && !one.isNull("UseWebViewCache")) {
                            item.setUseWebViewCache(one.getBoolean("UseWebViewCache"));
                        }
                        if (one.has("WebViewScrollThreshold") && !one.isNull("WebViewScrollThreshold")) {
                            item.setWebViewScrollThreshold(one.getInt("WebViewScrollThreshold"));
                        }
                        if (one.has("LandingWebBrowser") && !one.isNull("LandingWebBrowser")) {
                            item.setLandingWebBrowser(one.getBoolean("LandingWebBrowser"));
                        }else {
                            item.setLandingWebBrowser(false);
                        }
                        item.setHidden(false);
                        item.setRewardUnit(ret.getMessage());
                        items.add(item);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Reached only if the scheduled and regular sections finished without throwing. items
            // is null when all five arrays were absent or empty; otherwise it holds the items in
            // section order.
            ret.setItems(items);
        } catch (Exception ex) {
            // Falls through to return ret with whatever header values were set before the failure.
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds the sub-tab list from SubTabInfos. Entries missing SubTabNo or SubTabTitle are still
     * added with whatever defaults SubTabInfo has. Tabs parsed before a failure are kept.
     */
    public static List<SubTabInfo> parseSubTabs(Context context, String respBody) {
        List<SubTabInfo> ret = new ArrayList<SubTabInfo>();
        try {
            JSONObject jsonObject = new JSONObject(respBody);
            // A missing or null SubTabInfos key adds nothing, which leads to the fallback tab
            // below.
            if (jsonObject.has("SubTabInfos") && !jsonObject.isNull("SubTabInfos")) {
                JSONArray resultList = jsonObject.getJSONArray("SubTabInfos");

                if(resultList != null && resultList.length() > 0) {
                    for (int i = 0; i < resultList.length(); i++) {
                        JSONObject one = resultList.getJSONObject(i);
                        SubTabInfo tab = new SubTabInfo();
                        if (one.has("SubTabNo") && !one.isNull("SubTabNo")) {
                            tab.setSubTabNo(one.getInt("SubTabNo"));
                        }
                        if (one.has("SubTabTitle") && !one.isNull("SubTabTitle")) {
                            tab.setSubTabTitle(one.getString("SubTabTitle"));
                        }

                        ret.add(tab);
                    }
                }
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }finally {
            // finally runs after the catch as well. The list is therefore never empty: when the
            // key is absent, the array is empty, or parsing fails before the first tab, a single
            // tab numbered 0 is returned.
            if(ret.size() == 0) {
                SubTabInfo tab = new SubTabInfo();
                tab.setSubTabTitle("전체");
                tab.setSubTabNo(0);
                ret.add(tab);
            }
        }
        return ret;
    }

    /**
     * getApplicationInfo throws when the package is not found on the device. Any exception from
     * the lookup gives false, and flags 0 ask for no extra information.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Parses the detail of a single campaign into OfferData. Unlike the list parser, it returns
     * null on any failure rather than a partly filled object. Keys are stored through setters with
     * unrelated names, such as campaign_key into linkUrl, reward into expireTime and package_name
     * into reward, so callers must read each value through the matching getter.
     */
    public static OfferData parseCampaignDetail(String respBody) {
        OfferData ret = new OfferData();
        try {
            // The regex "\r\n" matches each CRLF pair, and the replacement writes four characters:
            // backslash, r, backslash, n. Line breaks thus reach the JSON parser as escape
            // sequences inside strings, so the text "a" CRLF "b" becomes a\r\nb.
            respBody = respBody.replaceAll("\r\n", "\\\\r\\\\n");

            // The text from the first "{" to the last "}" is kept, dropping anything around the
            // object. When either brace is missing, substring or the JSON parse throws, so the
            // method returns null.
            int nStart = respBody.indexOf("{");
            int nEnd = respBody.lastIndexOf("}");

            respBody = respBody.substring(nStart, nEnd + 1);

            JSONObject jsonObject = new JSONObject(respBody);

            if (jsonObject.has("participation_type_no") && !jsonObject.isNull("participation_type_no"))
                ret.setTotalCount(jsonObject.getInt("participation_type_no"));			//partiTypeNo

            if (jsonObject.has("integration_type_no") && !jsonObject.isNull("integration_type_no"))
                ret.setPageIndex(jsonObject.getInt("integration_type_no"));				//integrationTypeNo
            // auth, campaign_key, title and description are stored through setTitle, setLinkUrl,
            // setDescription and setCategory respectively.
            if (jsonObject.has("auth") && !jsonObject.isNull("auth"))
                ret.setTitle(jsonObject.getString("auth"));
            if (jsonObject.has("campaign_key") && !jsonObject.isNull("campaign_key"))
                ret.setLinkUrl(jsonObject.getString("campaign_key"));
            if (jsonObject.has("title") && !jsonObject.isNull("title"))
                ret.setDescription(jsonObject.getString("title"));
            if (jsonObject.has("description") && !jsonObject.isNull("description"))
                ret.setCategory(jsonObject.getString("description"));
            // reward is read as a long, so a non-numeric value throws and the whole method returns
            // null.
            if (jsonObject.has("reward") && !jsonObject.isNull("reward"))
                ret.setExpireTime(jsonObject.getLong("reward"));
            if (jsonObject.has("package_name") && !jsonObject.isNull("package_name"))
                ret.setReward(jsonObject.getString("package_name"));
            if (jsonObject.has("redirect_url") && !jsonObject.isNull("redirect_url"))
                ret.setRewardUnit(jsonObject.getString("redirect_url"));
            if (jsonObject.has("custom_param") && !jsonObject.isNull("custom_param"))
                ret.setActionLabel(jsonObject.getString("custom_param"));
            if (jsonObject.has("id") && !jsonObject.isNull("id"))
                ret.setButtonText(jsonObject.getString("id"));
            if (jsonObject.has("click_url") && !jsonObject.isNull("click_url"))
                ret.setSubtitle(jsonObject.getString("click_url"));
            // reward_condition_sec is stored through setRank.
            if (jsonObject.has("reward_condition_sec") && !jsonObject.isNull("reward_condition_sec"))
                ret.setRank(jsonObject.getInt("reward_condition_sec"));
            if (jsonObject.has("landing_web_browser") && !jsonObject.isNull("landing_web_browser"))
            {
                // landing_web_browser is stored through setHidden.
                ret.setHidden(jsonObject.getBoolean("landing_web_browser"));
            }
            if (jsonObject.has("series") && !jsonObject.isNull("series")) {
                // series is parsed from its string form as an array. An empty array leaves the
                // tags unset.
                JSONArray resultList = new JSONArray(jsonObject.getString("series"));

                if(resultList != null && resultList.length() > 0) {
                    List<String> tags = new ArrayList<String>();
                    for (int i = 0; i < resultList.length(); i++) {
                        tags.add(resultList.getString(i));
                    }

                    ret.setTags(tags);

                }
            }

            if (jsonObject.has("landing_url") && !jsonObject.isNull("landing_url"))
            {
                // landing_url is stored through setIconUrl.
                ret.setIconUrl(jsonObject.getString("landing_url"));
            }

            if (jsonObject.has("impression_urls") && !jsonObject.isNull("impression_urls")) {
                // impression_urls become the steps and click_tracking_urls become the rules. In
                // both cases an empty array sets nothing.
                JSONArray resultList = new JSONArray(jsonObject.getString("impression_urls"));

                if(resultList != null && resultList.length() > 0) {
                    List<String> tags = new ArrayList<String>();
                    for (int i = 0; i < resultList.length(); i++) {
                        tags.add(resultList.getString(i));
                    }
                    ret.setSteps(tags);

                }
            }
            if (jsonObject.has("click_tracking_urls") && !jsonObject.isNull("click_tracking_urls")) {
                JSONArray resultList = new JSONArray(jsonObject.getString("click_tracking_urls"));

                if(resultList != null && resultList.length() > 0) {
                    List<String> tags = new ArrayList<String>();
                    for (int i = 0; i < resultList.length(); i++) {
                        tags.add(resultList.getString(i));
                    }
                    ret.setRules(tags);

                }
            }

            // use_webview_cache goes into visible, webview_scroll_threshold into pageLimit, and
            // is_completed into enabled.
            if (jsonObject.has("use_webview_cache") && !jsonObject.isNull("use_webview_cache"))
                ret.setVisible(jsonObject.getBoolean("use_webview_cache"));

            if (jsonObject.has("webview_scroll_threshold") && !jsonObject.isNull("webview_scroll_threshold"))
                ret.setPageLimit(jsonObject.getInt("webview_scroll_threshold"));

            if (jsonObject.has("is_completed") && !jsonObject.isNull("is_completed"))
                ret.setEnabled(jsonObject.getBoolean("is_completed"));
            // ssp_app_key, ssp_placement_id and script_id are stored through setSessionToken,
            // setHashKey and setExtraInfo respectively.
            if (jsonObject.has("ssp_app_key") && !jsonObject.isNull("ssp_app_key"))
                ret.setSessionToken(jsonObject.getString("ssp_app_key"));
            if (jsonObject.has("ssp_placement_id") && !jsonObject.isNull("ssp_placement_id"))
                ret.setHashKey(jsonObject.getString("ssp_placement_id"));
            if (jsonObject.has("script_id") && !jsonObject.isNull("script_id"))
                ret.setExtraInfo(jsonObject.getString("script_id"));

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception discards the values already set and returns null, so callers must
            // check for null.
            return null;
        }
        return ret;
    }
}
