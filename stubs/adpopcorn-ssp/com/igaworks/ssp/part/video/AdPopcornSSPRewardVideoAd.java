package com.igaworks.ssp.part.video;

import android.content.Context;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

/**
 * A plain stand-in of the AdPopcorn SSP SDK's reward video ad (no ad network here): loadAd reports that no ad
 * is available, so the ad is never ready and showAd opens nothing.
 */
public class AdPopcornSSPRewardVideoAd {
    private final Context context;
    private String appKey;
    private String placementId;
    private IRewardVideoAdEventCallbackListener listener;

    public AdPopcornSSPRewardVideoAd(Context context) {
        this.context = context;
    }

    public void setPlacementAppKey(String appKey) { this.appKey = appKey; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) { this.listener = listener; }

    public void loadAd() {
        if (listener != null) {
            listener.OnRewardVideoAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No ad available"));
        }
    }

    public boolean isReady() { return false; }

    public void showAd() {
        if (listener != null) {
            listener.OnRewardVideoAdOpenFalied();
        }
    }
}
