package com.igaworks.adpopcorn.nativead;

/** Events of the ApNativeRewardCPM widget: load result, clicks and views. */
public interface ApNativeRewardCPMEventListener {
    void onNativeAdLoadSuccess();

    void onNativeAdLoadFailed(ApNativeRewardCPMError error);

    void onClicked();

    void onImpression();

    void onCompleted();

}
