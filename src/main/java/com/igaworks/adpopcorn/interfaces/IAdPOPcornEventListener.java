package com.igaworks.adpopcorn.interfaces;

/** Offerwall events for the host app. */
public interface IAdPOPcornEventListener {
    void OnClosedOfferWallPage();

    void OnAgreePrivacy();

    void OnDisagreePrivacy();

    void OnCompletedCampaign();
}
