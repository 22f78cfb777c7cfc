/*
 * Drives CPM-style reward campaigns without a view: it loads them, reports impressions, runs the
 * server join flow for a click and reports each step to one listener. Every server reply comes
 * back through onNetResponseListener and is routed by request code. Code 26 is the load. Code 2 is
 * an install check whose reply sends join code 1. Code 27 is a CPM join, code 29 is a news join,
 * and codes 28 and 30 are completions. The loaded campaigns list and the single currentCampaign
 * field are shared across all calls. loadAd must therefore succeed before clickCampaign or
 * impressionCampaign can find an id, and each click callback acts on whichever campaign was
 * clicked last. The network client is created lazily by whichever method first needs it.
 */
package com.igaworks.adpopcorn.nativead.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.igaworks.adpopcorn.AbstractRefreshable;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.CampaignParser;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferInfo;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.TextResources;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApCustomRewardCPM implements NetworkController.NetResponseListener {

    private NetworkController apiClient;
    /**
     * Weak, so the Context can be collected; get() may then return null, and every use casts the
     * result.
     */
    private WeakReference contextRef;

    private ApCustomRewardCPMEventListener eventListener;
    private int maxCampaignCount = -1;
    private List campaigns;
    /**
     * The most recently clicked campaign; clickCampaign overwrites it, and every join, completion
     * and click-tracking step reads it.
     */
    private OfferInfo currentCampaign;
    /**
     * Keeps only the latest detail dialog; each new dialog replaces the reference.
     */
    private CampaignDetailDialog2 rewardDialog;
    /**
     * A shared instance obtained from TextResources, initialised on each construction and handed
     * to every detail dialog.
     */
    private TextResources trackerManager;

    public ApCustomRewardCPM(Context context) {
        this.contextRef = new WeakReference(context);
        this.trackerManager = TextResources.getInstance();
        this.trackerManager.init();
    }

    private void fireOnCompleted() {
        if (this.eventListener != null) {
            this.eventListener.onCustomRewardCPMCompleted();
        }

    }

    private void dispatchLoadResult() {
        // A missing listener also takes the failure branch, but fireOnLoadFailed then drops the
        // error, so nothing is reported in that case.
        if(this.eventListener != null && this.campaigns != null && !this.campaigns.isEmpty()) {
            this.eventListener.onCustomRewardCPMLoadSuccess(CampaignParser.toCpmRewardModels(this.campaigns));

        } else {
            fireOnLoadFailed(1000, "Can not find available campaign");
        }

    }

    @SuppressLint({ "DefaultLocale" })
    public void clickCampaign(String id) {
        try {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "clickCampaign : " + id, Log.DEBUG);
            // The search walks campaigns directly, so this needs a completed load; before one, it
            // throws, and the catch below only logs.
            int index = this.findCampaignIndex(id);
            if(this.campaigns == null || this.campaigns.get(index) == null) {
                ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "clickCampaign failed", Log.DEBUG);
                return;
            }

            if(this.apiClient == null) {
                this.apiClient = new NetworkController((Context)this.contextRef.get());
            }

            this.currentCampaign = (OfferInfo)this.campaigns.get(index);
            OfferInfo data;
            JSONObject jsonData;
            // A campaign already clicked, with a retry count other than 16, skips the server:
            // click URLs fire again and its landing URL opens. Campaigns with count 16 always go
            // back through the join request.
            if(this.currentCampaign.isClicked() && this.currentCampaign.getRetryCount() != 16) {
                ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "clickCampaign already rewarded", Log.DEBUG);
                this.trackClickUrls();
                this.openWebBrowser(this.currentCampaign.getMessage());
                return;
            }

            // Three flows. Installed campaigns send the check request (code 2), whose reply starts
            // join code 1. Hidden campaigns take the news flow. All others send CPM join code 27.
            if(this.currentCampaign.isInstalled()) {
                data = this.currentCampaign;
                jsonData = new JSONObject();
                // The campaign's text value is sent as the auth field of the check request.
                jsonData.put("auth", data.getText());
                jsonData.put("network", NetworkUtils.getNetworkType((Context)this.contextRef.get()));
                if (OfferwallManager.useStaging) {
                    this.apiClient.request(2, "https://api-staging.rewardnetwork.example/ap/v1/sdk/media/checkcampaign", jsonData, this);

                } else {
                    this.apiClient.request(2, "https://api.rewardnetwork.example/ap/v1/sdk/media/checkcampaign", jsonData, this);
                }

            } else if(this.currentCampaign.isHidden()) {
                // Hidden campaigns already marked refreshing, which happens after a news
                // completion, are not joined again and only reopen their landing page or dialog.
                if (this.currentCampaign.isRefreshing()) {
                    if(this.currentCampaign.isLoading()) {
                        PreferenceStore.getInstance().putTitle((Context)this.contextRef.get(), this.currentCampaign.getTitle());
                        String network = NetworkUtils.getNetworkType((Context)this.contextRef.get());
                        // Auth and sign are left empty here; for example, icon URL "u", page size
                        // 10, max items 3 and network "wifi" give
                        // "u?auth=&minViewSec=10&scrollTH=3&sign=&network=wifi".
                        String landingUrl = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", this.currentCampaign.getIconUrl(), "", this.currentCampaign.getPageSize(), this.currentCampaign.getMaxItems(), "", network);
                        this.openWebBrowser(landingUrl);

                    } else {
                        // This dialog's refresh only calls super, so, unlike the dialog in
                        // callbackJoinNewsCampaign, it never sends a completion request.
                        this.rewardDialog = new CampaignDetailDialog2((Context)contextRef.get(), DialogHelper.getDialogTheme((Context)contextRef.get()), this.currentCampaign, this.trackerManager, new AbstractRefreshable() {
                            @Override
                            public void refresh() {
                                super.refresh();
                            }
                        });
                        rewardDialog.show();
                    }

                } else {
                    data = this.currentCampaign;
                    jsonData = new JSONObject();
                    jsonData.put("app_key", OfferwallManager.getInstance((Context)this.contextRef.get()).getSettings().getAppKey());
                    jsonData.put("adid", OfferwallManager.getInstance((Context)this.contextRef.get()).getSettings().getAdid());
                    jsonData.put("usn", OfferwallManager.getInstance((Context)this.contextRef.get()).getSettings().getUsn());
                    // The news join sends the campaign's level, total count and title; its reply
                    // comes back as code 29.
                    jsonData.put("integration_type_no", data.getLevel());
                    jsonData.put("point", data.getTotalCount());
                    jsonData.put("newsId", data.getTitle());

                    if (OfferwallManager.useStaging) {
                        this.apiClient.request(29, "https://api-staging.rewardnetwork.example/ap/v1/sdk/media/joinnewscampaign", jsonData, this);

                    } else {
                        this.apiClient.request(29, "https://api.rewardnetwork.example/ap/v1/sdk/media/joinnewscampaign", jsonData, this);
                    }
                }

            } else {
                data = this.currentCampaign;
                jsonData = new JSONObject();
                jsonData.put("app_key", OfferwallManager.getInstance((Context)this.contextRef.get()).getSettings().getAppKey());
                jsonData.put("adid", OfferwallManager.getInstance((Context)this.contextRef.get()).getSettings().getAdid());
                jsonData.put("usn", OfferwallManager.getInstance((Context)this.contextRef.get()).getSettings().getUsn());
                // The CPM join sends the retry count and the sequence as its type number and
                // points; its reply comes back as code 27.
                jsonData.put("integration_type_no", data.getRetryCount());
                jsonData.put("point", data.getSequence());
                if (OfferwallManager.useStaging) {
                    this.apiClient.request(27, "https://api-staging.rewardnetwork.example/ap/v1/sdk/media/joincpmcampaign", jsonData, this);

                } else {
                    this.apiClient.request(27, "https://api.rewardnetwork.example/ap/v1/sdk/media/joincpmcampaign", jsonData, this);
                }
            }

        } catch (Exception e) {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "clickCampaign failed : " + e.getMessage(), Log.DEBUG);
        }

    }

    public void destroy() {
        try {
            this.eventListener=null;
            // The listener is cleared first, so replies still in flight end without callbacks.
            if(this.campaigns!=null) this.campaigns.clear();
        } catch (Exception e) {
        }
    }

    public void impressionCampaign(String id) {
        try {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "impressionCampaign : " + id, Log.DEBUG);
            final int index = this.findCampaignIndex(id);
            // This has the same precondition as clickCampaign: campaigns must already be loaded.
            if(this.campaigns == null || this.campaigns.get(index) == null) return;

            OfferInfo campaign = (OfferInfo)this.campaigns.get(index);
            // The flag is set before the requests go out, so each loaded campaign object fires its
            // impression URLs at most once, even if some requests fail.
            if(!campaign.isCompleted()) {
                campaign.setCompleted(true);

                if(this.apiClient == null) {
                    this.apiClient = new NetworkController((Context)this.contextRef.get());
                }

                Iterator impressionUrls = campaign.getItems().iterator();

                while(impressionUrls.hasNext()) {
                    String impressionUrl = (String)impressionUrls.next();
                    // Code 14 with a do-nothing listener: replies and failures of tracking calls
                    // are never reported.
                    this.apiClient.request(14, impressionUrl, "", new NetworkController.NetResponseListener() {
                        @Override
                        public void onNetResponseListener(int requestCode, ApiResponse response) {}
                    });
                }
            }

        } catch (Exception e) {
        }

    }

    public void loadAd() {
        try {
            if(this.apiClient == null) {
                this.apiClient = new NetworkController((Context)this.contextRef.get());
            }

            if (OfferwallManager.useStaging) {
                this.apiClient.request(26, "https://api-staging.rewardnetwork.example/ap/v1/sdk/media/nativerewardcpm", this);

            } else {
                this.apiClient.request(26, "https://api.rewardnetwork.example/ap/v1/sdk/media/nativerewardcpm", this);
            }

            // The load action is recorded only while the Context is still alive, and only after
            // the request is queued.
            if((Context)contextRef.get()!=null) OfferwallManager.getInstance((Context)contextRef.get()).collectAction("load_native_ad", "");

        } catch (Exception e) {
            // Only a failure while building or queuing the request reaches here; failures in the
            // reply are reported later by callbackNativeAd.
            fireOnLoadFailed(200, "Exception");
        }

    }

    @Override
    public void onNetResponseListener(int requestCode, ApiResponse response) {
        // The cases match the codes this class sends. Code 26 comes from loadAd, and codes 2, 27
        // and 29 from clickCampaign. Code 1 comes from callbackCheckCampaign, 28 from
        // completeCpmClick and 30 from completeNewsCampaign. Exceptions escaping a handler are
        // swallowed, so no further callback follows.
        switch(requestCode) {
            case 1:
                try {
                    callbackJoinCampaign(response);
                } catch (Exception e) {}
                break;
            case 2:
                try {
                    callbackCheckCampaign(response);
                } catch (Exception e) {}
                break;
            case 29:
                try {
                    callbackJoinNewsCampaign(response);
                } catch (Exception e) {}
                break;
            case 26:
                try {
                    callbackNativeAd(response);
                } catch (Exception e) {}
                break;
            case 27:
                try {
                    callbackJoinCPMCampaign(response);
                } catch (Exception e) {}
                break;
            case 28:
            case 30:
                try {
                    callbackCompletCPMCampaign(response);
                } catch (Exception e) {}
                break;
            default:
                break;
        }

    }

    public void setCustomRewardCPMEventListener(ApCustomRewardCPMEventListener listener) {
        this.eventListener = listener;
    }

    public void setMaxCampaignCount(int max) {
        // Non-positive values are ignored, so the cap can only be replaced by another positive
        // number.
        if(max > 0) {
            this.maxCampaignCount = max;
        }

    }

    private void fireOnLoadFailed(int errorCode, String errorMessage) {
        ApCustomRewardCPMError error = new ApCustomRewardCPMError(errorCode, errorMessage);
        if(this.eventListener != null) {
            this.eventListener.onCustomRewardCPMLoadFailed(error);
        }

    }

    private void fireOnClickSuccess() {
        if(this.eventListener != null) {
            this.eventListener.onCustomRewardCPMClickSuccess();
        }

    }

    private void fireOnClickFailed(int errorCode, String errorMessage) {
        ApCustomRewardCPMError error = new ApCustomRewardCPMError(errorCode, errorMessage);
        if(this.eventListener != null) {
            this.eventListener.onCustomRewardCPMClickFailed(error);
        }
    }

    private void callbackJoinCampaign(ApiResponse response) {
        if(response != null && response.isTimeout()) {
            fireOnClickFailed(5000, "Server Timeout");

        } else if(response != null && !response.getBody().isEmpty()) {
            try {
                ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackJoinCampaign result = " + response.getBody(), Log.DEBUG);
                JSONObject json = new JSONObject(response.getBody());
                // getBoolean throws when Result is absent, which the catch reports as 200. A
                // missing or JSON-null RedirectURL becomes the empty string.
                if(json.getBoolean("Result")) {
                    String redirectUrl = "";
                    if(json.has("RedirectURL") && !json.isNull("RedirectURL")) {
                        redirectUrl = json.getString("RedirectURL");
                    }

                    this.trackClickUrls();
                    ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackJoinCampaign success, redirectURL = " + redirectUrl, Log.DEBUG);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(268435456);
                    intent.setData(Uri.parse(redirectUrl));
                    ((Context)this.contextRef.get()).startActivity(intent);
                    // The clicked flag is set only after startActivity returns, so if launching
                    // throws, the campaign stays unclicked and failure 200 is reported.
                    this.currentCampaign.setClicked(true);
                    this.fireOnClickSuccess();

                } else {
                    fireOnClickFailed(6000, "Participation failed");
                }

            } catch (Exception ex) {
                fireOnClickFailed(200, "Exception");
            }

        } else {
            fireOnClickFailed(200, "Exception");
        }

    }

    /**
     * Fires each click URL in the current campaign's options with code 14 and ignores the replies.
     * It is called on a repeat click, after a successful join (code 1) and after a successful CPM
     * join (code 27).
     */
    private void trackClickUrls() {
        try {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "clickTracking", Log.DEBUG);
            if(this.currentCampaign == null) return;

            if(this.apiClient == null) {
                this.apiClient = new NetworkController((Context)this.contextRef.get());
            }

            Iterator clickUrls = this.currentCampaign.getOptions().iterator();

            while(clickUrls.hasNext()) {
                String clickUrl = (String)clickUrls.next();
                this.apiClient.request(14, clickUrl, "", new NetworkController.NetResponseListener() {
                    @Override
                    public void onNetResponseListener(int requestCode, ApiResponse response) {}
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * A null or empty-body response is reported as failure 200, as an exception is.
     */
    private void callbackNativeAd(ApiResponse response) {
        try {
            if(response != null && response.isTimeout()) {
                ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackLoadNativeAd timeout", Log.DEBUG);
                fireOnLoadFailed(5000, "Server Timeout");

            } else if(response != null && !response.getBody().isEmpty()) {
                JSONObject json = new JSONObject(response.getBody());
                // Missing keys fall back to false, 0 and an empty message, as in the in-feed
                // loader.
                boolean campaignResult = (json.has("Result")) ? json.getBoolean("Result") : false;
                int errorCode = (json.has("ResultCode")) ? json.getInt("ResultCode"): 0;
                String errorMessage = (json.has("ResultMsg")) ? json.getString("ResultMsg"): "";

                if(campaignResult) {
                    ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackLoadNativeAd success", Log.DEBUG);
                    // The cap passed here is the value from setMaxCampaignCount, or -1 if it was
                    // never set.
                    this.campaigns = CampaignParser.parseCpmCampaigns(response.getBody(), this.maxCampaignCount);
                    if(this.campaigns != null) {
                        // A null list fails here with 1000; an empty list fails with the same code
                        // inside dispatchLoadResult.
                        this.dispatchLoadResult();

                    } else {
                        ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackLoadNativeAd success, but no Ad", Log.DEBUG);
                        this.fireOnLoadFailed(1000, "Can not find available campaign");
                    }

                } else {
                    this.fireOnLoadFailed(errorCode, errorMessage);
                }
            } else {
                this.fireOnLoadFailed(200, "Exception");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            this.fireOnLoadFailed(200, "Exception");
        }

    }

    private void callbackCheckCampaign(ApiResponse response) {
        if(response != null && response.isTimeout()) {
            this.fireOnClickFailed(5000, "Server Timeout");

        } else if(response != null && response.getBody().length() > 0) {
            try {
                ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackCheckCampaign result = " + response.getBody(), Log.DEBUG);
                JSONObject json = new JSONObject(response.getBody());
                if(json.getBoolean("Result")) {
                    // Auth is required: its absence throws JSONException, reported as 200.
                    // Exceptions of other kinds escape to onNetResponseListener, where they are
                    // dropped.
                    final String auth = json.getString("Auth");
                    // The engagement action is recorded with the campaign's extra value, and only
                    // while the Context is alive.
                    if((Context)contextRef.get()!=null) OfferwallManager.getInstance((Context)contextRef.get()).collectAction("media_offerwall_tab_content_engagement", currentCampaign.getExtra());

                    JSONObject jsonData = new JSONObject();
                    jsonData.put("auth", auth);
                    jsonData.put("network", NetworkUtils.getNetworkType((Context)contextRef.get()));
                    jsonData.put("channel_code", 6);
                    if (OfferwallManager.useStaging) {
                        // No null check is needed: clickCampaign created the client before sending
                        // the check request. The reply returns as code 1 and goes to
                        // callbackJoinCampaign.
                        this.apiClient.request(1, "https://api-staging.rewardnetwork.example/ap/v1/sdk/media/joincampaign", jsonData, this);

                    } else {
                        this.apiClient.request(1, "https://api.rewardnetwork.example/ap/v1/sdk/media/joincampaign", jsonData, this);
                    }

                } else {
                    this.fireOnClickFailed(6000, "Participation failed");
                }

            } catch (JSONException ex) {
                this.fireOnClickFailed(200, "Exception");
            }

        } else {
            this.fireOnClickFailed(200, "Exception");
        }

    }

    private void callbackJoinCPMCampaign(ApiResponse response) {
        if(response != null && response.isTimeout()) {
            fireOnClickFailed(5000, "Server Timeout");

        } else if (response != null && !response.getBody().isEmpty()) {
            try {
                ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackJoinCPMCampaign result = " + response.getBody(), Log.DEBUG);
                JSONObject json = new JSONObject(response.getBody());
                boolean isSuccess = json.getBoolean("Result");
                // The tid is read before Result is checked, so a reply without CPMParticipatedTid
                // reports 200 even when Result is false.
                String tid = json.getString("CPMParticipatedTid");
                if(!isSuccess) {
                    fireOnClickFailed(6000, "Participation failed");

                } else {
                    trackClickUrls();
                    // Retry count 40 sends a completion (code 28) with the reply's Auth on the
                    // first click only, then opens the landing URL. Other counts except 16 just
                    // open it. Count 16 opens a URL carrying the tid and reports completion at
                    // once.
                    if(currentCampaign.getRetryCount() != 16) {
                        String auth;
                        if(currentCampaign.getRetryCount() == 40) {
                            if(!currentCampaign.isClicked()) {
                                auth = json.getString("Auth");
                                completeCpmClick(auth);

                            } else {
                                ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackJoinCPMCampaign already completed", Log.DEBUG);
                            }

                            openWebBrowser(currentCampaign.getMessage());
                        } else {
                            openWebBrowser(currentCampaign.getMessage());
                        }
                    } else {
                        JSONObject custom = new JSONObject();
                        custom.put("tid", tid);
                        String landingUrl = null;

                        try {
                            // Message "m?x=1" with tid "t1" gives
                            // "m?x=1&custom=%7B%22tid%22%3A%22t1%22%7D"; if encoding throws, the
                            // raw JSON text is appended instead.
                            landingUrl = currentCampaign.getMessage() + "&custom=" + URLEncoder.encode(custom.toString(), "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            landingUrl = currentCampaign.getMessage() + "&custom=" + custom.toString();
                        }

                        openWebBrowser(landingUrl);
                        fireOnCompleted();
                    }

                    // Every successful branch ends here, after the landing URL has opened. With
                    // count 16, onCompleted has already fired before click success.
                    currentCampaign.setClicked(true);
                    fireOnClickSuccess();
                }

            } catch (JSONException ex) {
                fireOnClickFailed(200, "Exception");
            }

        } else {
            fireOnClickFailed(200, "Exception");
        }

    }

    private void callbackJoinNewsCampaign(ApiResponse response) {
        if(response != null && response.isTimeout()) {
            fireOnClickFailed(5000, "Server Timeout");

        } else if(response != null && response.getBody().length() > 0) {
            try {
                ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackJoinNewsCampaign result = " + response.getBody(), Log.DEBUG);
                JSONObject json = new JSONObject(response.getBody());
                boolean isSuccess = json.getBoolean("Result");
                // Auth is read before Result, so a reply missing Auth reports 200 even on failure.
                final String auth = json.getString("Auth");
                if(isSuccess) {
                    if(currentCampaign.isLoading()) {
                        PreferenceStore.getInstance().putTitle((Context)contextRef.get(), currentCampaign.getTitle());
                        // Unlike the refreshing path in clickCampaign, this URL carries the real
                        // auth and a sign computed by hmacMd5Hex from the campaign subtitle and
                        // the auth.
                        String landingUrl = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", currentCampaign.getIconUrl(), auth, currentCampaign.getPageSize(), currentCampaign.getMaxItems(), NetworkUtils.hmacMd5Hex(currentCampaign.getSubtitle(), auth), NetworkUtils.getNetworkType((Context)contextRef.get()));
                        openWebBrowser(landingUrl);

                    } else {
                        // The completion (code 30) is sent only while the campaign is not yet
                        // refreshing, and refreshing is then set. Repeated refresh calls therefore
                        // complete once, and later clicks on this campaign skip the news join.
                        rewardDialog = new CampaignDetailDialog2((Context)contextRef.get(), DialogHelper.getDialogTheme((Context)contextRef.get()), currentCampaign, trackerManager, new AbstractRefreshable() {
                            @Override
                            public void refresh() {
                                super.refresh();
                                if(!currentCampaign.isRefreshing()) {
                                    completeNewsCampaign(auth);
                                    PreferenceStore.getInstance().putTitle((Context)ApCustomRewardCPM.this.contextRef.get(), currentCampaign.getTitle());
                                    currentCampaign.setRefreshing(true);
                                }
                            }
                        });
                        rewardDialog.show();
                    }

                    // Click success fires as soon as the page or dialog is shown, before any
                    // completion reply.
                    fireOnClickSuccess();
                } else {
                    fireOnClickFailed(6000, "Participation failed");
                }
            } catch (Exception e) {
                fireOnClickFailed(200, "Exception");
            }

        } else {
            fireOnClickFailed(200, "Exception");
        }

    }

    /**
     * Posts the auth, network type and a sign from the campaign subtitle to the news completion
     * endpoint as code 30; the reply goes to callbackCompletCPMCampaign.
     */
    private void completeNewsCampaign(String auth) {
        try {
            if(currentCampaign != null) {
                String hashKey = currentCampaign.getSubtitle();
                ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "completeNewsCampaign : " + hashKey, Log.DEBUG);
                if(apiClient == null) {
                    apiClient = new NetworkController((Context)contextRef.get());
                }

                JSONObject jsonData = new JSONObject();
                jsonData.put("auth", auth);
                jsonData.put("network", NetworkUtils.getNetworkType((Context)contextRef.get()));
                jsonData.put("sign", NetworkUtils.hmacMd5Hex(hashKey, auth));
                if (OfferwallManager.useStaging) {
                    this.apiClient.request(30, "https://api-staging.rewardnetwork.example/ap/v1/common/conversion/CompleteNewsCampaign", jsonData, this);

                } else {
                    this.apiClient.request(30, "https://api.rewardnetwork.example/ap/v1/common/conversion/CompleteNewsCampaign", jsonData, this);
                }

            } else {
                ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "completeNewsCampaign failed", Log.DEBUG);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "completeNewsCampaign failed : " + e.getMessage(), Log.DEBUG);
        }

    }

    /**
     * Posts the auth, network type and a sign from the campaign extra to the CPM click completion
     * endpoint as code 28, which shares the reply handler with code 30.
     */
    private void completeCpmClick(String auth) {
        try {
            String hashKey = currentCampaign.getExtra();
            if(currentCampaign != null) {
                ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "completeCampaign success", Log.DEBUG);
                if(apiClient == null) {
                    apiClient = new NetworkController((Context)contextRef.get());
                }

                JSONObject jsonData = new JSONObject();
                jsonData.put("auth", auth);
                jsonData.put("network", NetworkUtils.getNetworkType((Context)contextRef.get()));
                jsonData.put("sign", NetworkUtils.hmacMd5Hex(hashKey, auth));
                if (OfferwallManager.useStaging) {
                    this.apiClient.request(28, "https://api-staging.rewardnetwork.example/ap/v1/common/conversion/CompleteCPMClick", jsonData, this);

                } else {
                    this.apiClient.request(28, "https://api.rewardnetwork.example/ap/v1/common/conversion/CompleteCPMClick", jsonData, this);
                }

            } else {
                ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "completeCampaign failed", Log.DEBUG);
            }

        } catch (Exception e) {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "completeCampaign failed : " + e.getMessage(), Log.DEBUG);
        }

    }

    private void callbackCompletCPMCampaign(ApiResponse response) {
        // Timeouts, null replies and empty bodies end silently. Only Result true fires
        // onCompleted; a false result or bad JSON produces no callback.
        if(response == null || !response.isTimeout()) {
            if(response != null && response.getBody().length() > 0) {
                try {
                    ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "callbackCompletCampaign result = " + response.getBody(), Log.DEBUG);
                    JSONObject json = new JSONObject(response.getBody());
                    boolean isSuccess = json.getBoolean("Result");
                    if(isSuccess) {
                        this.fireOnCompleted();
                    }

                } catch (JSONException exception) {
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

        }
    }

    /**
     * Any launch failure, such as a null Context or no activity able to handle the URI, is
     * reported as click failure 6001.
     */
    private void openWebBrowser(String message) {
        try {
            ApLogger.logMessage((Context)contextRef.get(), ApCustomRewardCPM.class.getSimpleName(), "openWebBrowser = " + message, Log.DEBUG);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(268435456);
            intent.setData(Uri.parse(message));
            ((Context)contextRef.get()).startActivity(intent);

        } catch (Exception exception) {
            fireOnClickFailed(6001, "Landing URL exception");
        }

    }

    /**
     * A linear search whose matched field depends on getIndex: value 43 compares the image URL and
     * value 46 compares the title, while any other value never matches. The position comes from
     * indexOf, or -1 when nothing matches.
     */
    private int findCampaignIndex(String id) {
        Iterator items = this.campaigns.iterator();

        while(items.hasNext()) {
            OfferInfo item = (OfferInfo)items.next();
            switch(item.getIndex()) {
                case 43:
                    if(item.getImageUrl().contentEquals(id)) {
                        return this.campaigns.indexOf(item);
                    }
                    break;
                case 46:
                    if(item.getTitle().contentEquals(id)) {
                        return this.campaigns.indexOf(item);
                    }
            }
        }

        return -1;
    }

}
