/*
 * Exposes native reward-ad actions to JavaScript running in a WebView and reports their outcomes
 * back to the page as DOM events. Page scripts call the annotated methods to set the user, open
 * the offerwall, bridge, detail and support screens, load or click native and CPM campaigns, and
 * query reward totals. Results come back through SDK callbacks, network responses and the listener
 * interfaces this class implements. Each result is turned by formatResult into a JavaScript object
 * literal and handed to dispatchEvent, which evaluates it on the WebView's thread as a
 * "NativeEvent" CustomEvent. The two campaign loaders are created on first load and released by
 * destroyJSBridge.
 */
package com.igaworks.adpopcorn.hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.igaworks.adpopcorn.Adpopcorn;
import com.igaworks.adpopcorn.AdpopcornExtension;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.cores.model.APManualParticipatedCampaignModel;
import com.igaworks.adpopcorn.interfaces.IAPBridgeRewardInfoCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAPCampaignDetailPageEventListener;
import com.igaworks.adpopcorn.interfaces.IAPManualParticipateEventListener;
import com.igaworks.adpopcorn.interfaces.IAPRewardInfoCallbackListener;
import com.igaworks.adpopcorn.nativead.custom.ApCustomReward;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPM;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPMError;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPMEventListener;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardCPMModel;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardError;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardEventListener;
import com.igaworks.adpopcorn.nativead.custom.ApCustomRewardModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPopcornRewardJsBridge implements NetworkController.NetResponseListener, ApCustomRewardEventListener, ApCustomRewardCPMEventListener, IAPCampaignDetailPageEventListener, IAPManualParticipateEventListener {
    public final static String TAG = "AdPopcornRewardJsBridge";

    /**
     * Weak, so the bridge does not keep the Context alive; get() returns null once the Context is
     * collected, and every use needs a cast because the reference is raw.
     */
    private WeakReference contextRef;
    /**
     * Target of every outgoing event; all script evaluation goes through post so it runs on this
     * view's thread.
     */
    private WebView webView;
    /**
     * Random per-instance identifier, handed to removeParticipant when the page tears the bridge
     * down.
     */
    private String sessionId = "";
    /**
     * Created on the first loadNativeCampaign call and reused afterwards; clickNativeCampaign does
     * nothing while it is null.
     */
    private ApCustomReward customReward;
    /**
     * Same lifecycle as customReward, but for the CPM loader used by the RCPM load, impression and
     * click calls.
     */
    private ApCustomRewardCPM customRewardCpm;
    /**
     * Maps a campaign key to the participation model from OnParticipateResult; it is created on
     * the first result, and a later result with the same key replaces the earlier entry.
     */
    private HashMap participatedCampaigns;

    /**
     * A fresh UUID is drawn here, so two bridges get different session identifiers.
     */
    public AdPopcornRewardJsBridge(Context context, WebView webView) {
        contextRef = new WeakReference<Context>(context);
        this.webView = webView;
        sessionId = UUID.randomUUID().toString();
    }


    /**
     * Logs and forwards the id; like most page-facing calls here, any exception is swallowed and
     * no event is sent back.
     */
    @JavascriptInterface
    public void setUserId(String userId) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "setUserId : " + userId, 3);
            Adpopcorn.setUserId((Context)contextRef.get(), userId);
        } catch (Exception e) {

        }
    }

    /**
     * Answers asynchronously with an onOfferwallRewardInfo event whose Data is a JSON string
     * holding totalCount and totalReward. A failure before or inside the callback sends the same
     * event with Result false and empty Data.
     */
    @JavascriptInterface
    public void getOfferwallTotalRewardInfo() {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "getOfferwallRewardInfo", 3);
            AdpopcornExtension.getOfferwallTotalRewardInfo((Context)contextRef.get(), new IAPRewardInfoCallbackListener() {
                @Override
                public void OnEarnableTotalRewardInfo(boolean isSuccess, int totalCount, String totalReward) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("totalCount", totalCount);
                        json.put("totalReward", totalReward);
                        dispatchEvent(formatResult("true", APJSEventCallbackName.ON_OFFERWALL_REWARD_INFO, json.toString(), "success"));
                    } catch (Exception e) {
                        dispatchEvent(formatResult("false", APJSEventCallbackName.ON_OFFERWALL_REWARD_INFO, "", "fail"));
                    }
                }
            });
        } catch (Exception e) {
            dispatchEvent(formatResult("false", APJSEventCallbackName.ON_OFFERWALL_REWARD_INFO, "", "fail"));
        }
    }

    /**
     * Opens the offerwall screen; no event is sent back for either success or failure.
     */
    @JavascriptInterface
    public void openOfferwall() {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "openOfferwall", 3);
            Adpopcorn.openOfferwall((Context)contextRef.get());
        } catch (Exception e) {

        }
    }

    /**
     * Works like getOfferwallTotalRewardInfo but is scoped to one placement. The placement id
     * placed in Data is the one the callback returns, so the page can tell apart replies for
     * different placements.
     */
    @JavascriptInterface
    public void getBridgeTotalRewardInfo(String placementId) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "getBridgeTotalRewardInfo : " + placementId, 3);
            AdpopcornExtension.getBridgeTotalRewardInfo((Context)contextRef.get(), placementId, new IAPBridgeRewardInfoCallbackListener() {
                @Override
                public void bridgeTotalRewardInfo(boolean isSuccess, int totalCount, String totalReward, String placementId) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("bridgePlacementId", placementId);
                        json.put("totalCount", totalCount);
                        json.put("totalReward", totalReward);
                        dispatchEvent(formatResult("true", APJSEventCallbackName.ON_BRIDGE_REWARD_INFO, json.toString(), "success"));
                    } catch (Exception e) {
                        dispatchEvent(formatResult("false", APJSEventCallbackName.ON_BRIDGE_REWARD_INFO, "", "fail"));
                    }
                }
            });
        } catch (Exception e) {
            dispatchEvent(formatResult("false", APJSEventCallbackName.ON_BRIDGE_REWARD_INFO, "", "fail"));
        }
    }

    @JavascriptInterface
    public void openBridge(String placementId) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "openBridge : " + placementId, 3);
            Adpopcorn.openBridge((Context)contextRef.get(), placementId);
        } catch (Exception e) {

        }
    }

    /**
     * Passes its own anonymous listener rather than this, although the class-level OnOpenSuccess
     * and OnClosed send the same events. A failed open sends nothing to the page.
     */
    @JavascriptInterface
    public void openCampaignDetailPage(String key) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "openCampaignDetailPage", 3);
            Adpopcorn.openCampaignDetailPage((Context)contextRef.get(), key, new IAPCampaignDetailPageEventListener() {
                @Override
                public void OnOpenSuccess(String s) {
                    dispatchEvent(formatResult("true", APJSEventCallbackName.ON_OPEN_CAMPAIGN_DETAIL_PAGE, "", "page opened"));
                }

                @Override
                public void OnOpenFailed(String s) {

                }

                @Override
                public void OnClosed(String s) {
                    dispatchEvent(formatResult("true", APJSEventCallbackName.ON_CLOSE_CAMPAIGN_DETAIL_PAGE, "", "page closed"));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Reuses one loader across calls and re-attaches this as its listener each time. The result
     * arrives later through onCustomRewardLoadSuccess or onCustomRewardLoadFailed, not as a return
     * value.
     */
    @JavascriptInterface
    public void loadNativeCampaign() {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "loadNativeCampaign", 3);
            if(customReward == null) {
                customReward = new ApCustomReward((Context)contextRef.get());
            }
            customReward.setCustomRewardEventListener(this);
            customReward.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Has an effect only after loadNativeCampaign has created the loader; before that the call is
     * silently ignored.
     */
    @JavascriptInterface
    public void clickNativeCampaign(String campaignKey) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "clickNativeCampaign : " + campaignKey, 3);
            if(customReward != null) {
                customReward.clickCampaign(campaignKey);
            }
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void openCS() {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "openCS", 3);
            Adpopcorn.openCSPage((Context)contextRef.get());
        } catch (Exception e) {

        }
    }

    /**
     * CPM counterpart of loadNativeCampaign; results come back through
     * onCustomRewardCPMLoadSuccess or onCustomRewardCPMLoadFailed.
     */
    @JavascriptInterface
    public void loadNativeRCPMCampaign() {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "loadNativeRCPMCampaign", 3);
            if(customRewardCpm == null) {
                customRewardCpm = new ApCustomRewardCPM((Context)contextRef.get());
            }
            customRewardCpm.setCustomRewardCPMEventListener(this);
            customRewardCpm.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Silently ignored until loadNativeRCPMCampaign has created the CPM loader.
     */
    @JavascriptInterface
    public void impressionNativeRCPMCampaign(String campaignKey) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "impressionNativeRCPMCampaign : " + campaignKey, 3);
            if(customRewardCpm != null) {
                customRewardCpm.impressionCampaign(campaignKey);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The loader's click and completion callbacks below become the RCPM click and completed events
     * for the page.
     */
    @JavascriptInterface
    public void clickNativeRCPMCampaign(String campaignKey) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "clickNativeRCPMCampaign : " + campaignKey, 3);
            if(customRewardCpm != null) {
                customRewardCpm.clickCampaign(campaignKey);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A malformed URL, no matching handler or a collected Context all end in the caught exception,
     * and the page gets no event.
     */
    @JavascriptInterface
    public void openWebBrowser(String landingUrl) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "openWebBrowser = " + landingUrl, 3);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the stored Context need not be an Activity; BROWSABLE
            // limits the handlers to those that accept links.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(landingUrl));
            ((Context)contextRef.get()).startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Destroys the CPM loader, then the general loader, then removes this session's participant
     * entry. All three steps share one try, so an exception in one step stops the remaining ones.
     */
    @JavascriptInterface
    public void destroyJSBridge() {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "destroyJSBridge", 3);
            if(customRewardCpm != null) {
                customRewardCpm.destroy();
            }

            if(customReward != null) {
                customReward.destroy();
            }
            
            OfferwallManager.getInstance((Context)contextRef.get()).removeParticipant(sessionId);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a JavaScript object literal with bare keys, not strict JSON, so it is evaluated as
     * script rather than parsed. ret is inserted raw and becomes a boolean, while the other three
     * values are quoted strings. For example, ("true", "onOpenCampaignDetailPage", "", "page
     * opened") gives {Result:true, EventName:"onOpenCampaignDetailPage", Data:"",
     * ResultMessage:"page opened"}. Because Data is quoted, campaign lists reach the page as a
     * JSON string that must be parsed there.
     */
    private String formatResult(String ret, String evName, String data, String msg) {
        return String.format("{Result:%s, EventName:%s, Data:%s, ResultMessage:%s}", ret, JSONObject.quote(evName), JSONObject.quote(data), JSONObject.quote(msg));
    }

    /**
     * JavaScript-interface calls and SDK callbacks may run off the main thread, while WebView
     * methods must be used on the view's own thread, so evaluation is posted rather than run here.
     * Raw newlines are replaced with <br> before insertion into the script; a null script passes
     * through unchanged.
     */
    private void dispatchEvent(String script) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), TAG, "callEvent : " + script, 3);
            String finalScript = script;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String eventData = finalScript != null ? finalScript.replace("\n", "<br>") : finalScript;
                    webView.evaluateJavascript(buildEventScript("NativeEvent", eventData), null);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Inserts data unquoted as the detail.data value of a "NativeEvent" CustomEvent fired on
     * window, so data must already be a valid JavaScript expression. The page reads
     * event.detail.data.EventName to tell the event types apart.
     */
    private String buildEventScript(String eventName, String data) {
        StringBuffer script = new StringBuffer();
        script.append("window.dispatchEvent(\n");
        script.append("   new CustomEvent(\"");
        script.append(eventName);
        script.append("\", {\n");
        script.append("           detail: {\n");
        script.append("               data: ");
        script.append(data);
        script.append("\n");
        script.append("           }\n");
        script.append("       }\n");
        script.append("   )\n");
        script.append(");");
        ApLogger.logMessage((Context)contextRef.get(), TAG, "publishEvent : " + script.toString(), 3);
        return script.toString();
    }

    /**
     * A null list dispatches nothing, and an empty list yields a success event with Data "[]".
     * Each model becomes one object whose string fields are added only when non-null, with CR and
     * LF stripped, so a title "A\nB" is sent as "AB"; Reward is always set. Any exception while
     * building turns the whole reply into a load-failed event.
     */
    @Override
    public void onCustomRewardLoadSuccess(List<ApCustomRewardModel> list) {
        if(list != null) {
            try {
                JSONArray jsonArr = new JSONArray();
                for(int i = 0; i < list.size(); i++) {
                    JSONObject json = new JSONObject();
                    if(list.get(i).getTitle() != null) {
                        json.put(GeneralCampaignInfo.TITLE, list.get(i).getTitle().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getDescription() != null) {
                        json.put(GeneralCampaignInfo.DESC, list.get(i).getDescription().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getIconImageURL() != null) {
                        json.put(GeneralCampaignInfo.ICON_IMAGE_URL, list.get(i).getIconImageURL().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getMainImageURL() != null) {
                        json.put(GeneralCampaignInfo.MAIN_IMAGE_URL, list.get(i).getMainImageURL().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getCampaignKey() != null) {
                        json.put(GeneralCampaignInfo.CAMPAIGN_KEY, list.get(i).getCampaignKey().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    json.put(GeneralCampaignInfo.REWARD, list.get(i).getReward());
                    jsonArr.put(json);
                }
                // The serialized array is stripped again, so no line break survives into the
                // string quoted by formatResult.
                String result = jsonArr.toString().replaceAll("(\r\n|\r|\n|\n\r)", "");
                ApLogger.logMessage((Context)contextRef.get(), TAG, "onNativeCampaignLoadSuccess : " + result, 3);
                dispatchEvent(formatResult("true", APJSEventCallbackName.ON_NATIVE_CAMPAIGN_LOAD_SUCCESS, result, "load success"));
            } catch (Exception e) {
                dispatchEvent(formatResult("false", APJSEventCallbackName.ON_NATIVE_CAMPAIGN_LOAD_FAILED, "", "load failed"));
            }
        }
    }

    /**
     * The error object is not forwarded; the page only sees a generic load-failed event.
     */
    @Override
    public void onCustomRewardLoadFailed(ApCustomRewardError apCustomRewardError) {
        dispatchEvent(formatResult("false", APJSEventCallbackName.ON_NATIVE_CAMPAIGN_LOAD_FAILED, "", "load failed"));
    }

    /**
     * Same conversion as onCustomRewardLoadSuccess, but with the keys from CPMCampaignInfo and the
     * RCPM event names; a null list likewise sends nothing.
     */
    @Override
    public void onCustomRewardCPMLoadSuccess(List<ApCustomRewardCPMModel> list) {
        if(list != null) {
            try {
                JSONArray jsonArr = new JSONArray();
                for(int i = 0; i < list.size(); i++) {
                    JSONObject json = new JSONObject();
                    if(list.get(i).getImageURL() != null) {
                        json.put(CPMCampaignInfo.IMAGE_URL, list.get(i).getImageURL().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getTitle() != null) {
                        json.put(CPMCampaignInfo.TITLE, list.get(i).getTitle().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getDescription() != null) {
                        json.put(CPMCampaignInfo.DESC, list.get(i).getDescription().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getCondition() != null) {
                        json.put(CPMCampaignInfo.CONDITION, list.get(i).getCondition().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getCta() != null) {
                        json.put(CPMCampaignInfo.CTA, list.get(i).getCta().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    if(list.get(i).getId() != null) {
                        json.put(CPMCampaignInfo.ID, list.get(i).getId().replaceAll("(\r\n|\r|\n|\n\r)", ""));
                    }
                    json.put(CPMCampaignInfo.REWARD, list.get(i).getReward());
                    jsonArr.put(json);
                }
                String result = jsonArr.toString().replaceAll("(\r\n|\r|\n|\n\r)", "");
                ApLogger.logMessage((Context)contextRef.get(), TAG, "onNativeRCPMCampaignLoadSuccess : " + result, 3);
                dispatchEvent(formatResult("true", APJSEventCallbackName.ON_NATIVE_RCPM_CAMPAIGN_LOAD_SUCCESS, result, "load success"));
            } catch (Exception e) {
                dispatchEvent(formatResult("false", APJSEventCallbackName.ON_NATIVE_RCPM_CAMPAIGN_LOAD_FAILED, "", "load failed"));
            }
        }
    }

    /**
     * As with the general loader, the error detail is dropped and only a generic RCPM load-failed
     * event is sent.
     */
    @Override
    public void onCustomRewardCPMLoadFailed(ApCustomRewardCPMError apCustomRewardCPMError) {
        dispatchEvent(formatResult("false", APJSEventCallbackName.ON_NATIVE_RCPM_CAMPAIGN_LOAD_FAILED, "", "load failed"));
    }

    @Override
    public void onCustomRewardCPMClickSuccess() {
        dispatchEvent(formatResult("true", APJSEventCallbackName.ON_NATIVE_RCPM_CAMPAIGN_CLICK_SUCCESS, "", "click success"));
    }

    @Override
    public void onCustomRewardCPMClickFailed(ApCustomRewardCPMError apCustomRewardCPMError) {
        dispatchEvent(formatResult("false", APJSEventCallbackName.ON_NATIVE_RCPM_CAMPAIGN_CLICK_FAILED, "", "click failed"));
    }

    @Override
    public void onCustomRewardCPMCompleted() {
        dispatchEvent(formatResult("true", APJSEventCallbackName.ON_NATIVE_RCPM_CAMPAIGN_COMPLETED, "", "campaign completed"));
    }

    /**
     * Values sent as EventName in each dispatched payload; page scripts that switch on these
     * strings break if one is renamed.
     */
    public static class APJSEventCallbackName {
        public static final String ON_NATIVE_CAMPAIGN_LOAD_SUCCESS = "onNativeCampaignLoadSuccess";
        public static final String ON_NATIVE_CAMPAIGN_LOAD_FAILED = "onNativeCampaignLoadFailed";
        public static final String ON_NATIVE_RCPM_CAMPAIGN_LOAD_SUCCESS = "onNativeRCPMCampaignLoadSuccess";
        public static final String ON_NATIVE_RCPM_CAMPAIGN_LOAD_FAILED = "onNativeRCPMCampaignLoadFailed";
        public static final String ON_NATIVE_RCPM_CAMPAIGN_CLICK_SUCCESS = "onNativeRCPMCampaignClickSuccess";
        public static final String ON_NATIVE_RCPM_CAMPAIGN_CLICK_FAILED = "onNativeRCPMCampaignClickFailed";
        public static final String ON_NATIVE_RCPM_CAMPAIGN_COMPLETED = "onNativeRCPMCampaignCompleted";
        public static final String ON_OFFERWALL_REWARD_INFO = "onOfferwallRewardInfo";
        public static final String ON_BRIDGE_REWARD_INFO = "onBridgeRewardInfo";
        public static final String ON_OPEN_CAMPAIGN_DETAIL_PAGE = "onOpenCampaignDetailPage";
        public static final String ON_CLOSE_CAMPAIGN_DETAIL_PAGE = "onCloseCampaignDetailPage";
        public static final String ON_MANUAL_PARTICIPATION_RESULT = "onManualParticipationResult";
        public static final String ON_MANUAL_CAMPAIGN_COMPLETE_SUCCESS = "onManualCampaignCompleteSuccess";
        public static final String ON_MANUAL_CAMPAIGN_COMPLETE_FAILED = "onManualCampaignCompleteFailed";
    }

    /**
     * JSON keys of each object in an onNativeCampaignLoadSuccess array; the participation payload
     * writes the same CampaignKey and LandingURL spellings as literals.
     */
    public static class GeneralCampaignInfo {
        public static final String TITLE = "Title";
        public static final String DESC = "Description";
        public static final String ICON_IMAGE_URL = "IconImageURL";
        public static final String MAIN_IMAGE_URL = "MainImageURL";
        public static final String CAMPAIGN_KEY = "CampaignKey";
        public static final String LANDING_URL = "LandingURL";
        public static final String REWARD = "Reward";
    }

    /**
     * JSON keys of each object in an onNativeRCPMCampaignLoadSuccess array.
     */
    public static class CPMCampaignInfo {
        public static final String IMAGE_URL = "ImageURL";
        public static final String TITLE = "Title";
        public static final String DESC = "Description";
        public static final String CONDITION = "Condition";
        public static final String CTA = "CTA";
        public static final String ID = "Id";
        public static final String REWARD = "Reward";
    }

    /**
     * Only request code 36 is acted on, by handing its response to handleCompleteResult; every
     * other code is ignored.
     */
    @Override
    public void onNetResponseListener(int reqCode, ApiResponse response) {
        switch (reqCode) {
            case 36:
                handleCompleteResult(response);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same events as the listener inside openCampaignDetailPage, and is used wherever
     * this object is the registered listener.
     */
    @Override
    public void OnOpenSuccess(String campaignKey) {
        dispatchEvent(formatResult("true", APJSEventCallbackName.ON_OPEN_CAMPAIGN_DETAIL_PAGE, "", "page opened"));
    }

    @Override
    public void OnOpenFailed(String reason) {

    }

    @Override
    public void OnClosed(String campaignKey) {
        dispatchEvent(formatResult("true", APJSEventCallbackName.ON_CLOSE_CAMPAIGN_DETAIL_PAGE, "", "page closed"));
    }

    /**
     * Only a model with both a non-empty campaign key and a non-empty landing URL is recorded and
     * reported, with Data holding those two values under CampaignKey and LandingURL. A null model,
     * any other model, or an exception sends nothing.
     */
    @Override
    public void OnParticipateResult(APManualParticipatedCampaignModel model) {
        if(model != null) {
            try {
                if(participatedCampaigns == null) {
                    participatedCampaigns = new HashMap();
                }

                if(model.getCampaignKey() != null && !model.getCampaignKey().isEmpty() && model.getLandingURL() != null && !model.getLandingURL().isEmpty()) {
                    JSONObject json = new JSONObject();
                    if(model.getCampaignKey() != null) {
                        json.put("CampaignKey", model.getCampaignKey());
                    }
                    if(model.getLandingURL() != null) {
                        json.put("LandingURL", model.getLandingURL());
                    }

                    participatedCampaigns.put(model.getCampaignKey(), model);

                    dispatchEvent(formatResult("true", APJSEventCallbackName.ON_MANUAL_PARTICIPATION_RESULT, json.toString().replaceAll("(\r\n|\r|\n|\n\r)", ""), "success"));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reports the outcome of the completion request as one of two events. A null response, an
     * error response, an empty or unparsable body, or a missing or non-boolean "Result" all end in
     * onManualCampaignCompleteFailed. Only a body whose Result is true gives
     * onManualCampaignCompleteSuccess. A null body throws at isEmpty and is caught the same way.
     */
    private void handleCompleteResult(ApiResponse response) {
        try {
            if (response != null && response.isError()) {
                dispatchEvent(formatResult("false", APJSEventCallbackName.ON_MANUAL_CAMPAIGN_COMPLETE_FAILED, "",  "campaign complete failed"));
            } else if (response != null && !response.getResponseBody().isEmpty()) {
                ApLogger.logMessage((Context)contextRef.get(), TAG, "callbackCompleteReward result = " + response.getResponseBody(), 3);

                JSONObject json = new JSONObject(response.getResponseBody());

                // getBoolean also accepts the strings "true" and "false"; a missing key throws and
                // lands in the catch below.
                boolean result = json.getBoolean("Result");
                if (result) {
                    dispatchEvent(formatResult("true", APJSEventCallbackName.ON_MANUAL_CAMPAIGN_COMPLETE_SUCCESS, "",  "campaign complete success"));
                } else {
                    dispatchEvent(formatResult("false", APJSEventCallbackName.ON_MANUAL_CAMPAIGN_COMPLETE_FAILED, "",  "campaign complete failed"));
                }
            } else {
                dispatchEvent(formatResult("false", APJSEventCallbackName.ON_MANUAL_CAMPAIGN_COMPLETE_FAILED, "",  "campaign complete failed"));
            }
        } catch (Exception e) {
            dispatchEvent(formatResult("false", APJSEventCallbackName.ON_MANUAL_CAMPAIGN_COMPLETE_FAILED, "",  "campaign complete failed"));
        }
    }
}
