package com.igaworks.adpopcorn.nativead;

/** Events of the ApNativeReward widget: load result, clicks and views. */
public interface ApNativeRewardEventListener {
    void onNativeAdLoadSuccess();

    void onNativeAdLoadFailed(ApNativeRewardError error);

    void onCampaignClicked();

    void onShortcutClicked();

}
