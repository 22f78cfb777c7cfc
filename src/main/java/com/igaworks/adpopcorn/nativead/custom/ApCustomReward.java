/*
 * Loads a list of reward campaigns from the native in-feed endpoint and reports the outcome to one
 * registered listener; the class is a vertical LinearLayout but adds no child views itself. loadAd
 * sends request code 34 with this object as the response listener. onNetResponseListener passes
 * only that code to callbackLoadNativeAd, which reads the Result, ResultCode and ResultMsg fields,
 * parses the campaigns capped by maxCampaignCount, and hands them to dispatchLoadResult for
 * conversion into reward models. The listener and the cap are read only when the reply arrives, so
 * either may be set after loadAd but before the reply. destroy drops the listener, so a reply that
 * arrives afterwards produces no callback. clickCampaign opens a detail page by id without
 * consulting the loaded list.
 */
package com.igaworks.adpopcorn.nativead.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.igaworks.adpopcorn.Adpopcorn;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.CampaignParser;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.OfferwallManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class ApCustomReward extends LinearLayout implements NetworkController.NetResponseListener {

    private NetworkController apiClient;
    /**
     * Held weakly so this object does not keep the Context from being collected; get() can then
     * return null, and every call site casts whatever it returns.
     */
    private WeakReference contextRef;

    private ApCustomRewardEventListener eventListener;
    /**
     * -1 means no cap was requested; only setMaxCampaignCount changes it, and the value is passed
     * unchanged to the parser.
     */
    private int maxCampaignCount = -1;
    /**
     * Filled by callbackLoadNativeAd on a successful reply and emptied in place by destroy.
     */
    private List campaigns;

    public ApCustomReward(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextRef = new WeakReference(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ApCustomReward(Context context) {
        super(context);
        this.contextRef = new WeakReference(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null response, or one with an empty body, is reported as failure 9999.
     */
    private void callbackLoadNativeAd(ApiResponse response) {
        try {
            // Timeout is tested before the body, so a timed-out reply reports 5000 whatever body
            // it carries.
            if(response != null && response.isTimeout()) {
                ApLogger.logMessage((Context)this.contextRef.get(), ApCustomReward.class.getSimpleName(), "callbackLoadNativeAd timeout", Log.DEBUG);
                fireOnLoadFailed(5000, "Server Timeout");

            } else if (response != null && !response.getBody().isEmpty()) {
                JSONObject json = new JSONObject(response.getBody());

                // Missing keys fall back to false, 0 and an empty message; for example, a body of
                // {"ResultCode":3,"ResultMsg":"x"} has no Result and reports failure 3 with
                // message "x".
                boolean campaignResult = (json.has("Result")) ? json.getBoolean("Result"): false;
                int errorCode = (json.has("ResultCode")) ? json.getInt("ResultCode"): 0;
                String errorMessage = (json.has("ResultMsg")) ? json.getString("ResultMsg"): "";

                if(campaignResult) {
                    ApLogger.logMessage((Context)this.contextRef.get(), ApCustomReward.class.getSimpleName(), "callbackLoadNativeAd Infeed success", Log.DEBUG);
                    this.campaigns = CampaignParser.parseCampaigns((Context)this.contextRef.get(), response.getBody(), this.maxCampaignCount);
                    // A null list from the parser reports 1000 here; an empty list goes on to
                    // dispatchLoadResult, which reports the same 1000.
                    if(this.campaigns != null) {
                        dispatchLoadResult();

                    } else {
                        ApLogger.logMessage((Context)this.contextRef.get(), ApCustomReward.class.getSimpleName(), "callbackLoadNativeAd Infeed success, but no Ad", Log.DEBUG);
                        fireOnLoadFailed(1000, "Can not find available campaign");
                    }

                } else {
                    ApLogger.logMessage((Context)this.contextRef.get(), ApCustomReward.class.getSimpleName(), "callbackLoadNativeAd Infeed fail", Log.DEBUG);
                    fireOnLoadFailed(errorCode, errorMessage);
                }
            } else {
                fireOnLoadFailed(9999, "Unknown exception");
            }
        } catch (Exception ex) {
            fireOnLoadFailed(9999, "Unknown exception");
        }
    }

    private void fireOnLoadFailed(int errorCode, String errorMessage) {
        ApCustomRewardError error = new ApCustomRewardError(errorCode, errorMessage);
        // Without a listener the error object is built and then dropped.
        if (this.eventListener != null) {
            this.eventListener.onCustomRewardLoadFailed(error);
        }
    }

    private void dispatchLoadResult() {
        // With no listener registered, neither success nor failure is reported.
        if (this.eventListener != null) {
            if (this.campaigns != null && !this.campaigns.isEmpty()) {
                this.eventListener.onCustomRewardLoadSuccess(CampaignParser.toRewardModels(this.campaigns));
                return;
            }

            fireOnLoadFailed(1000, "Can not find available campaign");
        }

    }

    public void clickCampaign(String id) {
        try {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomReward.class.getSimpleName(), "clickCampaign", Log.DEBUG);
            // The id is passed through as given, so this works even before any campaigns have
            // loaded.
            Adpopcorn.openCampaignDetailPage((Context)this.contextRef.get(), id, null);

        } catch (Exception ex) {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomReward.class.getSimpleName(), "clickCampaign failed : " + ex.getMessage(), Log.DEBUG);
        }

    }

    public void destroy() {
        try {
            // The listener is cleared first so that a reply still in flight ends silently.
            this.eventListener=null;
            if(this.campaigns!=null) this.campaigns.clear();
        } catch (Exception e) {
        }
    }

    public void loadAd() {
        try {
            ApLogger.logMessage((Context)this.contextRef.get(), ApCustomReward.class.getSimpleName(), "ApCustomReward InFeed Native View loadAd", Log.DEBUG);
            // Created lazily on the first load and reused for later loads.
            if(this.apiClient == null) {
                this.apiClient = new NetworkController((Context)this.contextRef.get());
            }

            // request code 34: native reward in-feed load
            if (OfferwallManager.useStaging) {
                this.apiClient.request(34, "https://api-staging.rewardnetwork.example/ap/v1/sdk/media/NativeRewardInfeed", this);

            } else {
                this.apiClient.request(34, "https://api.rewardnetwork.example/ap/v1/sdk/media/NativeRewardInfeed", this);
            }

        } catch (Exception ex) {
            fireOnLoadFailed(9999, "Unknown exception");
        }

    }

    @Override
    public void onNetResponseListener(int requestCode, ApiResponse response) {
        // Only code 34 is ever sent by this class, so any other code is ignored.
        if (requestCode != 34) {
            return;
        }
        else {
            try {
                callbackLoadNativeAd(response);
            } catch (Exception e) { }
        }
    }

    public void setCustomRewardEventListener(ApCustomRewardEventListener listener) {
        this.eventListener = listener;
    }

    public void setMaxCampaignCount(int max) {
        // Zero or negative values are ignored and the previous cap is kept, so once set, the cap
        // cannot go back to -1.
        if(max > 0) {
            this.maxCampaignCount = max;
        }

    }
}
