package com.igaworks.adpopcorn.plugin.unity;

/** The Unity side's offerwall event listener. */
public interface IAPUnityOfferwallEventListener {
    void OnAgreePrivacy();

    void OnDisagreePrivacy();

    void OnClosedOfferWallPage();

    void OnCompletedCampaign();
}
